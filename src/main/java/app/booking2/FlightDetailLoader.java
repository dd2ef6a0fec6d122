package app.booking2;

import app.auth.FlightService;
import app.auth2.IrregSelfServiceFacade;
import app.selfservice.Leg;
import app.selfservice.SelfServiceConfirmationModel;
import app.selfservice.TripAction;

/**
 * Loads a leg and pairs it with the trip option fetched from the service.
 */
public class FlightDetailLoader {

  private final FlightService service = IrregSelfServiceFacade.get();

  private void requestFlightStatus(final String p_direct, final String p_token, final String refNumber, final FlightLoadCallback p_model) {
    // The callback fires only from the leg-carrying event. The other event is ignored, so the
    // caller may never hear back.
    service.bookFlight(p_direct, p_token, refNumber, null, new FlightService.BookingCallback() {
      public void onError(Leg p_leg) {
        // The option lookup runs when the leg arrives, not when the request starts.
        SelfServiceConfirmationModel model = new SelfServiceConfirmationModel(getFlightStatus(p_direct, p_token), p_leg);
        p_model.onLoaded(model);
      }

      public void onComplete() {
      }
    });
  }

  private TripAction getFlightStatus(String p_direct, String p_token) {
    return service.getFlightDetails(p_direct, p_token);
  }

  public void loadFlight(String p_direct, String p_token, String refNumber, FlightLoadCallback p_model) {
    requestFlightStatus(p_direct, p_token, refNumber, p_model);
  }

  public interface FlightLoadCallback {
    void onLoaded(SelfServiceConfirmationModel p_model);
  }
}
