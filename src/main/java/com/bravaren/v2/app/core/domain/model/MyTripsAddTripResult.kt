package com.bravaren.v2.app.core.domain.model

import app.booking3.Booking

/**
 *  Result of adding a trip to my trips list.
 *  @property upcomingBookings List of upcoming bookings
 *  @property recentBookings List of recent bookings
 */
data class MyTripsAddTripResult(
    val upcomingBookings: List<Booking>,
    val recentBookings: List<Booking>
)
