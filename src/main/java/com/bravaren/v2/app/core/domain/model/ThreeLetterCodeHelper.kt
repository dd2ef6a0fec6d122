package com.bravaren.v2.app.core.domain.model

import java.util.regex.Pattern

/**
 * Three letter code helper
 */
object ThreeLetterCodeHelper {

    private val digitsPattern: Pattern = Pattern.compile("\\d+")

    /**
     * A code made up of digits only denotes a cluster.
     */
    @JvmStatic
    fun isCluster(threeLetterCode: String?): Boolean {
        // The whole code must be digits: "123" yes; "12A", empty or null no.
        return threeLetterCode != null && digitsPattern.matcher(threeLetterCode).matches()
    }
}
