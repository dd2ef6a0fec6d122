package renritix

/**
 * A station of a disrupted or rebooked segment: three-letter code and display name.
 */
data class Station(
    val code: String,
    val name: String,
)
