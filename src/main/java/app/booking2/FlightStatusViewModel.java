/*
 * Turns one flight model into display values. Its status code picks the icon, status text, accent
 * colour and time colours, and the text getters read names, codes, notes and times from the model.
 * bindFlight must run before the colour and resource getters mean anything. For some codes it also
 * nulls the model's times; the time getters read the model on each call, so they then return empty
 * strings.
 */
package app.booking2;

import app.core.id.DateFormatHelper;
import app.resources.Colors;
import app.resources.Drawables;
import app.resources.ResourceIds;
import app.selfservice.AirportsModel;

import java.time.OffsetDateTime;

/**
 * Maps a flight status code to icon, status text and time colour resources and colours. Text getters
 * fall back to empty strings when the model or field is missing.
 */
public class FlightStatusViewModel {

  private AirportsModel model;
  private int iconRes;
  private int departureTimeColor;
  private int statusColor;
  private int statusTextRes;
  private int iconColor;
  private int arrivalTimeColor;
  private int accentColor;
  private int secondaryColor;
  private DateFormatHelper formatter = new DateFormatHelper();

  /**
   * Writes to the bound model object, so the cleared times also vanish for any other holder of
   * that model; afterwards both time getters return an empty string.
   */
  private void clearTimes() {
    this.model.departureTime = null;
    this.model.arrivalTime = null;
    this.model.departureTimeUpdate = null;
    this.model.arrivalTimeUpdate = null;
  }

  // Prefers the updated time over the planned one
  private String formatTimes(OffsetDateTime plannedTime, OffsetDateTime updatedTime) {
    // Example: planned 10:00 with updated 10:25 formats 10:25, planned 10:00 alone formats 10:00,
    // and neither gives an empty string.
    if (plannedTime == null && updatedTime == null) {
      return "";
    } else {
      OffsetDateTime dateTime = (updatedTime != null) ? updatedTime : plannedTime;
      return formatter.formatTemporal(dateTime);
    }
  }

  /**
   * The status colour and the secondary colour always move together; nothing else writes
   * secondaryColor.
   */
  private void setStatusColor(int p_color) {
    statusColor = p_color;
    secondaryColor = p_color;
  }

  /**
   * Inactive passes 0 as the text resource, the same as the defaults.
   */
  private void setStatusText(int p_statusTextRes, int p_accentColor) {
    statusTextRes = p_statusTextRes;
    accentColor = p_accentColor;
  }

  /**
   * Used for a null model, a null status or an unrecognised code. The status text resource is 0 here.
   */
  private void applyDefaults() {
    setStatusColor(Colors.statusDefault);
    setIcon(Drawables.icFlightStatus, Colors.statusDefault);
    setStatusText(0, Colors.statusDefault);
    setTimeColors(Colors.statusDefault, Colors.statusDefault);
  }

  private void setIcon(int p_iconRes, int p_iconColor) {
    iconRes = p_iconRes;
    iconColor = p_iconColor;
  }

  private void setTimeColors(int p_departureTimeColor, int p_arrivalTimeColor) {
    departureTimeColor = p_departureTimeColor;
    arrivalTimeColor = p_arrivalTimeColor;
  }

  public int getSecondaryColor() {
    return secondaryColor;
  }

  public int getArrivalTimeColor() {
    return arrivalTimeColor;
  }

  public String getOriginAirportName() {
    // A missing model, a missing airport, a null name and an empty name all give an empty string;
    // the code getters below follow the same pattern.
    if (model != null && model.originAirport != null) {
      return (model.originAirport.getName() != null && !model.originAirport.getName().isEmpty()) ? model.originAirport.getName() : "";
    } else {
      return "";
    }
  }

  /**
   * Reads the arrival pair, not the departure pair; an updated arrival wins over the planned one.
   */
  public String getTimeText() {
    OffsetDateTime t1 = (model != null) ? model.arrivalTime : null;
    OffsetDateTime t2 = (model != null) ? model.arrivalTimeUpdate : null;
    return formatTimes(t1, t2);
  }

  public String getOriginCode() {
    if (model != null && model.originAirport != null) {
      return (model.originAirport.getTLC() != null && !model.originAirport.getTLC().isEmpty()) ? model.originAirport.getTLC() : "";
    } else {
      return "";
    }
  }

  public String getNote() {
    if (model != null && model.note != null && !model.note.isEmpty()) {
      return model.note;
    } else {
      return "";
    }
  }

  public int getDepartureTimeColor() {
    return departureTimeColor;
  }

  public String getDestinationName() {
    if (model != null && model.destinationAirport != null) {
      return (model.destinationAirport.getName() != null && !model.destinationAirport.getName().isEmpty()) ? model.destinationAirport.getName() : "";
    } else {
      return "";
    }
  }

  public String getDepartureText() {
    OffsetDateTime t1 = (model != null) ? model.departureTime : null;
    OffsetDateTime t2 = (model != null) ? model.departureTimeUpdate : null;
    return formatTimes(t1, t2);
  }

  public String getDestinationCode() {
    if (model != null && model.destinationAirport != null) {
      return (model.destinationAirport.getTLC() != null && !model.destinationAirport.getTLC().isEmpty()) ? model.destinationAirport.getTLC() : "";
    } else {
      return "";
    }
  }

  public String getRemark() {
    if (model != null && model.remark != null && !model.remark.isEmpty()) {
      return model.remark;
    } else {
      return "";
    }
  }

  public int getIconColor() {
    return iconColor;
  }

  public int getIconRes() {
    return iconRes;
  }

  public int getAccentColor() {
    return accentColor;
  }

  public int getStatusTextRes() {
    return statusTextRes;
  }

  public int getStatusColor() {
    return statusColor;
  }

  public String getArrivalCode() {
    // Reads arrivalAirport, a separate field from the destinationAirport that getDestinationCode
    // uses.
    if (model != null && model.arrivalAirport != null) {
      return (model.arrivalAirport.getTLC() != null && !model.arrivalAirport.getTLC().isEmpty()) ? model.arrivalAirport.getTLC() : "";
    } else {
      return "";
    }
  }

  /**
   * Every branch assigns all eight resource and colour fields, so rebinding leaves nothing behind
   * from the previous flight.
   */
  public void bindFlight(AirportsModel model) {
    this.model = model;

    // The null check is needed because a switch on a null String throws. A null model, a null
    // status and any code not matched exactly, including by case, all fall back to the defaults.
    if (model != null && model.status != null) {
      switch (model.status) {
        // Uses the cancelled colours like CXL but keeps the normal icon, sets no status text and
        // leaves the times in place.
        case "Inactive":
          setStatusColor(Colors.statusCancelled);
          setIcon(Drawables.icFlightStatus, Colors.statusCancelled);
          setStatusText(0, Colors.statusCancelled);
          setTimeColors(Colors.statusCancelled, Colors.statusCancelled);
          break;
        case "ARR":
          setStatusColor(Colors.statusArrived);
          setIcon(Drawables.icFlightStatus, Colors.statusArrived);
          setStatusText(ResourceIds.statusArr, Colors.statusArrived);
          setTimeColors(Colors.statusArrived, Colors.statusArrived);
          break;
        case "DIV":
          // Delays and diversions keep the default status colour and show the changed colour only
          // on the icon, text and times; ETD and RTR below do the same.
          setStatusColor(Colors.statusDefault);
          setIcon(Drawables.icFlightStatus, Colors.statusChanged);
          setStatusText(ResourceIds.statusDiv, Colors.statusChanged);
          setTimeColors(Colors.statusChanged, Colors.statusChanged);
          break;
        case "DLY":
          setStatusColor(Colors.statusDefault);
          setIcon(Drawables.icFlightStatus, Colors.statusChanged);
          setStatusText(ResourceIds.statusDly, Colors.statusChanged);
          setTimeColors(Colors.statusChanged, Colors.statusChanged);
          break;
        // NXI and CXL clear the times and use the times-cleared time colours. DYX also clears
        // the times but keeps the changed colour.
        case "NXI":
          setStatusColor(Colors.statusDefault);
          setIcon(Drawables.icFlightStatus, Colors.statusChanged);
          setStatusText(ResourceIds.statusNxi, Colors.statusChanged);
          clearTimes();
          setTimeColors(Colors.statusTimesCleared, Colors.statusTimesCleared);
          break;
        case "ETD":
          setStatusColor(Colors.statusDefault);
          setIcon(Drawables.icFlightStatus, Colors.statusChanged);
          setStatusText(ResourceIds.statusEtd, Colors.statusChanged);
          setTimeColors(Colors.statusChanged, Colors.statusChanged);
          break;
        case "DYX":
          setStatusColor(Colors.statusDefault);
          setIcon(Drawables.icFlightStatus, Colors.statusChanged);
          setStatusText(ResourceIds.statusDyx, Colors.statusChanged);
          clearTimes();
          setTimeColors(Colors.statusChanged, Colors.statusChanged);
          break;
        case "RTR":
          setStatusColor(Colors.statusDefault);
          setIcon(Drawables.icFlightStatus, Colors.statusChanged);
          setStatusText(ResourceIds.statusRtr, Colors.statusChanged);
          setTimeColors(Colors.statusChanged, Colors.statusChanged);
          break;
        // Only CXL swaps the icon and uses its own accent colour.
        case "CXL":
          setStatusColor(Colors.statusCancelled);
          setIcon(Drawables.icFlightCancelled, Colors.statusCancelled);
          setStatusText(ResourceIds.statusCxl, Colors.statusCancelledAccent);
          clearTimes();
          setTimeColors(Colors.statusTimesCleared, Colors.statusTimesCleared);
          break;
        case "ADY":
          setStatusColor(Colors.statusDefault);
          setIcon(Drawables.icFlightStatus, Colors.statusChanged);
          setStatusText(ResourceIds.statusAdy, Colors.statusChanged);
          // The departure time is coloured on-time while the arrival time uses the changed colour.
          setTimeColors(Colors.statusOnTime, Colors.statusChanged);
          break;
        case "TIM":
          setStatusColor(Colors.statusDefault);
          // The icon gets the on-time title colour, which is distinct from the on-time colour used
          // for the text and times.
          setIcon(Drawables.icFlightStatus, Colors.statusOnTimeTitle);
          setStatusText(ResourceIds.statusTim, Colors.statusOnTime);
          setTimeColors(Colors.statusOnTime, Colors.statusOnTime);
          break;
        default:
          applyDefaults();
          break;
      }

    } else {
      applyDefaults();
    }
  }
}
