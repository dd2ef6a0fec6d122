package app.booking2;

import app.core.id.DateFormatHelper;
import app.resources.Colors;
import app.resources.Drawables;
import app.resources.ResourceIds;
import app.selfservice.AirportsModel;

import java.time.OffsetDateTime;

/**
 * Maps a flight status code to title, accent and subtitle resources and colours. Text getters fall
 * back to empty strings when the model or field is missing.
 */
public class FlightStatusViewModel {

  private AirportsModel model;
  private int titleRes;
  private int subtitleRes;
  private int statusColor;
  private int accentRes;
  private int titleColor;
  private int subtitleColor;
  private int accentColor;
  private int secondaryColor;
  private DateFormatHelper formatter = new DateFormatHelper();

  /**
   * Writes into the bound model itself, so anyone else holding the same object also sees the times
   * as null.
   */
  private void clearTimes() {
    this.model.departureTime = null;
    this.model.arrivalTime = null;
    this.model.departureTimeUpdate = null;
    this.model.arrivalTimeUpdate = null;
  }

  // Prefers the updated time over the planned one
  private String formatTimes(OffsetDateTime plannedTime, OffsetDateTime updatedTime) {
    // Empty only when both times are null. When both are set, the updated time is the one
    // formatted.
    if (plannedTime == null && updatedTime == null) {
      return "";
    } else {
      OffsetDateTime dateTime = (updatedTime != null) ? updatedTime : plannedTime;
      return formatter.formatTemporal(dateTime);
    }
  }

  /**
   * The secondary colour always follows the status colour. No other setter changes it.
   */
  private void setStatusColor(int p_color) {
    statusColor = p_color;
    secondaryColor = p_color;
  }

  private void setAccent(int p_accentRes, int p_accentColor) {
    accentRes = p_accentRes;
    accentColor = p_accentColor;
  }

  /**
   * Used for a null model, a null status or an unrecognised code. The accent resource is 0 here.
   */
  private void applyDefaults() {
    setStatusColor(Colors.statusDefault);
    setTitle(Drawables.icFlightStatus, Colors.statusDefault);
    setAccent(0, Colors.statusDefault);
    setSubtitle(Colors.statusDefault, Colors.statusDefault);
  }

  private void setTitle(int p_titleRes, int p_titleColor) {
    titleRes = p_titleRes;
    titleColor = p_titleColor;
  }

  private void setSubtitle(int p_subtitle, int p_subtitleColor) {
    subtitleRes = p_subtitle;
    subtitleColor = p_subtitleColor;
  }

  public int getSecondaryColor() {
    return secondaryColor;
  }

  public int getSubtitleColor() {
    return subtitleColor;
  }

  /**
   * Returns an empty string when the model, the airport or its name is null or empty.
   */
  public String getOriginAirportName() {
    if (model != null && model.originAirport != null) {
      return (model.originAirport.getName() != null && !model.originAirport.getName().isEmpty()) ? model.originAirport.getName() : "";
    } else {
      return "";
    }
  }

  /**
   * Reads arrival times. After clearTimes both are null, so this returns an empty string.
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

  /**
   * A null note and an empty note both read as an empty string.
   */
  public String getNote() {
    if (model != null && model.note != null && !model.note.isEmpty()) {
      return model.note;
    } else {
      return "";
    }
  }

  public int getSubtitleRes() {
    return subtitleRes;
  }

  public String getDestinationName() {
    if (model != null && model.destinationAirport != null) {
      return (model.destinationAirport.getName() != null && !model.destinationAirport.getName().isEmpty()) ? model.destinationAirport.getName() : "";
    } else {
      return "";
    }
  }

  /**
   * Reads departure times. After clearTimes both are null, so this returns an empty string.
   */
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

  public int getTitleColor() {
    return titleColor;
  }

  public int getTitleRes() {
    return titleRes;
  }

  public int getAccentColor() {
    return accentColor;
  }

  public int getAccentRes() {
    return accentRes;
  }

  public int getStatusColor() {
    return statusColor;
  }

  public String getArrivalCode() {
    if (model != null && model.arrivalAirport != null) {
      return (model.arrivalAirport.getTLC() != null && !model.arrivalAirport.getTLC().isEmpty()) ? model.arrivalAirport.getTLC() : "";
    } else {
      return "";
    }
  }

  /**
   * The model is stored before styling because some branches clear its times. Every branch sets
   * all style fields, so nothing carries over from an earlier bind.
   */
  public void bindFlight(AirportsModel model) {
    this.model = model;

    if (model != null && model.status != null) {
      // Codes must match exactly, including case. Any other value takes the defaults.
      switch (model.status) {
        case "Inactive":
          setStatusColor(Colors.statusCancelled);
          setTitle(Drawables.icFlightStatus, Colors.statusCancelled);
          setAccent(0, Colors.statusCancelled);
          setSubtitle(Colors.statusCancelled, Colors.statusCancelled);
          break;
        case "ARR":
          setStatusColor(Colors.statusArrived);
          setTitle(Drawables.icFlightStatus, Colors.statusArrived);
          setAccent(ResourceIds.statusArr, Colors.statusArrived);
          setSubtitle(Colors.statusArrived, Colors.statusArrived);
          break;
        case "DIV":
          setStatusColor(Colors.statusDefault);
          setTitle(Drawables.icFlightStatus, Colors.statusChanged);
          setAccent(ResourceIds.statusDiv, Colors.statusChanged);
          setSubtitle(Colors.statusChanged, Colors.statusChanged);
          break;
        case "DLY":
          setStatusColor(Colors.statusDefault);
          setTitle(Drawables.icFlightStatus, Colors.statusChanged);
          setAccent(ResourceIds.statusDly, Colors.statusChanged);
          setSubtitle(Colors.statusChanged, Colors.statusChanged);
          break;
        // NXI and CXL clear the times and use the times-cleared subtitle colour. DYX also clears
        // the times but keeps the changed colour.
        case "NXI":
          setStatusColor(Colors.statusDefault);
          setTitle(Drawables.icFlightStatus, Colors.statusChanged);
          setAccent(ResourceIds.statusNxi, Colors.statusChanged);
          clearTimes();
          setSubtitle(Colors.statusTimesCleared, Colors.statusTimesCleared);
          break;
        case "ETD":
          setStatusColor(Colors.statusDefault);
          setTitle(Drawables.icFlightStatus, Colors.statusChanged);
          setAccent(ResourceIds.statusEtd, Colors.statusChanged);
          setSubtitle(Colors.statusChanged, Colors.statusChanged);
          break;
        case "DYX":
          setStatusColor(Colors.statusDefault);
          setTitle(Drawables.icFlightStatus, Colors.statusChanged);
          setAccent(ResourceIds.statusDyx, Colors.statusChanged);
          clearTimes();
          setSubtitle(Colors.statusChanged, Colors.statusChanged);
          break;
        case "RTR":
          setStatusColor(Colors.statusDefault);
          setTitle(Drawables.icFlightStatus, Colors.statusChanged);
          setAccent(ResourceIds.statusRtr, Colors.statusChanged);
          setSubtitle(Colors.statusChanged, Colors.statusChanged);
          break;
        // Only CXL swaps the title icon and uses its own accent colour.
        case "CXL":
          setStatusColor(Colors.statusCancelled);
          setTitle(Drawables.icFlightCancelled, Colors.statusCancelled);
          setAccent(ResourceIds.statusCxl, Colors.statusCancelledAccent);
          clearTimes();
          setSubtitle(Colors.statusTimesCleared, Colors.statusTimesCleared);
          break;
        case "ADY":
          setStatusColor(Colors.statusDefault);
          setTitle(Drawables.icFlightStatus, Colors.statusChanged);
          setAccent(ResourceIds.statusAdy, Colors.statusChanged);
          setSubtitle(Colors.statusOnTime, Colors.statusChanged);
          break;
        // TIM is the only code that uses the on-time title colour.
        case "TIM":
          setStatusColor(Colors.statusDefault);
          setTitle(Drawables.icFlightStatus, Colors.statusOnTimeTitle);
          setAccent(ResourceIds.statusTim, Colors.statusOnTime);
          setSubtitle(Colors.statusOnTime, Colors.statusOnTime);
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
