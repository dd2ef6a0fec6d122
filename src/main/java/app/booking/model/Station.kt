package app.booking.model

/**
 * Data class equality compares both fields, so equal codes with different names differ.
 */
data class Station(val threeLetterCode: String, val displayName: String)
