package com.bravaren.v2.app.core.data.config

/**
 * Feature switches that the configuration store answers on or off.
 */
enum class FeatureToggle {
    DESIRE_FOR,
    TRAVEL_RESTRICTIONS,
    MULTI_LOGIN,
    BRAVAREN_BOOKING_FUNNEL,
    MY_TRIPS_TAB
}
