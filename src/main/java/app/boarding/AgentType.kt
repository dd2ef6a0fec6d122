package app.boarding

/**
 * Member status of a boarding pass holder, parsed from the API by constant name.
 */
enum class AgentType {
    HON,
    SEN,
    FTL
}
