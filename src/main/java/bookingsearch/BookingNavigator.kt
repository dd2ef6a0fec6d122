/*
 * Each method receives the model its destination opens with; openDeeplink accepts only the
 * Deeplink.AppDeeplink subtype.
 */
package bookingsearch

import airport.state.SelectAirportModel
import app.deeplink.Deeplink
import app.flightsearch.LorroZaModel
import app.passengers.BookingFunnelModel
import app.passengers2.SelectPassengersModel

/**
 * Where the booking search screen navigates to.
 */
interface BookingNavigator {
    fun openAirportSelection(model: SelectAirportModel)

    fun openFlightDateSelection(model: LorroZaModel)

    fun openPassengerSelection(model: SelectPassengersModel)

    fun openSearchResults(model: BookingFunnelModel)

    fun openDeeplink(deeplink: Deeplink.AppDeeplink)
}
