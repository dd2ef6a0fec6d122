/*
 * Pairs a three-letter code with a display name.
 */
package app.booking.model

data class Station2(val threeLetterCode: String, val displayName: String)
