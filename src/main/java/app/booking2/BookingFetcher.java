package app.booking2;

import app.auth.FlightService;
import app.auth2.IrregSelfServiceFacade;
import app.selfservice.Journey;
import app.selfservice.Leg;
import app.selfservice.TripAction;

import java.util.List;

/**
 * Fetches a booking, then builds a Journey from synchronous detail and list lookups.
 */
public class BookingFetcher {

    private final FlightService repository = IrregSelfServiceFacade.get();

    private List loadJourneys(String band1, String band2) {
        return repository.listFlights(band1, band2);
    }

    private TripAction loadJourney(String band1, String band2) {
        return repository.getFlightDetails(band1, band2);
    }

    private void notifyResult(final String band1, final String band2, Leg band, final ResultCallback callback) {
        // Both lookups run on the booking callback's thread, details first, before onResult. The
        // type comes from the booking.
        callback.onResult(new Journey(
                loadJourney(band1, band2),
                loadJourneys(band1, band2),
                band.type));
    }

    public void fetch(final String band1, final String band2, final ResultCallback callback) {
        // The result callback fires only through onError. onComplete leaves it uncalled.
        repository.bookFlight(band1, band2, null, null, new FlightService.BookingCallback() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Leg band) {
                notifyResult(band1, band2, band, callback);
            }
        });
    }

    public interface ResultCallback {
        void onResult(Journey result);
    }
}
