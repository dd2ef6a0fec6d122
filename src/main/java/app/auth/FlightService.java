/*
 * Declares flight lookup by record locator and last name. A FlightListener reports loading and
 * confirmation errors. Searches report through a SearchListener, bookings through a
 * BookingCallback, and listFlights and getFlightDetails return their results directly.
 */
package app.auth;

import java.util.List;

import t2.ConfirmationError;
import t2.OptionsError;
import app.selfservice.Leg;
import app.selfservice.TripAction;

public interface FlightService {
    void setListener(FlightListener listener);
    interface FlightListener {
        void onLoading();
        void onResult(ConfirmationError error);
    }

    void setSelectedIndex(int selectedIndex);
    void clearCache();

    /**
     * cachedChoice travels with the confirmation id, and the outcome arrives through the callback
     * rather than a return value.
     */
    void bookFlight(String recordLocator, String lastname, String confirmationId, String cachedChoice, BookingCallback callback);

    /**
     * Unlike searchFlights, this takes no confirmation id and returns its list instead of using a
     * listener.
     */
    List listFlights(String recordLocator, String lastname);


    void searchFlights(String recordLocator, String lastname, String confirmationId, SearchListener listener);

    /**
     * An empty result (onEmpty) is reported apart from a failure, which carries an OptionsError.
     */
    public interface SearchListener {
        void onStart();
        void onResults(List results);
        void onEmpty();
        void onCancel();
        void onFailure(OptionsError error);

        void onFinish();
    }

    TripAction getFlightDetails(String recordLocator, String lastname);

    /**
     * A found booking reports its Leg; otherwise onFailure is called.
     */
    public interface BookingCallback {
        void onFailure();
        void onSuccess(Leg leg);
    }
}
