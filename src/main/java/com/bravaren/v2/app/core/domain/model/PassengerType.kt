/*
 * Lists four passenger categories: adult, child, infant and unknown.
 */
package com.bravaren.v2.app.core.domain.model

enum class PassengerType {
    ADULT, CHILD, INFANT, UNKNOWN
}
