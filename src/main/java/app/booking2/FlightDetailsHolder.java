/*
 * Exposes the stored cancel action's passenger list and reason, returning a new empty list and an
 * empty string while no action has been set.
 */
package app.booking2;

import app.selfservice.CancelAction;
import app.selfservice.PaymentMethodModel;

import java.util.ArrayList;
import java.util.List;

public class FlightDetailsHolder {

  private CancelAction details;

  public List<PaymentMethodModel> getItems() {
    if (details != null) {
      return details.passengers;
    } else {
      return new ArrayList();
    }
  }

  public String getSummary() {
    if (details != null) {
      return details.reason;
    } else {
      return "";
    }
  }

  public void setDetails(CancelAction details) {
    this.details = details;
  }
}
