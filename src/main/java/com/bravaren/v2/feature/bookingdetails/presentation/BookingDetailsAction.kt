/*
 * Lists each action the booking details presentation can handle, as a sealed hierarchy so a `when`
 * over it must cover every case. Each case carries only the values its handler needs.
 */
package com.bravaren.v2.feature.bookingdetails.presentation

import app.flightinfo.FlightInfoBookingIdentifier

sealed class BookingDetailsAction {

    /**
     * Dismiss and Retry are singleton objects because they carry no data, so equality is by
     * identity.
     */
    object Dismiss : BookingDetailsAction()

    object Retry : BookingDetailsAction()

    data class Share(
        val bookingCode: String,
        val bookingLastName: String,
    ) : BookingDetailsAction()

    /**
     * Service carries the whole FlightInfo item rather than an identifier, so the handler gets its
     * segments and quick actions directly.
     */
    data class Service(
        val flightInfoCard: BookingDetailsItem.FlightInfo,
    ) : BookingDetailsAction()

    data class LanleLor(
        val boardingPassGroupId: String?,
    ) : BookingDetailsAction()

    data class CheckIn(
        val bookingIdentifier: FlightInfoBookingIdentifier,
    ) : BookingDetailsAction()

    data class IrregSelfService(
        val bookingCode: String,
        val tourOperatorCode: String?,
        val lastname: String,
        val confirmationId: String?,
        val bookingType: String,
        val journeyNumber: Int,
    ) : BookingDetailsAction()

    data class RentalCarGetDirections(
        val address: String
    ) : BookingDetailsAction()
}
