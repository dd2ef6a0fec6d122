/*
 * Holds one boarding pass as plain string fields and moves it between a database row and a
 * ContentValues set keyed by TRAVELLER columns. The cursor constructor reads every boarding-pass
 * column and passes the values, in parameter order, to the full constructor. getValues goes the
 * other way and also stamps the passenger and segment ids onto the row. What getValues writes
 * depends on the action field, so action must be set before it is called.
 */
package com.renrilor.android.models;

import android.content.ContentValues;
import android.database.Cursor;

import com.renrilor.android.data.database.v2.Database;
import com.renrilor.android.data.database.v2.config.TRAVELLER;

public class BoardingPassModel {
    public String status;
    public String compartmentDesignator;
    public String boardingTime;
    public String action;
    public String terminal;
    public String image;
    public String smsRecipient;
    public String id;
    public String fare;
    public String mailRecipient;
    public String sequence;
    public String seat;
    public String boardingPassLink;

    public BoardingPassModel() {

    }

    /**
     * Same as the full constructor with terminal left null, for callers that have no terminal.
     */
    public BoardingPassModel(String id, String action, String boardingPassLink, String image, String boardingTime, String fare, String status, String sequence, String seat, String compartmentDesignator, String mailRecipient, String smsRecipient) {
        this(id, action, boardingPassLink, image, boardingTime, fare, status, sequence, seat, compartmentDesignator, mailRecipient, smsRecipient, null);
    }

    /**
     * Parameter order differs from field declaration order, so positional callers such as the
     * cursor constructor must keep exactly this order: id, action, link, image, boarding time,
     * fare, status, sequence, seat, compartment, mail recipient, SMS recipient, terminal.
     */
    public BoardingPassModel(String id, String action, String boardingPassLink, String image, String boardingTime, String fare, String status, String sequence, String seat, String compartmentDesignator, String mailRecipient, String smsRecipient, String terminal) {
        this.id = id;
        this.action = action;
        this.boardingPassLink = boardingPassLink;
        this.image = image;
        this.boardingTime = boardingTime;
        this.fare = fare;
        this.status = status;
        this.sequence = sequence;
        this.seat = seat;
        this.compartmentDesignator = compartmentDesignator;
        this.mailRecipient = mailRecipient;
        this.smsRecipient = smsRecipient;
        this.terminal = terminal;
    }

    /**
     * Reads each TRAVELLER boarding-pass column through Database.getString and passes the values
     * by position. A new column must go here, into the full constructor and into getValues, each
     * at the matching place.
     */
    public BoardingPassModel(Cursor cursor) {
        this(Database.getString(cursor, TRAVELLER.BOARDING_PASS_ID),
                Database.getString(cursor, TRAVELLER.BOARDING_PASS_ACTION),
                Database.getString(cursor, TRAVELLER.BOARDING_PASS_LINK),
                Database.getString(cursor, TRAVELLER.BOARDING_PASS_IMAGE),
                Database.getString(cursor, TRAVELLER.BOARDING_PASS_BOARDING_TIME),
                Database.getString(cursor, TRAVELLER.BOARDING_PASS_FARE),
                Database.getString(cursor, TRAVELLER.BOARDING_PASS_STATUS),
                Database.getString(cursor, TRAVELLER.BOARDING_PASS_SEQUENCE_NO),
                Database.getString(cursor, TRAVELLER.BOARDING_PASS_SEAT),
                Database.getString(cursor, TRAVELLER.BOARDING_PASS_COMPARTMENT_DESIGNATOR),
                Database.getString(cursor, TRAVELLER.BOARDING_PASS_MAIL_RECIPIENT),
                Database.getString(cursor, TRAVELLER.BOARDING_PASS_SMS_RECIPIENT),
                Database.getString(cursor, TRAVELLER.BOARDING_PASS_TERMINAL));
    }

    /**
     * Builds the row values for one passenger on one segment. The two ids are put first and appear
     * for every action, so for a null or unknown action they are the only two entries.
     */
    public ContentValues getValues(long passengerId, long segmentId) {
        ContentValues contentValues = new ContentValues();
        contentValues.put(TRAVELLER.SEGMENT_ID.toString(), segmentId);
        contentValues.put(TRAVELLER.PASSENGER_ID.toString(), passengerId);
        // A switch on a null String throws NullPointerException, which this guard prevents.
        if (action != null) {
            switch (action) {
                // add and update share one branch: all thirteen boarding-pass columns are written
                // from the fields, nulls included.
                case "add":
                case "update":
                    contentValues.put(TRAVELLER.BOARDING_PASS_ID.toString(), id);
                    contentValues.put(TRAVELLER.BOARDING_PASS_ACTION.toString(), action);
                    contentValues.put(TRAVELLER.BOARDING_PASS_LINK.toString(), boardingPassLink);
                    contentValues.put(TRAVELLER.BOARDING_PASS_IMAGE.toString(), image);
                    contentValues.put(TRAVELLER.BOARDING_PASS_BOARDING_TIME.toString(), boardingTime);
                    contentValues.put(TRAVELLER.BOARDING_PASS_FARE.toString(), fare);
                    contentValues.put(TRAVELLER.BOARDING_PASS_STATUS.toString(), status);
                    contentValues.put(TRAVELLER.BOARDING_PASS_SEQUENCE_NO.toString(), sequence);
                    contentValues.put(TRAVELLER.BOARDING_PASS_SEAT.toString(), seat);
                    contentValues.put(TRAVELLER.BOARDING_PASS_COMPARTMENT_DESIGNATOR.toString(), compartmentDesignator);
                    contentValues.put(TRAVELLER.BOARDING_PASS_MAIL_RECIPIENT.toString(), mailRecipient);
                    contentValues.put(TRAVELLER.BOARDING_PASS_SMS_RECIPIENT.toString(), smsRecipient);
                    contentValues.put(TRAVELLER.BOARDING_PASS_TERMINAL.toString(), terminal);
                    break;
                // delete keeps the passenger and segment ids but writes null into the same
                // thirteen columns, which clears the pass. For example, action "delete" yields
                // fifteen entries: the two ids plus thirteen nulls.
                case "delete":
                    // The cast selects ContentValues.put(String, String), because a bare null
                    // would match several put overloads and would not compile.
                    contentValues.put(TRAVELLER.BOARDING_PASS_ID.toString(), (String) null);
                    contentValues.put(TRAVELLER.BOARDING_PASS_ACTION.toString(), (String) null);
                    contentValues.put(TRAVELLER.BOARDING_PASS_LINK.toString(), (String) null);
                    contentValues.put(TRAVELLER.BOARDING_PASS_IMAGE.toString(), (String) null);
                    contentValues.put(TRAVELLER.BOARDING_PASS_BOARDING_TIME.toString(), (String) null);
                    contentValues.put(TRAVELLER.BOARDING_PASS_FARE.toString(), (String) null);
                    contentValues.put(TRAVELLER.BOARDING_PASS_STATUS.toString(), (String) null);
                    contentValues.put(TRAVELLER.BOARDING_PASS_SEQUENCE_NO.toString(), (String) null);
                    contentValues.put(TRAVELLER.BOARDING_PASS_SEAT.toString(), (String) null);
                    contentValues.put(TRAVELLER.BOARDING_PASS_COMPARTMENT_DESIGNATOR.toString(), (String) null);
                    contentValues.put(TRAVELLER.BOARDING_PASS_MAIL_RECIPIENT.toString(), (String) null);
                    contentValues.put(TRAVELLER.BOARDING_PASS_SMS_RECIPIENT.toString(), (String) null);
                    contentValues.put(TRAVELLER.BOARDING_PASS_TERMINAL.toString(), (String) null);
                    break;
                // Any other action, for example "view", leaves only the two id entries.
                default:
                    break;
            }
        }
        return contentValues;
    }
}
