package app.deeplink

/**
 * The date view a flight-search link asks for, written to and read from its "view" query
 * parameter. An unknown or missing value reads as [DEFAULT].
 */
enum class SearchView(val queryValue: String) {
    DEFAULT("default"),
    CALENDAR("calendar"),
    LOW_FARE("lowfare"),
}
