/*
 * Holds passenger counts per age group, defaulting to one adult only.
 */
package com.bravaren.v2.app.core.domain.model

data class PassengerSelection(
    val adults: Int = 1,
    val children: Int = 0,
    val infants: Int = 0
)
