package app.core.id

/**
 * The sections of the airline's web presence whose base URL is a setting; see
 * [SectionTitleProvider].
 */
enum class SectionKind {
    PORTAL,
    ECOM,
    MYTRIPS,
    BOARDING_PASS,
    HOSTING
}
