package database

enum class AirlineCode(val code: String) {
    BRAVAREN("EW"),
    VOLOTEA("V7"),
    DOHOP("DOHOP");

    companion object {
        /**
         * Unmatched codes fall back to BRAVAREN, so this never returns null or throws.
         */
        fun fromAirlineCode(airlineCode: String): AirlineCode =
            values().find { it.code == airlineCode } ?: BRAVAREN
    }
}
