/*
 * Loads one booking and hands the caller a confirmation model that pairs the booked leg with the
 * trip's flight details. loadFlight only forwards to requestFlightStatus. That method books
 * through the facade's service and, on success, fetches the details and calls back once.
 */
package app.booking2;

import app.auth.FlightService;
import app.auth2.IrregSelfServiceFacade;
import app.selfservice.Leg;
import app.selfservice.SelfServiceConfirmationModel;
import app.selfservice.TripAction;

public class FlightDetailLoader {

  private final FlightService service = IrregSelfServiceFacade.get();

  private void requestFlightStatus(final String recordLocator, final String lastname, final String confirmationId, final FlightLoadCallback callback) {
    service.bookFlight(recordLocator, lastname, confirmationId, null, new FlightService.BookingCallback() {
      public void onSuccess(Leg p_leg) {
        // The details are fetched only after booking succeeds, using the same locator and last
        // name.
        SelfServiceConfirmationModel model = new SelfServiceConfirmationModel(getFlightStatus(recordLocator, lastname), p_leg);
        callback.onLoaded(model);
      }

      // The callback is never called on failure, so a caller waiting on it gets no signal.
      public void onFailure() {
      }
    });
  }

  private TripAction getFlightStatus(String recordLocator, String lastname) {
    return service.getFlightDetails(recordLocator, lastname);
  }

  public void loadFlight(String recordLocator, String lastname, String confirmationId, FlightLoadCallback callback) {
    requestFlightStatus(recordLocator, lastname, confirmationId, callback);
  }

  public interface FlightLoadCallback {
    void onLoaded(SelfServiceConfirmationModel p_model);
  }
}
