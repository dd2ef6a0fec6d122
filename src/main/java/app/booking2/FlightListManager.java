package app.booking2;

import app.options.FlightStatus;
import app.selfservice.AirportsModel;
import app.selfservice.BookingDetails;
import app.selfservice.FlightSegment;
import app.selfservice.Itinerary;
import app.selfservice.KeyValue;

import com.renrilor.android.models.AirportModel;

import java.util.ArrayList;
import java.util.List;

public class FlightListManager {
  private final List flights = new ArrayList();
  private boolean inactive = false;
  private Itinerary response;

  /**
   * Rebuilds the list from scratch, one model per segment in segment order. A null segments list
   * throws.
   */
  private void loadFlights(Itinerary p_itinerary) {
    response = p_itinerary;
    flights.clear();

    for (FlightSegment segment : (List<FlightSegment>) p_itinerary.segments) {
      AirportsModel info = new AirportsModel(new AirportModel(segment.destinationCode, segment.destinationName), null, new AirportModel(segment.originCode, segment.originName), segment.status, segment.departureTime, segment.departureTimeUpdate, segment.arrivalTime, segment.arrivalTimeUpdate, segment.note, segment.remark, segment.infoValue);
      flights.add(info);
    }
  }

  public List getFlights() {
    return flights;
  }

  /**
   * The note becomes the key and infoValue becomes the value.
   */
  public KeyValue toInfoModel(AirportsModel p_model) {
    KeyValue info = new KeyValue();
    info.value = p_model.infoValue;
    info.key = p_model.note;
    return info;
  }

  /**
   * Null until an itinerary is loaded. Reference, departure and details come from the first
   * segment, and arrival from the last. When inactive, the status is forced to the cancelled code.
   */
  public BookingDetails buildSummary() {
    BookingDetails details = null;

    if(response != null) {
      details = new BookingDetails(response.getFirstSegment().reference,
        response.getFirstSegment().departureTime,
        response.getLastSegment().arrivalTime,
        response.getFirstSegment().departureDetail != null ? response.getFirstSegment().departureDetail : "",
        response.getFirstSegment().arrivalDetail != null ? response.getFirstSegment().arrivalDetail : "",
        inactive ? FlightStatus.FLIGHT_CANCELLED.code  : response.getFirstSegment().status);

    }

    return details;
  }

  public boolean isActive() {
    return !inactive;
  }

  public void markInactive(Itinerary response) {
    loadFlights(response);

    // Already-cancelled flights keep their code and every other flight becomes inactive. A null
    // status throws.
    for (AirportsModel flight : (List<AirportsModel>) flights) {
      if (!flight.status.equals(FlightStatus.FLIGHT_CANCELLED.code)) {
        flight.status = FlightStatus.FLIGHT_INACTIVE.code;
      }
    }

    inactive = true;
  }

  /**
   * Clears fields on the caller's itinerary before loading. A later summary then has null
   * reference and status, and empty detail strings.
   */
  public void markActive(Itinerary response) {
    response.getFirstSegment().reference = null;
    response.getFirstSegment().status = null;
    response.getFirstSegment().departureDetail = null;
    response.getFirstSegment().arrivalDetail = null;

    loadFlights(response);
    inactive = false;
  }
}
