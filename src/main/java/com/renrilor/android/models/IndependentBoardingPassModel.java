/*
 * Carries one boarding pass with its flight, passenger, stations, times and delivery choices. It
 * is filled either from web API date objects or, through the cursor constructor, from a LANLELOR
 * database row whose dates are already OffsetDateTime. setOffsetDateTimes copies the API dates
 * into the offset fields. forApiRequest builds a reduced copy for sending. getValues turns the
 * model back into ContentValues through IndependentBoardingPassModelConverter and reports any text
 * the converter collects.
 */
package com.renrilor.android.models;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.renrilor.android.data.database.v2.Database;
import com.renrilor.android.data.database.v2.config.LANLELOR;
import com.renrilor.android.models.response.WebApiDateTimeModel;

import g.b.a.b.d.Logger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collections;
import java.util.Set;

import kotlin.Pair;

import org.threeten.bp.OffsetDateTime;

public class IndependentBoardingPassModel {

	
    /**
     * A source-retention annotation with no members. It is dropped at compile time and adds no
     * runtime check.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status{}
	
	/**
	 * Plain string status values. The status field is an ordinary String, so nothing here limits
	 * it to these eight.
	 */
	public static final String UNCHANGED = "UNCHANGED";
	public static final String NEW = "NEW";
	public static final String CHANGED = "CHANGED";
	public static final String DELETED = "DELETED";
	public static final String RESTRICTED = "RESTRICTED";
	public static final String ERROR = "ERROR";
    public static final String NOT_FOUND = "NOT_FOUND";
    public static final String EXPIRED = "EXPIRED";

	
	/**
	 * The cursor constructor reads this from the BOOKING_TYPE column.
	 */
	public int type;
	public String flightNumber;

	/**
	 * Dates come in two forms: the WebApiDateTimeModel fields set by the first constructor, and
	 * the OffsetDateTime fields below, set by the second constructor or by setOffsetDateTimes.
	 */
	public WebApiDateTimeModel arrivalDate;
	public String sequence;
	public String id;
	public String image;
	public String passengerStatus;
	public String status;
	public String recordLocator;
	public String gate;
	public AirportModel arrivalStation;
	public String link;
	public String terminal;
	public String operatingCarrier;
	public WebApiDateTimeModel departureDate;
	public WebApiDateTimeModel boardingTime;
	public String compartment;
	public String fare;
	/**
	 * Read with Database.getBool from the SYNC column and kept unchanged by forApiRequest.
	 */
	public boolean sync;
	public String seat;
	public String paxType;
	public String carrierCode;
	public String firstName;
	public String lastName;
	public AirportModel departureStation;
	public String smsRecipient;
	public String mailRecipient;
	public WebApiDateTimeModel gateClosureTime;

	public String gender;
	public String operationNumber;
	public String tourOperatorId;
	public String tourOperator;

	public OffsetDateTime arrivalDateOffset;
	public OffsetDateTime departureDateOffset;
	public OffsetDateTime boardingTimeOffset;
	public OffsetDateTime gateClosureTimeOffset;

	public int boardingPassGroup;

    /**
     * Built from the three SEND_BOARDINGPASS columns when the model is read from the database.
     */
    public BoardingPassRestrictionModel sendBoardingPass;

    /**
     * The row id from the LANLELOR.ID column, separate from the boarding pass id held in id.
     */
    public long databaseId;

    public IndependentBoardingPassModel() {
	}


    /**
     * Fills the WebApiDateTimeModel date fields and leaves the four offset fields null until
     * setOffsetDateTimes runs.
     */
    public IndependentBoardingPassModel(String id, String operatingCarrier, String sequence, String recordLocator, String lastName, String firstName,
                                        String status, WebApiDateTimeModel departureDate, WebApiDateTimeModel arrivalDate, AirportModel departureStation,
                                        AirportModel arrivalStation, String paxType, WebApiDateTimeModel boardingTime, String gate, String carrierCode,
                                        String flightNumber, String seat, String fare, String passengerStatus, String compartment, String image, String link,
                                        boolean sync, String mailRecipient, String smsRecipient, String terminal, int type, String gender, String operationNumber,
                                        String tourOperatorId, String tourOperator, WebApiDateTimeModel gateClosureTime, int boardingPassGroup, BoardingPassRestrictionModel sendBoardingPass, long databaseId) {
        this.id = id;
        this.operatingCarrier = operatingCarrier;
        this.sequence = sequence;
        this.recordLocator = recordLocator;
        this.lastName = lastName;
        this.firstName = firstName;
        this.status = status;
        this.departureDate = departureDate;
        this.arrivalDate = arrivalDate;
        this.departureStation = departureStation;
        this.arrivalStation = arrivalStation;
        this.paxType = paxType;
        this.boardingTime = boardingTime;
        this.gate = gate;
        this.carrierCode = carrierCode;
        this.flightNumber = flightNumber;
        this.seat = seat;
        this.fare = fare;
        this.passengerStatus = passengerStatus;
        this.compartment = compartment;
        this.image = image;
        this.link = link;
        this.sync = sync;
        this.mailRecipient = mailRecipient;
        this.smsRecipient = smsRecipient;
        this.terminal = terminal;
        this.type = type;
        this.gender = gender;
        this.operationNumber = operationNumber;
        this.tourOperatorId = tourOperatorId;
        this.tourOperator = tourOperator;
        this.gateClosureTime = gateClosureTime;
        this.boardingPassGroup = boardingPassGroup;
        this.sendBoardingPass = sendBoardingPass;
        this.databaseId = databaseId;
    }

    /**
     * Fills the offset date fields directly and leaves the WebApiDateTimeModel fields null.
     * setOffsetDateTimes needs departureDate and arrivalDate, which this form does not set.
     */
    public IndependentBoardingPassModel(String id, String operatingCarrier, String sequence, String recordLocator, String lastName, String firstName,
                                        String status, OffsetDateTime departureDate, OffsetDateTime arrivalDate, AirportModel departureStation, AirportModel arrivalStation,
                                        String paxType, OffsetDateTime boardingTime, String gate, String carrierCode, String flightNumber, String seat, String fare,
                                        String passengerStatus, String compartment, String image, String link, boolean sync, String mailRecipient, String smsRecipient,
                                        String terminal, int type, String gender, String operationNumber, String tourOperatorId, String tourOperator, OffsetDateTime gateClosureTime, int boardingPassGroup, BoardingPassRestrictionModel sendBoardingPass, long databaseId) {

        this.id = id;
        this.operatingCarrier = operatingCarrier;
        this.sequence = sequence;
        this.recordLocator = recordLocator;
        this.lastName = lastName;
        this.firstName = firstName;
        this.status = status;
        this.departureDateOffset = departureDate;
        this.arrivalDateOffset = arrivalDate;
        this.departureStation = departureStation;
        this.arrivalStation = arrivalStation;
        this.paxType = paxType;
        this.boardingTimeOffset = boardingTime;
        this.gate = gate;
        this.carrierCode = carrierCode;
        this.flightNumber = flightNumber;
        this.seat = seat;
        this.fare = fare;
        this.passengerStatus = passengerStatus;
        this.compartment = compartment;
        this.image = image;
        this.link = link;
        this.sync = sync;
        this.mailRecipient = mailRecipient;
        this.smsRecipient = smsRecipient;
        this.terminal = terminal;
        this.type = type;
        this.gender = gender;
        this.operationNumber = operationNumber;
        this.tourOperatorId = tourOperatorId;
        this.tourOperator = tourOperator;
        this.gateClosureTimeOffset = gateClosureTime;
        this.boardingPassGroup = boardingPassGroup;
        this.sendBoardingPass = sendBoardingPass;
        this.databaseId = databaseId;
    }
	
	/**
	 * Returns a new model for sending, built through the WebApiDateTimeModel constructor. Seat,
	 * fare, passenger status, compartment, image, link, pax type and the mail and SMS recipients
	 * become null, boarding time is dropped, and an empty gate or terminal becomes null. For
	 * example, gate "" gives null, while "B12" stays "B12". Only the API date fields are copied,
	 * so the copy's offset fields are null. The receiver is not modified, but objects such as the
	 * stations and dates are shared, not copied.
	 */
	public IndependentBoardingPassModel forApiRequest() {


        return new IndependentBoardingPassModel(id,
                operatingCarrier,
                sequence,
                recordLocator,
                lastName,
                firstName,
                status,
                departureDate,
                arrivalDate,
                departureStation,
                arrivalStation,
                null,//paxType,
                null,//boardingTime,
                !TextUtils.isEmpty(gate) ? gate : null,
                carrierCode,
                flightNumber,
                null, //seat,
                null, //fare,
                null, // passengerStatus,
                null, // compartment,
                null, // image,
                null, // link,
                sync, //sync,
                null, // mailRecipient,
                null, // smsRecipient,
                !TextUtils.isEmpty(terminal) ? terminal : null, //terminal,
                type, //type,
                gender,
                operationNumber,
                tourOperatorId,
                tourOperator,
                gateClosureTime,
                boardingPassGroup,
                sendBoardingPass,
                databaseId);
    }


    /**
     * Reads a LANLELOR row by position into the OffsetDateTime constructor. Each station name and
     * code pair becomes a new AirportModel, and the three send flags become a
     * BoardingPassRestrictionModel in sms, wallet, email order. A new table column must be
     * inserted here at the matching parameter position.
     */
    public IndependentBoardingPassModel(Cursor cursor) {

        this(Database.getString(cursor, LANLELOR.BOARDINGPASS_ID),
                Database.getString(cursor, LANLELOR.OPERATING_CARRIER),
                Database.getString(cursor, LANLELOR.SEQUENCE),
                Database.getString(cursor, LANLELOR.RECORD_LOCATOR),
                Database.getString(cursor, LANLELOR.LAST_NAME),
                Database.getString(cursor, LANLELOR.FIRST_NAME),
                Database.getString(cursor, LANLELOR.STATUS),
                Database.getOffsetDateTime(cursor, LANLELOR.DEPARTURE_DATE),
                Database.getOffsetDateTime(cursor, LANLELOR.ARRIVAL_DATE),
                new AirportModel(Database.getString(cursor, LANLELOR.DEPARTURE_STATION_NAME), Database.getString(cursor, LANLELOR.DEPARTURE_STATION_CODE)),
                new AirportModel(Database.getString(cursor, LANLELOR.ARRIVAL_STATION_NAME), Database.getString(cursor, LANLELOR.ARRIVAL_STATION_CODE)),
                Database.getString(cursor, LANLELOR.PAX_TYPE),
                Database.getOffsetDateTime(cursor, LANLELOR.BOARDING_TIME),
                Database.getString(cursor, LANLELOR.GATE),
                Database.getString(cursor, LANLELOR.CARRIER_CODE),
                Database.getString(cursor, LANLELOR.FLIGHT_NUMBER),
                Database.getString(cursor, LANLELOR.SEAT),
                Database.getString(cursor, LANLELOR.FARE),
                Database.getString(cursor, LANLELOR.PASSENGER_STATUS),
                Database.getString(cursor, LANLELOR.COMPARTMENT),
                Database.getString(cursor, LANLELOR.IMAGE),
                Database.getString(cursor, LANLELOR.LINK),
                Database.getBool(cursor, LANLELOR.SYNC),
                Database.getString(cursor, LANLELOR.MAIL_RECIPIENT),
                Database.getString(cursor, LANLELOR.SMS_RECIPIENT),
                Database.getString(cursor, LANLELOR.TERMINAL),
                Database.getInt(cursor, LANLELOR.BOOKING_TYPE),
                Database.getString(cursor, LANLELOR.GENDER),
                Database.getString(cursor, LANLELOR.OPERATION_NUMBER),
                Database.getString(cursor, LANLELOR.TOUR_OPERATOR_ID),
                Database.getString(cursor, LANLELOR.TOUR_OPERATOR_NAME),
                Database.getOffsetDateTime(cursor, LANLELOR.GATE_CLOSURE_TIME),
                Database.getInt(cursor, LANLELOR.PASS_GROUP),
                new BoardingPassRestrictionModel(Database.getBool(cursor, LANLELOR.SEND_BOARDINGPASS_SMS),
                        Database.getBool(cursor, LANLELOR.SEND_BOARDINGPASS_WALLET),
                        Database.getBool(cursor, LANLELOR.SEND_BOARDINGPASS_EMAIL)),
                Database.getLong(cursor, LANLELOR.ID));
    }

    /**
     * Converts with an empty exception set.
     */
    public ContentValues getValues() {
        return getValues(Collections.emptySet());
    }

    /**
     * The converter returns the values together with a text buffer. The values are returned
     * whether or not the buffer has content; a non-empty buffer is only reported, never thrown.
     */
    public ContentValues getValues(Set<LANLELOR> exceptionColumnSet) {
        Pair<ContentValues, StringBuilder> content = IndependentBoardingPassModelConverter.getValues(this, exceptionColumnSet);
        ContentValues contentValues = content.getFirst();
        StringBuilder result = content.getSecond();
        if (result.length() > 0) {
            // Log all the invalid values
            result.insert(0, IndependentBoardingPassModelConverter.getBoardingPassStatus(status));
            Logger.a().f(-1, null, "IndependentBoardingPassModel null values: " + result, IndependentBoardingPassModel.class.getName());
        }
        return contentValues;
    }



    /**
     * Derives each offset field from its API date object. departureDate and arrivalDate are
     * dereferenced without a check, so both must be set first. When boardingTime is null,
     * boardingTimeOffset keeps its value. gateClosureTimeOffset is only overwritten when the
     * conversion gives a non-null value, so a null result never replaces an existing offset.
     */
    public void setOffsetDateTimes() {
        departureDateOffset = this.departureDate.getOffsetDateTime();
        arrivalDateOffset = this.arrivalDate.getOffsetDateTime();
        if (boardingTime != null) {
            boardingTimeOffset = this.boardingTime.getOffsetDateTime();
        }
        if (gateClosureTime != null && gateClosureTime.getOffsetDateTime() != null) {
            gateClosureTimeOffset = this.gateClosureTime.getOffsetDateTime();
        }
    }
}
