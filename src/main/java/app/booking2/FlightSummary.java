/*
 * Builds two display lines and a status colour from one booking's details. update is the only
 * entry point: it fills the time line, the detail line and the colour from the same argument. The
 * getters return those stored values, so the string getters return null before the first update.
 * Both lines tolerate a null booking, giving placeholder dashes and an empty detail line.
 */
package app.booking2;

import app.core.id.DateFormatHelper;
import app.resources.Colors;
import app.selfservice.BookingDetails;

public class FlightSummary {

  private String timeLine;
  private String detailLine;
  private int statusRes;
  private static String separator = " | ";
  private int statusColor;
  private DateFormatHelper formatter = new DateFormatHelper();

  /**
   * A carrier of NXI or CXL suppresses the whole line. Otherwise up to three parts are joined,
   * each only when its value is present, and a separator is written only after an earlier part.
   * With departure and origin set and destination empty, the line reads "reference time | comment
   * origin".
   */
  private String buildDetailLine(BookingDetails p_details) {
    if (p_details == null) {
      return "";
    } else {
      if (p_details.carrier != null && !p_details.carrier.isEmpty()) {
        if (p_details.carrier.equals("NXI") || p_details.carrier.equals("CXL")) {
          return "";
        }
      }
      StringBuilder builder = new StringBuilder();

      if (p_details.departure != null) {
        builder.append(p_details.reference);
        builder.append(" ");
        builder.append(formatter.formatTemporal(p_details.departure));
      }

      if (p_details.origin != null && !p_details.origin.isEmpty() && !builder.toString().isEmpty()) {
        builder.append(separator);
      }

      if (p_details.origin != null && !p_details.origin.isEmpty()) {
        builder.append(p_details.comment);
        builder.append(" ");
        builder.append(p_details.origin);
      }

      if (p_details.destination != null && !p_details.destination.isEmpty() && !builder.toString().isEmpty()) {
        builder.append(separator);
      }

      if (p_details.destination != null && !p_details.destination.isEmpty() && !p_details.destination.isEmpty()) {
        builder.append(p_details.agent);
        builder.append(" ");
        builder.append(p_details.destination);
      }

      if (builder.toString().isEmpty()) {
        return "";
      } else {
        return builder.toString();
      }
    }
  }


  /**
   * Each arrival part and the booking date fall back to "-" on their own. The days-until text is
   * appended with no space, so any spacing must come from formatDaysUntil's result; a null booking
   * yields "-, - | - - -" followed by that text.
   */
  private String buildTimeLine(BookingDetails p_details) {
    String arrivalLong = "-";
    if (p_details != null && p_details.arrival != null) {
      arrivalLong = formatter.formatCompactDate(p_details.arrival);
    }

    String arrivalShort = "-";
    if (p_details != null && p_details.arrival != null) {
      arrivalShort = formatter.formatShortDate(p_details.arrival);
    }

    String arrivalTime = "-";
    if (p_details != null && p_details.arrival != null) {
      arrivalTime = formatter.formatTemporal(p_details.arrival);
    }

    String bookingDate = "-";
    if (p_details != null && p_details.bookingDate != null) {
      bookingDate = formatter.formatTemporal(p_details.bookingDate);
    }

    String daysUntil = formatter.formatDaysUntil(p_details != null ? p_details.arrival : null, p_details != null ? p_details.bookingDate : null);

    return String.format("%s, %s | %s - %s%s",arrivalLong, arrivalShort, arrivalTime, bookingDate, daysUntil);
  }



  /**
   * Returns a colour: CXL gives cancelled, ARR gives arrived, and anything else, including a null
   * booking or carrier, gives the default.
   */
  private int resolveStatusRes(BookingDetails p_details) {
    int colorRes;

    if(p_details != null && p_details.carrier != null) {
      String status = p_details.carrier;
      if(status.equals("CXL")) {
        colorRes = Colors.statusCancelled;
      } else if (status.equals("ARR")) {
        colorRes = Colors.statusArrived;
      } else {
        colorRes = Colors.statusDefault;
      }

    } else {
      colorRes = Colors.statusDefault;
    }

    return colorRes;
  }

  public String getDetailLine() {
    return detailLine;
  }

  public int getStatusColor() {
    return statusColor;
  }

  public String getTimeLine() {
    return timeLine;
  }

  public int getStatusRes() {
    return statusRes;
  }

  public void update(BookingDetails p_booking) {
    timeLine = buildTimeLine(p_booking);
    statusRes = resolveStatusRes(p_booking);
    detailLine = buildDetailLine(p_booking);
    // The status colour and statusRes always hold the same value.
    statusColor = statusRes;
  }

  /**
   * Valid only after update; before it, detailLine is null.
   */
  public boolean hasDetail() {
    return !detailLine.isEmpty();
  }

}
