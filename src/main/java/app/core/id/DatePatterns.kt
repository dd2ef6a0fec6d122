package app.core.id

/**
 * The pattern tables [DateFormatHelper] formats with. Each table maps a style index to a
 * java.time pattern; month and day names follow the formatter's locale. An index a table does not
 * have is a programming error.
 */
private fun Map<Int, String>.patternFor(index: Int, table: String): String =
    this[index] ?: throw IllegalArgumentException("no pattern $index in $table")

/** Short numeric dates: 2 gives "30.12.24". */
object DatePatternsShort {
    private val patterns = mapOf(2 to "dd.MM.yy")

    fun getFormat(index: Int): String = patterns.patternFor(index, "DatePatternsShort")
}

/** Written-out dates: 1 gives "Monday, 30 December 2024", 2 adds the time ("…, 14:05"). */
object DatePatternsLong {
    private val patterns = mapOf(1 to "EEEE, d MMMM yyyy", 2 to "EEEE, d MMMM yyyy, HH:mm")

    fun getFormat(index: Int): String = patterns.patternFor(index, "DatePatternsLong")
}

/** Abbreviated dates: 3 gives "Mon, 30 Dec 2024". */
object DatePatternsMedium {
    private val patterns = mapOf(3 to "EEE, d MMM yyyy")

    fun getFormat(index: Int): String = patterns.patternFor(index, "DatePatternsMedium")
}

/** Full numeric dates: 3 gives "30.12.2024". */
object DatePatternsNumeric {
    private val patterns = mapOf(3 to "dd.MM.yyyy")

    fun getFormat(index: Int): String = patterns.patternFor(index, "DatePatternsNumeric")
}

/** Dates in Compose fields: 2 gives "Mon, 30 Dec". */
object DatePatternsComposable {
    private val patterns = mapOf(2 to "EEE, d MMM")

    fun getFormat(index: Int): String = patterns.patternFor(index, "DatePatternsComposable")
}
