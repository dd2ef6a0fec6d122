/*
 * Builds a Journey from a booking reference and a last name. fetch first books through the
 * FlightService, and once that reports a Leg, notifyResult makes two more lookups with the same
 * two values and hands the combined Journey to the caller's ResultCallback.
 */
package app.booking2;

import app.auth.FlightService;
import app.auth2.IrregSelfServiceFacade;
import app.selfservice.Journey;
import app.selfservice.Leg;
import app.selfservice.TripAction;

import java.util.List;

public class BookingFetcher {

    private final FlightService repository = IrregSelfServiceFacade.get();

    private List loadJourneys(String recordLocator, String lastname) {
        return repository.listFlights(recordLocator, lastname);
    }

    private TripAction loadJourney(String recordLocator, String lastname) {
        return repository.getFlightDetails(recordLocator, lastname);
    }

    /**
     * The Journey combines the flight details, the flight list and the type taken from the booked
     * leg. Both lookups return their values directly, so the callback runs inside onSuccess, on
     * whichever thread delivered it.
     */
    private void notifyResult(final String recordLocator, final String lastname, Leg leg, final ResultCallback callback) {
        callback.onResult(new Journey(
                loadJourney(recordLocator, lastname),
                loadJourneys(recordLocator, lastname),
                leg.type));
    }

    public void fetch(final String recordLocator, final String lastname, final ResultCallback callback) {
        // The result callback fires only through onSuccess. onFailure leaves it uncalled.
        repository.bookFlight(recordLocator, lastname, null, null, new FlightService.BookingCallback() {
            @Override
            public void onFailure() {
            }

            @Override
            public void onSuccess(Leg leg) {
                notifyResult(recordLocator, lastname, leg, callback);
            }
        });
    }

    public interface ResultCallback {
        void onResult(Journey result);
    }
}
