package app.boarding

data class Station2(
    val threeLetterCode: String,
    val displayName: String,
) {
    /**
     * Prints as "Station", not "Station2"; the generated equals and hashCode are unaffected.
     */
    override fun toString(): String = "Station(threeLetterCode=$threeLetterCode, displayName=$displayName)"
}
