/*
 * Holds one flight segment of a booking and can be sent between Android components as a
 * Parcelable. Each time can be held two ways: as a web API date-time (departureDate, arrivalDate)
 * and as an OffsetDateTime (departureDateOffset, arrivalDateOffset). setOffsetDateTimes converts
 * the first form into the second, and it also asks the nested status and check-in restriction
 * models to do the same. writeToParcel and the Parcel constructor move only a subset of the
 * fields, in one fixed order. Segments sort by their departure offset through compareTo.
 */
package com.renrilor.android.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.renrilor.android.models.response.WebApiDateTimeModel;

import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;

public class SegmentModel implements Parcelable, Comparable<SegmentModel> {
    public String carrierCode;
    public String flightNumber;
    public String operationNumber;
    public String confirmationId;
    public String touroperator;
    public String touroperatorid;
    public int journeyIndex;
    public int segmentIndex;
    public StatusInfoModel statusInfo;
    public String recordLocator;
    public String recordLocatorEncrypted;
    public String lastname;
    public String firstName;
    public String gender;
    public String dayOfOrigin;
    /**
     * Filled by the constructor or derived from departureDate by setOffsetDateTimes; compareTo and
     * the parcel use this field rather than departureDate.
     */
    public OffsetDateTime departureDateOffset;
    public OffsetDateTime arrivalDateOffset;
    /**
     * Web API form of the departure time; when it is non-null, setOffsetDateTimes replaces
     * departureDateOffset with its converted value.
     */
    public WebApiDateTimeModel departureDate;
    public WebApiDateTimeModel arrivalDate;
    public AirportModel departureAirport;
    public AirportModel arrivalAirport;
    public String tariff;
    public RestrictionsModel restrictions;
    public List<PassengerModel> passengers;
    public String offerId;
    public int type;
    public String operatingCarrier;
    public String checkInUrl;


    /**
     * Fills the offset fields directly from departure and arrival; departureDate, arrivalDate and
     * offerId stay null.
     */
    public SegmentModel(String recordLocator,
                        String recordLocatorEncrypted,
                        String lastname,
                        int journeyIndex,
                        int segmentIndex,
                        StatusInfoModel statusInfo,
                        String flightNumber,
                        String carrierCode,
                        String dayOfOrigin,
                        OffsetDateTime departure,
                        OffsetDateTime arrival,
                        AirportModel departureAirport,
                        AirportModel arrivalAirport,
                        String tariff,
                        RestrictionsModel restrictions,
                        List<PassengerModel> passengers,
                        int type,
                        String firstName,
                        String gender,
                        String operationNumber,
                        String touroperatorid,
                        String touroperator,
                        String confirmationId,
                        String operatingCarrier,
                        String checkInUrl
    ) {
        this.recordLocator = recordLocator;
        this.recordLocatorEncrypted = recordLocatorEncrypted;
        this.lastname = lastname;
        this.journeyIndex = journeyIndex;
        this.segmentIndex = segmentIndex;
        this.statusInfo = statusInfo;
        this.flightNumber = flightNumber;
        this.carrierCode = carrierCode;
        this.dayOfOrigin = dayOfOrigin;
        this.departureDateOffset = departure;
        this.arrivalDateOffset = arrival;
        this.departureAirport = departureAirport;
        this.arrivalAirport = arrivalAirport;
        this.tariff = tariff;
        this.restrictions = restrictions;
        this.passengers = passengers;
        this.type = type;
        this.firstName = firstName;
        this.gender = gender;
        this.operationNumber = operationNumber;
        this.touroperatorid = touroperatorid;
        this.touroperator = touroperator;
        this.confirmationId = confirmationId;
        this.operatingCarrier = operatingCarrier;
        this.checkInUrl = checkInUrl;
    }

    /**
     * Orders by departure offset, so a segment that departs earlier gives a negative result.
     */
    @Override
    public int compareTo(SegmentModel another) {
        OffsetDateTime anotherDeparture = null;
        if (another != null) {
            anotherDeparture = another.departureDateOffset;
        }

        if (departureDateOffset != null && anotherDeparture != null) {
            return this.departureDateOffset.compareTo(anotherDeparture);
        }

        // If either departure offset is null, or another is null, the result is 0, so that segment
        // counts as equal to any other segment.
        return 0;
    }

    /**
     * Leaves every field null or 0; departureDateOffset and arrivalDateOffset stay null until they
     * are set or setOffsetDateTimes derives them.
     */
    public SegmentModel() {

    }

    ///////////////////////////////////////////////////////////////////////////
    // Parcelable implementation
    ///////////////////////////////////////////////////////////////////////////

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Reads the values in exactly the order writeToParcel writes them. Fields outside that set,
     * such as recordLocator, passengers and restrictions, come back null or 0.
     */
    public SegmentModel(Parcel in) {
        carrierCode = in.readString();
        flightNumber = in.readString();
        // A new StatusInfoModel is always created, even when the writer had none, so after a round
        // trip statusInfo is non-null but legState may be null.
        statusInfo = new StatusInfoModel();
        statusInfo.legState = in.readString();
        String offsetDateTime;
        offsetDateTime = in.readString();
        // A null or empty string, or one containing "0000-00-00", becomes null. Any other string
        // goes to OffsetDateTime.parse, which throws if it is not in ISO offset form.
        statusInfo.newDepartureTimeOffset = (TextUtils.isEmpty(offsetDateTime) || offsetDateTime.contains("0000-00-00")) ? null : OffsetDateTime.parse(offsetDateTime);
        offsetDateTime = in.readString();
        statusInfo.newArrivalTimeOffset = (TextUtils.isEmpty(offsetDateTime) || offsetDateTime.contains("0000-00-00")) ? null : OffsetDateTime.parse(offsetDateTime);
        offsetDateTime = in.readString();
        departureDateOffset = (TextUtils.isEmpty(offsetDateTime) || offsetDateTime.contains("0000-00-00")) ? null : OffsetDateTime.parse(offsetDateTime);
        offsetDateTime = in.readString();
        arrivalDateOffset = (TextUtils.isEmpty(offsetDateTime) || offsetDateTime.contains("0000-00-00")) ? null : OffsetDateTime.parse(offsetDateTime);
        String airportName = in.readString();
        String airportTlc = in.readString();
        // Both airports are always rebuilt, with null name and TLC if the writer sent nulls.
        departureAirport = new AirportModel(airportName, airportTlc);
        airportName = in.readString();
        airportTlc = in.readString();
        arrivalAirport = new AirportModel(airportName, airportTlc);
    }

    /**
     * A non-null web API value wins over the current offset, and a null one leaves the offset
     * unchanged. Calling it twice gives the same result.
     */
    public void setOffsetDateTimes() {
        departureDateOffset = departureDate != null ? departureDate.getOffsetDateTime() : departureDateOffset;
        arrivalDateOffset = arrivalDate != null ? arrivalDate.getOffsetDateTime() : arrivalDateOffset;
        if (statusInfo != null) {
            statusInfo.setOffsetDateTimes();
        }
        if (restrictions != null && restrictions.checkIn != null) {
            restrictions.checkIn.setOffsetDateTimes();
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Runs first so that web API times are written as offsets. Note that this changes the
        // offset fields of this object.
        setOffsetDateTimes();
        dest.writeString(carrierCode);
        dest.writeString(flightNumber);
        if (statusInfo != null) {
            dest.writeString(statusInfo.legState);
            // ISO_OFFSET_DATE_TIME is the format that OffsetDateTime.parse reads by default, so
            // the reader can restore these values.
            dest.writeString((statusInfo.newDepartureTimeOffset != null) ? statusInfo.newDepartureTimeOffset.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME) : null);
            dest.writeString((statusInfo.newArrivalTimeOffset != null) ? statusInfo.newArrivalTimeOffset.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME) : null);
        } else {
            // Three nulls keep the slot count equal to the non-null branch, so the reader stays in
            // step.
            dest.writeString(null);
            dest.writeString(null);
            dest.writeString(null);
        }
        dest.writeString((departureDateOffset != null) ? departureDateOffset.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME) : null);
        dest.writeString((arrivalDateOffset != null) ? arrivalDateOffset.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME) : null);
        if (departureAirport != null) {
            dest.writeString(departureAirport.getName());
            dest.writeString(departureAirport.getTLC());
        } else {
            // Two nulls stand in for name and TLC to keep the slot order aligned.
            dest.writeString(null);
            dest.writeString(null);
        }
        if (arrivalAirport != null) {

            dest.writeString(arrivalAirport.getName());
            dest.writeString(arrivalAirport.getTLC());
        } else {
            dest.writeString(null);
            dest.writeString(null);
        }
    }

    /**
     * Android uses this to rebuild segments, singly or as arrays, from a Parcel.
     */
    public static final Creator<SegmentModel> CREATOR = new Creator<SegmentModel>() {

        @Override
        public SegmentModel createFromParcel(Parcel source) {
            return new SegmentModel(source);
        }

        @Override
        public SegmentModel[] newArray(int size) {
            return new SegmentModel[size];
        }

    };
}
