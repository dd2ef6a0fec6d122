/*
 * Turns an itinerary's segments into flight models and a one-booking summary, and tracks whether
 * the trip is inactive. markInactive and markActive both reload the list from the itinerary they
 * receive, and buildSummary reads that same itinerary, so it returns null until one of them has
 * run.
 */
package app.booking2;

import app.selfservice.AirportsModel;
import app.selfservice.BookingDetails;
import app.selfservice.Segment2;
import app.selfservice.Itinerary;
import app.selfservice.KeyValue;

import com.renrilor.android.models.AirportModel;
import com.renrilor.android.models.StatusInfoModel;

import java.util.ArrayList;
import java.util.List;

public class FlightListManager {
  private final List flights = new ArrayList();
  private boolean inactive = false;
  private Itinerary response;

  /**
   * Rebuilds the list in segment order, one model per segment, with null in the second airport
   * slot.
   */
  private void loadFlights(Itinerary p_itinerary) {
    response = p_itinerary;
    flights.clear();

    for (Segment2 segment : p_itinerary.segments) {
      AirportsModel info = new AirportsModel(new AirportModel(segment.departureName, segment.departureCode), null, new AirportModel(segment.arrivalName, segment.arrivalCode), segment.status, segment.departureTime, segment.departureTimeUpdate, segment.arrivalTime, segment.arrivalTimeUpdate, segment.carrierCode, segment.flightNumber, segment.operatingCarrier);
      flights.add(info);
    }
  }

  public List getFlights() {
    return flights;
  }

  public KeyValue toInfoModel(AirportsModel p_model) {
    KeyValue info = new KeyValue();
    info.value = p_model.infoValue;
    info.key = p_model.note;
    return info;
  }

  public BookingDetails buildSummary() {
    BookingDetails details = null;

    if(response != null) {
      // Boarding and departure times come from the first segment and arrival from the last; when
      // inactive, the status is overridden with cancelled.
      details = new BookingDetails(response.getFirstSegment().boardingTime,
        response.getFirstSegment().departureTime,
        response.getLastSegment().arrivalTime,
        response.getFirstSegment().terminal != null ? response.getFirstSegment().terminal : "",
        response.getFirstSegment().gate != null ? response.getFirstSegment().gate : "",
        inactive ? StatusInfoModel.FLIGHT_CANCELLED  : response.getFirstSegment().status);

    }

    return details;
  }

  public boolean isActive() {
    return !inactive;
  }

  public void markInactive(Itinerary response) {
    loadFlights(response);

    for (AirportsModel flight : (List<AirportsModel>) flights) {
      // Cancelled flights keep their status and all others become inactive; a null status would
      // throw here.
      if (!flight.status.equals(StatusInfoModel.FLIGHT_CANCELLED)) {
        flight.status = StatusInfoModel.FLIGHT_INACTIVE;
      }
    }

    inactive = true;
  }

  public void markActive(Itinerary response) {
    // Clears these fields on the caller's itinerary itself, so the next summary shows an empty
    // terminal and gate.
    response.getFirstSegment().boardingTime = null;
    response.getFirstSegment().status = null;
    response.getFirstSegment().terminal = null;
    response.getFirstSegment().gate = null;

    loadFlights(response);
    inactive = false;
  }
}
