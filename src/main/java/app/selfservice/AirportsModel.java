package app.selfservice;

import com.renrilor.android.models.AirportModel;

import java.time.OffsetDateTime;

/**
 * One flight as the airports row shows it: origin and destination, the airport actually arrived at
 * when it differs (null otherwise), the status code, planned and updated times, the carrier line
 * (note and remark) and the operating carrier (infoValue).
 */
public class AirportsModel {

    public AirportModel originAirport;
    public AirportModel arrivalAirport;
    public AirportModel destinationAirport;
    public String status;
    public OffsetDateTime departureTime;
    public OffsetDateTime departureTimeUpdate;
    public OffsetDateTime arrivalTime;
    public OffsetDateTime arrivalTimeUpdate;
    public String note;
    public String remark;
    public String infoValue;

    public AirportsModel(AirportModel originAirport,
                         AirportModel arrivalAirport,
                         AirportModel destinationAirport,
                         String status,
                         OffsetDateTime departureTime,
                         OffsetDateTime departureTimeUpdate,
                         OffsetDateTime arrivalTime,
                         OffsetDateTime arrivalTimeUpdate,
                         String note,
                         String remark,
                         String infoValue) {
        this.originAirport = originAirport;
        this.arrivalAirport = arrivalAirport;
        this.destinationAirport = destinationAirport;
        this.status = status;
        this.departureTime = departureTime;
        this.departureTimeUpdate = departureTimeUpdate;
        this.arrivalTime = arrivalTime;
        this.arrivalTimeUpdate = arrivalTimeUpdate;
        this.note = note;
        this.remark = remark;
        this.infoValue = infoValue;
    }
}
