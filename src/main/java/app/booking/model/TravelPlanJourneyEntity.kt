/*
 * Describes one travel-plan journey by its route and journey number, plus five boolean flags named
 * for widgets and content to show.
 */
package app.booking.model

data class TravelPlanJourneyEntity(

    val bookingCode: String,

    val departureAirportTlc: String,

    val departureAirportName: String,

    val scheduledArrivalAirportTlc: String,

    val scheduledArrivalAirportName: String,

    val journeyNumber: Int,

    val showWingsMagazinWidget: Boolean,

    val allowedToShowPromotionWidget: Boolean,

    val showWingsBistroShopWidget: Boolean,

    val showTravelGuide: Boolean,

    val showFeedbackWidget: Boolean

)
