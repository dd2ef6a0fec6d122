/*
 * Adapts the shared flight service, fetched once per instance from the facade, to this package's
 * two callback interfaces. loadDetails relays booking success and failure unchanged.
 * loadFlightList maps each search event onto a list callback, and results reach the caller only
 * through those callbacks.
 */
package app.booking2;

import app.auth.FlightService;
import app.auth2.IrregSelfServiceFacade;
import t2.OptionsError;
import app.selfservice.Leg;
import app.selfservice.TripAction;

import java.util.List;

public class FlightStatusService {

  private final FlightService service = IrregSelfServiceFacade.get();

  public void loadDetails(String directBook, String refNumber, String directMode, final DetailCallback callback) {
    service.bookFlight(directBook, refNumber, directMode, null, new FlightService.BookingCallback() {
      public void onSuccess(Leg p_leg) {
        callback.onSuccess(p_leg);
      }

      public void onFailure() {
        callback.onFailure();
      }
    });
  }

  public void loadFlightList(String p_query, String origin, String destination, final FlightListCallback callback) {

    service.searchFlights(p_query, origin, destination, new FlightService.SearchListener() {

      // The start of a search is reported to the caller as a server error.
      public void onStart() {
        callback.onError(OptionsError.OPTIONS_SERVER_ERROR);
      }

      public void onResults(List p_results) {
        callback.onListLoaded(p_results);
      }

      public void onEmpty() {
        callback.onEmpty();
      }

      // A listener cancel maps to onComplete, while onFinish below maps to onCancelled; keep this
      // pairing in mind when handling either callback.
      public void onCancel() {
        callback.onComplete();
      }

      public void onFailure(OptionsError p_error) {
        callback.onError(p_error);
      }

      public void onFinish() {
        callback.onCancelled();
      }
    });
  }

  /**
   * Passes the selected index (the picked option's status) straight through to the service.
   */
  public void setSelectedIndex(int p_selectedIndex) {
    this.service.setSelectedIndex(p_selectedIndex);
  }

  public interface FlightListCallback {
    void onListLoaded(List<TripAction> p_flights);
    void onEmpty();
    void onComplete();
    void onError(OptionsError p_error);
    void onCancelled();
  }

  public interface DetailCallback {
    void onSuccess(Leg p_leg);
    void onFailure();
  }
}
