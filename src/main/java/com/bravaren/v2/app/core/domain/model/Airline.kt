/*
 * Carriers, each owning one or more two-character codes, with lookup of the carrier for a code.
 */
package com.bravaren.v2.app.core.domain.model

enum class Airline(val codes: Set<String>) {
    AIR_DOLOMITI("EN"),
    AUSTRIAN("OS"),
    BRUSSELS("SN"),
    DISCOVER("4Y"),
    EDELWEISS("WK"),
    BRAVAREN("EW", "E2", "E6"),
    LUFTHANSA("LH", "CL"),
    SAS("SK"),
    SWISS("LX"),
    DEUTSCHE_BAHN("2A"),
    ;

    constructor(vararg codes: String) : this(codes.toSet())

    companion object {
        // Exact, case-sensitive match; returns null when no carrier lists the code.
        fun fromAirlineCode(code: String): Airline? = entries.find { code in it.codes }
    }
}
