package com.renrilor.android.common

/**
 * Format patterns of [DateTimeFormatter] by style: 1 long, 2 medium, 3 short. Names of months
 * and days come out in the locale of the formatter that uses them.
 */
private fun patternFor(style: Int, long: String, medium: String, short: String): String =
    when (style) {
        1 -> long
        2 -> medium
        3 -> short
        else -> throw IllegalArgumentException("unknown date style $style")
    }

object DatePatterns {
    @JvmStatic
    fun getPattern(style: Int): String = patternFor(style, "d MMMM yyyy", "d MMM yyyy", "dd.MM.yyyy")
}

object DateTimePatterns {
    @JvmStatic
    fun getPattern(style: Int): String =
        patternFor(style, "d MMMM yyyy, HH:mm", "d MMM yyyy, HH:mm", "dd.MM.yyyy HH:mm")
}

object DayOfWeekPatterns {
    @JvmStatic
    fun getPattern(style: Int): String = patternFor(style, "EEEE", "EEE", "EEEEE")
}

object TimePatterns {
    @JvmStatic
    fun getPattern(style: Int): String = patternFor(style, "HH:mm:ss", "HH:mm", "HH:mm")
}
