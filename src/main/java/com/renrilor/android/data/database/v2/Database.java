/*
 * Stores booked and observed flight segments, their passengers and LANLELOR rows in one local
 * SQLite database, and answers the app's queries on them. A single lazily created instance opens
 * the database and creates the four tables, and later calls reuse it. Segments are upserted either
 * by record locator plus journey and segment index or by carrier, flight number and day of origin.
 * Each of their passengers is then upserted and linked to the segment through a traveller row.
 * Reads turn cursor rows into SegmentModel, PassengerModel and IndependentBoardingPassModel
 * objects, and many queries are SQL strings built from the table enums and formatted with the
 * shared APP_LOCALE.
 */
package com.renrilor.android.data.database.v2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.bravaren.v2.app.core.common.extensions.FlightFieldValidators;
import com.renrilor.android.Renrilor;
import com.renrilor.android.common.LocaleHelper;
import com.renrilor.android.data.database.v2.config.LANLELOR;
import com.renrilor.android.data.database.v2.config.PASSENGER;
import com.renrilor.android.data.database.v2.config.SEGMENT;
import com.renrilor.android.data.database.v2.config.TRAVELLER;
import com.renrilor.android.models.BookingSortModel;
import com.renrilor.android.models.IndependentBoardingPassModel;
import com.renrilor.android.models.PassengerModel;
import com.renrilor.android.models.SegmentModel;
import com.renrilor.android.models.request.FlightRequestBoardingPassModel;

import support.helper.util.ValuePair;
import tracking.core.app.base.logging.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;
import org.threeten.bp.OffsetDateTime;
import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.temporal.ChronoUnit;

/**
 * Extends SQLiteOpenHelper, so the platform calls onCreate on a fresh file and onUpgrade when the
 * stored version is lower. getInstance also runs createTables on first access. Each statement
 * there uses CREATE TABLE IF NOT EXISTS, so repeating it leaves existing tables and rows
 * untouched.
 */
public class Database extends SQLiteOpenHelper {

    /**
     * File name handed to the helper; rows persist under this name across instances and app
     * restarts.
     */
    public static final String DATABASE_NAME = "wings_v2";

    /**
     * Raising this number makes the helper call onUpgrade with the old stored version on next
     * open, which hands the migration to DatabaseUpgrader.
     */
    private static final int DATABASE_VERSION = 8;

    /**
     * Matches segments that carry no record locator, either as an empty string or as SQL NULL.
     * Both tests are needed because NULL never equals ''. Rows matching this are the observed
     * flights read and removed by getObservedFlight, getObservedFlights and removeObservedFlight.
     */
    private static final String EMPTY_RECORD_LOCATOR = "(RECORD_LOCATOR = '' OR RECORD_LOCATOR IS NULL)";

    /**
     * Unqualified columns with three placeholders, bound in the order carrier code, flight number,
     * day of origin. It only works against the segment table alone, not inside a join.
     */
    private static final String WHERE_CARRIER_FLIGHT_AND_ORIGIN_PARAMETRIZED = "CARRIER_CODE = ? AND FLIGHT_NUMBER = ? AND DAY_OF_ORIGIN = ? ";

    /**
     * volatile so that a thread seeing a non-null reference also sees the fully constructed
     * helper, as double-checked locking in getInstance requires.
     */
    private static volatile Database instance;

    /**
     * Locale passed to every String.format that builds SQL here. It is read once when the class
     * loads, and clearInstance sets it to null. With a null locale String.format applies no
     * localization.
     */
    public static Locale APP_LOCALE = LocaleHelper.getLocale();

    /**
     * Only getInstance calls this, and it always uses the application-wide context from Renrilor
     * so the helper does not hold a shorter-lived one.
     */
    private Database() {
        super(Renrilor.getContext(), DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * With withoutPast false every model is added. With it true, a model is only added when its
     * relevantDate is set and earlier than now. getBookings passes its forold flag here, so for
     * past bookings one with a null or future relevantDate is dropped; for example, a relevantDate
     * one hour ahead excludes it.
     */
    private void addModel(boolean withoutPast, ArrayList<BookingSortModel> models, BookingSortModel model) {
        if (!withoutPast || (model.relevantDate != null && model.relevantDate.isBefore(OffsetDateTime
                .now()))) {
            models.add(model);
        }
    }

    /**
     * Drops the shared helper so the next getInstance builds a new one and reruns createTables.
     * APP_LOCALE is nulled too and getInstance does not restore it, so later SQL is formatted with
     * a null locale.
     */
    public static void clearInstance() {
        instance = null;
        APP_LOCALE = null;
    }

    /**
     * Joins the column definitions with commas into one statement. For table t and values {"A
     * text", "B integer"} the result is "CREATE TABLE IF NOT EXISTS t (A text, B integer);".
     */
    private static String create(String table, String[] values) {
        return String.format(APP_LOCALE, "CREATE TABLE IF NOT EXISTS %s (%s);", table, TextUtils.join(", ", values));
    }

    /**
     * Prefixes every key with the table name. The first prefix comes from the outer "%s.%s" and
     * the others from the join separator: table segment and keys [ID, LASTNAME] give "segment.ID,
     * segment.LASTNAME". This qualification keeps column names unambiguous once another table is
     * joined.
     */
    private static <T extends Enum<T>> String createSelectValuesWithTable(String table, Enum<T>[] keys) {
        return String.format(APP_LOCALE, "%s.%s", table, TextUtils.join(String.format(", %s.", table), keys));
    }

    /**
     * Creates the SEGMENT, PASSENGER, TRAVELLER and LANLELOR tables where missing, one statement
     * each, from their enum definitions. It is static and takes the database so it can run from
     * onCreate before getInstance has finished.
     */
    public static void createTables(SQLiteDatabase db) {
        db.execSQL(create(SEGMENT.table, SEGMENT.definitions()));
        db.execSQL(create(PASSENGER.table, PASSENGER.definitions()));
        db.execSQL(create(TRAVELLER.table, TRAVELLER.definitions()));
        db.execSQL(create(LANLELOR.table, LANLELOR.definitions()));
    }

    /**
     * Only a stored 1 is true, so 0, 2 or any other integer read back as false.
     */
    public static <T extends Enum<T>> boolean getBool(Cursor cursor, Enum<T> key) {
        return 1 == getInt(cursor, key);
    }

    /**
     * Expects the compact yyyyMMdd text with no separators. A NULL column gives null, while any
     * other format makes LocalDate.parse throw a DateTimeParseException to the caller.
     */
    public static <T extends Enum<T>> LocalDate getDate(Cursor cursor, Enum<T> key) {
        String date = getString(cursor, key);
        return date == null ? null : LocalDate.parse(date, DateTimeFormatter.BASIC_ISO_DATE);
    }

    /**
     * The first call constructs the helper and calls getWritableDatabase, which opens or creates
     * the file and may trigger onCreate or onUpgrade before createTables runs. Later calls return
     * the same object.
     */
    public static synchronized Database getInstance() {
        if (instance == null) {
            synchronized (Database.class) {
                if (instance == null) {
                    instance = new Database();
                    Database.createTables(instance.getWritableDatabase());
                }
            }
        }
        return instance;
    }

    /**
     * Looks the column up by the enum constant's name, so the cursor's column names must equal
     * those names exactly. That is why joined queries alias each column. For an absent name
     * getColumnIndex returns -1 and the read then fails.
     */
    public static <T extends Enum<T>> int getInt(Cursor cursor, Enum<T> key) {
        return cursor.getInt(cursor.getColumnIndex(key.name()));
    }

    /**
     * Same lookup as getInt but reads 64-bit values, which row IDs and epoch-millisecond
     * timestamps need.
     */
    public static <T extends Enum<T>> long getLong(Cursor cursor, Enum<T> key) {
        return cursor.getLong(cursor.getColumnIndex(key.name()));
    }

    /**
     * Null or empty text gives null; anything else must be an ISO-8601 date-time with an offset,
     * or parse throws. The column is read up to three times, once per check and once for parsing.
     */
    public static <T extends Enum<T>> OffsetDateTime getOffsetDateTime(Cursor cursor, Enum<T> key) {
        return getString(cursor, key) != null && !getString(cursor, key)
                .isEmpty() ? OffsetDateTime.parse(getString(cursor, key)) : null;
    }

    /**
     * Maps each record locator to the LASTNAME of its row. When a locator appears on several rows,
     * the lastname of the last row read wins. The query must return columns named RECORD_LOCATOR
     * and LASTNAME. Any failure is logged and yields an empty map, so callers cannot tell an error
     * from no rows.
     */
    private HashMap<String, String> getRecordLocators(String selectQuery) {
        HashMap<String, String> map = new HashMap<>();

        // try-with-resources closes the cursor even when a row read throws, before the catch block
        // returns.
        try (Cursor cursor = getReadableDatabase().rawQuery(selectQuery, null)) {
            while (cursor.moveToNext()) {
                map.put(getString(cursor, SEGMENT.RECORD_LOCATOR), getString(cursor, SEGMENT.LASTNAME));
            }
        } catch (Exception exception) {
            Logger.getInstance().logException(-1, exception, "Error getRecordLocators: ", Database.class.getName());
            return new HashMap<>();
        }

        return map;
    }

    /**
     * Returns one PassengerModel per traveller row of the segment, with the passenger's name
     * fields joined in. The LEFT JOIN keeps a traveller row whose passenger is missing, giving
     * null names. The aliases strip the table prefixes so column names read by the model match
     * plain enum names.
     */
    private List<PassengerModel> getSegmentPassengers(long segmentId) {
        List<PassengerModel> passengers;

        Cursor cursor = null;
        try {
            passengers = new ArrayList<>();
            String query = String.format(APP_LOCALE, "SELECT " +
                            "t.BOARDING_PASS_ID as BOARDING_PASS_ID, " +
                            "t.BOARDING_PASS_ACTION as BOARDING_PASS_ACTION, " +
                            "t.BOARDING_PASS_LINK as BOARDING_PASS_LINK, " +
                            "t.BOARDING_PASS_IMAGE as BOARDING_PASS_IMAGE, " +
                            "t.BOARDING_PASS_BOARDING_TIME as BOARDING_PASS_BOARDING_TIME, " +
                            "t.BOARDING_PASS_FARE as BOARDING_PASS_FARE, " +
                            "t.BOARDING_PASS_STATUS as BOARDING_PASS_STATUS, " +
                            "t.BOARDING_PASS_SEQUENCE_NO as BOARDING_PASS_SEQUENCE_NO, " +
                            "t.BOARDING_PASS_SEAT as BOARDING_PASS_SEAT, " +
                            "t.BOARDING_PASS_COMPARTMENT_DESIGNATOR as BOARDING_PASS_COMPARTMENT_DESIGNATOR, " +
                            "t.BOARDING_PASS_MAIL_RECIPIENT as BOARDING_PASS_MAIL_RECIPIENT, " +
                            "t.BOARDING_PASS_SMS_RECIPIENT as BOARDING_PASS_SMS_RECIPIENT, " +
                            "t.BOARDING_PASS_TERMINAL as BOARDING_PASS_TERMINAL, " +
                            "p.FIRSTNAME as FIRSTNAME, " +
                            "p.LASTNAME as LASTNAME, " +
                            "p.SALUTATION as SALUTATION, " +
                            "p.TYPE as TYPE" +
                            " FROM traveller as t" +
                            " LEFT JOIN passenger as p ON p.ID = t.PASSENGER_ID" +
                            " WHERE SEGMENT_ID = %d",
                    segmentId
            );
            // segmentId is already formatted into the text as a number, so no selection arguments
            // are passed.
            cursor = getReadableDatabase().rawQuery(query, null);

            while (cursor.moveToNext()) {
                passengers.add(new PassengerModel(cursor));
            }
        } catch (Exception exception) {
            Logger.getInstance().logException(-1, exception, "Error getSegmentPassengers: ", Database.class.getName());
            // On failure the segment simply gets an empty passenger list, so callers see it as
            // having no passengers rather than an error.
            return new ArrayList<>();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return passengers;
    }

    /**
     * The loop body runs at most once because of the break, so the result holds zero or one
     * segment: the first row in the caller's ORDER BY, with its passengers loaded. An empty cursor
     * gives an empty list.
     */
    private List<SegmentModel> getSpecificSegments(Cursor cursor) {
        List<SegmentModel> segments = new ArrayList<>();

        while (cursor.moveToFirst()) {
            SegmentModel segment = new SegmentModel(cursor);
            segment.passengers = getSegmentPassengers(getLong(cursor, SEGMENT.ID));
            segments.add(segment);
            break;
        }

        return segments;
    }

    /**
     * Same name-based column lookup as getInt; a NULL column comes back as null.
     */
    public static <T extends Enum<T>> String getString(Cursor cursor, Enum<T> key) {
        return cursor.getString(cursor.getColumnIndex(key.name()));
    }

    /**
     * Holds only the two link columns. An update with these values therefore leaves the
     * traveller's other columns, such as the boarding pass fields read in getSegmentPassengers, as
     * they were.
     */
    private static ContentValues getTravellerValues(long passengerId, long segmentId) {
        ContentValues values = new ContentValues();
        values.put(TRAVELLER.SEGMENT_ID.toString(), segmentId);
        values.put(TRAVELLER.PASSENGER_ID.toString(), passengerId);
        return values;
    }

    /**
     * Doubles each single quote so the value can sit inside a quoted SQL literal: ab'c becomes
     * ab''c. null stays null, which String.format then writes as the text null.
     */
    private static String mask(String value) {
        return value != null ? value.replaceAll("'", "''") : null;
    }

    /**
     * Selects the given enum columns with no WHERE clause; TextUtils.join uses each constant's
     * toString for the column names.
     */
    private static <T extends Enum<T>> String select(String table, Enum<T>[] colums) {
        return String.format(APP_LOCALE, "SELECT %s FROM %s", TextUtils.join(", ", colums), table);
    }

    /**
     * The single column of the result is the number of rows in the table.
     */
    private static String selectCount(String table) {
        return String.format(APP_LOCALE, "SELECT count(*) FROM %s", table);
    }

    /**
     * The join text takes the place of the table after FROM, while the columns are qualified with
     * the main table so names shared with the joined table stay unambiguous.
     */
    private static <T extends Enum<T>> String selectJoin(String table, Enum<T>[] colums, String join) {
        return String.format(APP_LOCALE, "SELECT %s FROM %s", Database.createSelectValuesWithTable(table, colums), join);
    }

    /**
     * Yields "segment LEFT JOIN lanlelor ON ..." (using the enums' table names), matching on
     * record locator, flight number, carrier code and departure timestamp together. A segment with
     * no row equal on all four keeps NULLs on the LANLELOR side, which
     * whereDepartureWithin4DaysAndNoBoardingPassEntry tests. Departure times must match to the
     * millisecond.
     */
    private String selectSegmentLeftJoinBoardingpass() {
        return String.format(APP_LOCALE, "%s" +
                        " LEFT JOIN %s ON %s.%s = %s.%s AND %s.%s = %s.%s AND %s.%s = %s.%s AND %s.%s = %s.%s",
                SEGMENT.table,
                LANLELOR.table,
                SEGMENT.table, SEGMENT.RECORD_LOCATOR,
                LANLELOR.table, LANLELOR.RECORD_LOCATOR,
                SEGMENT.table, SEGMENT.FLIGHT_NUMBER,
                LANLELOR.table, LANLELOR.FLIGHT_NUMBER,
                SEGMENT.table, SEGMENT.CARRIER_CODE,
                LANLELOR.table, LANLELOR.CARRIER_CODE,
                SEGMENT.table, SEGMENT.DEPARTURE_TIMESTAMP_UTC,
                LANLELOR.table, LANLELOR.DEPARTURE_TIMESTAMP_UTC
        );
    }

    /**
     * A null where omits the WHERE clause, which getLanleLor with ItemState.ANY relies on to read
     * every row. Otherwise the where text is appended after WHERE, so it may also carry ORDER BY
     * or LIMIT.
     */
    private static <T extends Enum<T>> String selectWhere(String table, Enum<T>[] colums, String where) {
        String select;
        if (where == null) {
            select = select(table, colums);
        } else {
            select = selectWhere(table, TextUtils.join(", ", colums), where);
        }
        return select;
    }

    /**
     * With a null where the plain join select is used. Otherwise the string overload takes its
     * arguments as columns, table, where, so the qualified columns go first and the join text
     * second.
     */
    private static <T extends Enum<T>> String selectWhereJoin(String table, String join, Enum<T>[] colums, String where) {
        String select;
        if (where == null) {
            select = selectJoin(table, colums, join);
        } else {
            select = selectWhereJoin(createSelectValuesWithTable(table, colums), join, where);
        }
        return select;
    }

    /**
     * Overwrites the LANLELOR row whose BOARDINGPASS_ID equals the model's id, with the quoted and
     * masked id placed in the text; zero matching rows is not an error.
     */
    private void updateBoardingPass(IndependentBoardingPassModel boardingPass) {
        getWritableDatabase().update(LANLELOR.table, boardingPass.getValues(), whereBoardingPass(boardingPass.id),
                null);
    }

    /**
     * A passenger is identified by first name, last name, salutation and type together. An
     * existing match is rewritten with the model's values and keeps its ID. Otherwise a new row is
     * inserted and its row ID returned, or -1 when the insert fails. An invalid model writes
     * nothing and returns -1, which updateOrInsertSegment reads as skip.
     */
    private long updateOrInsertPassenger(PassengerModel model) {
        if (!model.isValid()) {
            Logger.getInstance().logError("Error updateOrInsertPassenger: invalid passenger model", Database.class.getName());
            return -1;
        }
        ValuePair<String, String[]> where = wherePassengerParametrized(model);
        try (Cursor cursor = getReadableDatabase().query(PASSENGER.table, PASSENGER.stringValues(), where.first, where.second, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // The update uses the same condition as the lookup, so every row with that
                // identity is rewritten, while the ID returned is that of the first row read.
                getWritableDatabase().update(PASSENGER.table, model.getValues(), where.first, where.second);
                return getLong(cursor, PASSENGER.ID);
            } else {
                return getWritableDatabase().insert(PASSENGER.table, null, model.getValues());
            }
        } catch (Exception exception) {
            Logger.getInstance().logException(-1, exception, "Error insertBoardingPass: ", Database.class.getName());
            return -1;
        }
    }

    /**
     * Looks for the segment by record locator, journey index and segment index. On a hit all
     * matching rows are rewritten and the first ID is returned. On a miss the flight-info path
     * looks for a row without a record locator for the same flight and day, so an observed flight
     * can be turned into this booking segment while keeping its ID. Exceptions, including invalid
     * flight fields from that path, are logged and give -1.
     */
    private long updateOrInsertSegmentByBookingInformation(SegmentModel segment, boolean isAnonymous) {
        try (Cursor cursor = getReadableDatabase().
                query(SEGMENT.table,
                        SEGMENT.stringValues(),
                        "RECORD_LOCATOR = ? AND JOURNEY_INDEX = ? AND SEGMENT_INDEX = ?",
                        new String[]{
                                segment.recordLocator,
                                String.valueOf(segment.journeyIndex),
                                String.valueOf(segment.segmentIndex)},
                        null,
                        null,
                        null)) {

            if (cursor.moveToFirst()) {
                getWritableDatabase().
                        update(SEGMENT.table,
                                segment.getValues(),
                                "RECORD_LOCATOR = ? AND JOURNEY_INDEX = ? AND SEGMENT_INDEX = ?",
                                new String[]{
                                        segment.recordLocator,
                                        String.valueOf(segment.journeyIndex),
                                        String.valueOf(segment.segmentIndex)
                                });
                return getLong(cursor, SEGMENT.ID);
            } else {
                return updateOrInsertSegmentByFlightInfo(segment, isAnonymous);
            }
        } catch (Exception exception) {
            Logger.getInstance().logException(-1, exception, "Error updateOrInsertSegmentByBookingInformation: ", Database.class.getName());
            return -1;
        }
    }

    /**
     * Rejects invalid carrier code, flight number or day of origin with IllegalArgumentException
     * before any query. It only matches rows without a record locator. On a match it rewrites that
     * row by ID; otherwise it inserts a new row with ANONYMOUS set to 1 or 0 from isAnonymous, and
     * returns the new ID.
     */
    private long updateOrInsertSegmentByFlightInfo(SegmentModel segment, boolean isAnonymous) {
        if (!FlightFieldValidators.Validators.isCarrierCodeValid(segment.carrierCode)
                || !FlightFieldValidators.Validators.isFlightNumberValid(segment.flightNumber)
                || !FlightFieldValidators.Validators.isDayOfOriginValid(segment.dayOfOrigin)) {
            throw new IllegalArgumentException("segment.carrierCode or segment.flightNumber or segment" +
                    ".dayOfOrigin value is invalid");
        }

        try (Cursor cursor = getReadableDatabase()
                .query(SEGMENT.table,
                        SEGMENT.stringValues(),
                        "CARRIER_CODE = ? AND FLIGHT_NUMBER = ? AND DAY_OF_ORIGIN = ? AND " + EMPTY_RECORD_LOCATOR,
                        new String[]{
                                segment.carrierCode,
                                segment.flightNumber,
                                segment.dayOfOrigin},
                        null,
                        null,
                        null)) {

            long id;
            if (cursor.moveToFirst()) {
                id = getLong(cursor, SEGMENT.ID);
                getWritableDatabase().update(SEGMENT.table,
                        segment.getValues(),
                        "ID=?",
                        new String[]{String.valueOf(id)});
            } else {
                ContentValues contentValues = segment.getValues();
                // Only the insert path writes ANONYMOUS from the argument; the update path writes
                // just what segment.getValues supplies.
                contentValues.put(SEGMENT.ANONYMOUS.toString(), isAnonymous ? 1 : 0);
                id = getWritableDatabase().insert(SEGMENT.table, null, contentValues);
            }
            return id;
        } catch (Exception exception) {
            Logger.getInstance().logException(-1, exception, "Error updateOrInsertSegmentByBookingInformation: ", Database.class.getName());
            return -1;
        }
    }

    /**
     * Used when the segment lacks a complete booking key. The flight-field check sits outside the
     * try, so an IllegalArgumentException reaches the caller of updateOrInsertSegment. It matches
     * on flight and day regardless of record locator and looks only at the first row. If that row
     * holds locator ABC while the segment has none, the row is left unchanged, but its ID is still
     * returned and passengers are linked to it.
     */
    private long updateOrInsertSegmentByFlightInformation(SegmentModel segment, boolean isAnonymous) {
        if (!FlightFieldValidators.Validators.isCarrierCodeValid(segment.carrierCode)
                || !FlightFieldValidators.Validators.isFlightNumberValid(segment.flightNumber)
                || !FlightFieldValidators.Validators.isDayOfOriginValid(segment.dayOfOrigin)) {
            throw new IllegalArgumentException("segment.carrierCode or segment.flightNumber or segment" +
                    ".dayOfOrigin value is invalid");
        }

        long id = -1;
        String where = whereCarrierFlightAndDayOfOriginParametrized();
        String[] whereArgs = new String[]{
                segment.carrierCode,
                segment.flightNumber,
                segment.dayOfOrigin};
        try (Cursor cursor = getReadableDatabase().query(SEGMENT.table, SEGMENT.stringValues(), where, whereArgs, null, null, null)) {

            if (cursor.moveToFirst()) {
                id = getLong(cursor, SEGMENT.ID);
                String recordLocator = getString(cursor, SEGMENT.RECORD_LOCATOR);
                //Update where recordLocator is same or empty in DB
                if (TextUtils.isEmpty(recordLocator) || TextUtils.equals(segment.recordLocator, recordLocator)) {
                    // Only the row read is updated, not other rows for that flight and day.
                    getWritableDatabase().update(SEGMENT.table, segment.getValues(), "ID=?", new String[]{String.valueOf(id)});
                }

            } else {
                segment.getValues().put(SEGMENT.ANONYMOUS.toString(), isAnonymous ? 1 : 0);
                // SQLite's insert returns the new row ID, or -1 when the insert fails.
                id = getWritableDatabase().insert(SEGMENT.table, null, segment.getValues());
            }
            return id;
        } catch (Exception exception) {
            Logger.getInstance().logException(-1, exception, "Error updateOrInsertSegmentByFlightInformation: ",
                    Database.class.getName());
            // Returns whatever id held when the failure occurred: -1 if it happened before a row
            // was read, or the found row's ID if only the update failed.
            return id;
        }
    }

    /**
     * Keeps one link row per passenger and segment pair. An existing link is rewritten with the
     * same two IDs, leaving its other columns alone; otherwise one new row is inserted. Failures
     * are only logged, so a missing link goes unnoticed by the caller.
     */
    private void updateOrInsertTraveller(long passengerId, long segmentId) {
        try (Cursor cursor = getReadableDatabase().rawQuery(selectWhere(TRAVELLER.table, TRAVELLER.values(),
                wherePassengerAndSegment(passengerId, segmentId)), null)) {
            if (cursor != null && cursor.moveToFirst()) {
                getWritableDatabase().update(TRAVELLER.table, getTravellerValues(passengerId, segmentId),
                        wherePassengerAndSegment(passengerId, segmentId), null);
            } else {
                getWritableDatabase().insert(TRAVELLER.table, null, getTravellerValues(passengerId, segmentId));
            }
        } catch (Exception exception) {
            Logger.getInstance().logException(-1, exception, "Error updateOrInsertTraveller: ", Database.class.getName());
        }
    }

    /**
     * %1$d reuses the single argument, so both arrival columns are compared to the same instant. A
     * segment qualifies when either its scheduled arrival or the status-info new arrival is later
     * than now: with now 1000, arrival 900 and new arrival 1200 it matches.
     */
    private String whereArrivalAfter() {
        return String.format(APP_LOCALE, "(ARRIVAL_TIMESTAMP_UTC > %1$d OR "
                + "STATUS_INFO_NEW_ARRIVAL_TIMESTAMP_UTC > %1$d)", Instant.now().toEpochMilli());
    }

    /**
     * true selects rows that arrived before now and false those arriving now or later; a NULL
     * arrival matches neither. Rows with RESTRICTED 1 are left out, and so are rows whose
     * RESTRICTED is NULL, since NULL <> 1 is not true. The ORDER BY puts the latest departure
     * first, then sequence and pax type ascending.
     */
    private String whereArrivalOrderBySequencePaxType(boolean switchArrivalPredicate) {
        return String.format(APP_LOCALE, "ARRIVAL_TIMESTAMP_UTC %s %d AND RESTRICTED" +
                        " <> 1 ORDER BY %s.%s DESC, %s.%s ASC, %s.%s ASC",
                switchArrivalPredicate ? "<" : ">=",
                Instant.now().toEpochMilli(),
                LANLELOR.table,
                LANLELOR.DEPARTURE_TIMESTAMP_UTC,
                LANLELOR.table,
                LANLELOR.SEQUENCE,
                LANLELOR.table,
                LANLELOR.PAX_TYPE);
    }

    /**
     * Matches the textual BOARDINGPASS_ID column, with the id quoted and its quotes doubled by
     * mask.
     */
    private String whereBoardingPass(String boardingPass) {
        return String.format(APP_LOCALE, "BOARDINGPASS_ID = '%s'", mask(boardingPass));
    }

    /**
     * Matches LANLELOR's numeric row ID, qualified with the table name, so it also works inside a
     * join.
     */
    private String whereBoardingPassDatabaseId(long databaseId) {
        return String.format(APP_LOCALE, "%s.%s = %d", LANLELOR.table, LANLELOR.ID, databaseId);
    }

    /**
     * Qualified form of the flight-and-day condition; the three arguments must be bound as carrier
     * code, flight number, day of origin.
     */
    private String whereCarrierFlightAndDayOfOriginParametrized() {
        return String.format(APP_LOCALE, "%s.%s = ? AND %s.%s = ? AND %s.%s = ? ",
                SEGMENT.table, SEGMENT.CARRIER_CODE,
                SEGMENT.table, SEGMENT.FLIGHT_NUMBER,
                SEGMENT.table, SEGMENT.DAY_OF_ORIGIN);
    }

    /**
     * All four values must match. Each text value is trimmed and masked, so a null argument fails
     * at trim with a NullPointerException. The departure millis are written between quotes.
     */
    private String whereCarrierFlightAndDeparture(String recordLocator, String carrierCode, String flightnumber, long
            departure) {
        return String.format(APP_LOCALE, "%s.%s = '%s' AND %s.%s = '%s' AND %s.%s = '%s' AND %s.%s = '%d' ",
                LANLELOR.table, LANLELOR.RECORD_LOCATOR, mask(recordLocator.trim()),
                LANLELOR.table, LANLELOR.CARRIER_CODE, mask(carrierCode.trim()),
                LANLELOR.table, LANLELOR.FLIGHT_NUMBER, mask(flightnumber.trim()),
                LANLELOR.table, LANLELOR.DEPARTURE_TIMESTAMP_UTC, departure);
    }

    /**
     * One placeholder for the confirmation id, qualified with the segment table name.
     */
    private String whereConfirmationIdParametrized() {
        return String.format(APP_LOCALE, "%s.%s = ? ",
                SEGMENT.table, SEGMENT.CONFIRMATION_ID);
    }

    /**
     * true selects departures at or before now and false those after, so a departure exactly at
     * now counts as past. Rows without a record locator, the observed flights, are excluded either
     * way.
     */
    private String whereDeparture(boolean forPastFlights) {
        return String.format(APP_LOCALE, SEGMENT.DEPARTURE_TIMESTAMP_UTC + " %s %d AND " + SEGMENT.RECORD_LOCATOR + " IS NOT NULL",
                forPastFlights ? "<=" : ">",
                Instant.now().toEpochMilli());
    }

    /**
     * Keeps segments departing after now and no more than four days (345600000 ms) ahead that have
     * a record locator. It also requires that the left join found no LANLELOR row, which is why it
     * must be used with selectSegmentLeftJoinBoardingpass.
     */
    private String whereDepartureWithin4DaysAndNoBoardingPassEntry() {
        Instant now = Instant.now();
        return String.format(APP_LOCALE, "%s.%s > %d AND %s.%s <= %d AND %s.%s IS NOT NULL AND %s.%s IS NULL",
                SEGMENT.table, SEGMENT.DEPARTURE_TIMESTAMP_UTC, now.toEpochMilli(),
                SEGMENT.table, SEGMENT.DEPARTURE_TIMESTAMP_UTC, now.plus(4, ChronoUnit.DAYS).toEpochMilli(),
                SEGMENT.table, SEGMENT.RECORD_LOCATOR,
                LANLELOR.table, LANLELOR.RECORD_LOCATOR);
    }

    /**
     * The status is placed between quotes as given, without mask; its only caller passes the
     * constant CXL.
     */
    private String whereFlightStatus(String status) {
        return String.format(APP_LOCALE, "STATUS_INFO_LEGSTATE = '%s'", status);
    }

    /**
     * Both indexes are formatted as plain integers, with no table qualification.
     */
    private String whereJourneyAndSegment(int journeyIndex, int segmentIndex) {
        return String.format(APP_LOCALE, "JOURNEY_INDEX = %d AND SEGMENT_INDEX = %d", journeyIndex,
                segmentIndex);
    }

    /**
     * Compares against SEGMENT.LASTNAME with the name masked and quoted; a null lastname becomes
     * the text null.
     */
    private String whereLastname(String lastname) {
        return String.format(APP_LOCALE, SEGMENT.LASTNAME + " = '%s'", mask(lastname));
    }

    /**
     * Both IDs go in as integers, so the result only fits the traveller table.
     */
    private String wherePassengerAndSegment(long passengerId, long segmentId) {
        return String.format(APP_LOCALE, TRAVELLER.PASSENGER_ID + " = %d AND " + TRAVELLER.SEGMENT_ID + " = %d", passengerId, segmentId);
    }

    /**
     * The four arguments follow the placeholder order: first name, last name, salutation, type.
     */
    private ValuePair<String, String[]> wherePassengerParametrized(PassengerModel model) {
        return new ValuePair<>("FIRSTNAME = ? AND LASTNAME = ? AND SALUTATION = ? AND TYPE = ?", new String[]{
                model.firstname,
                model.lastname,
                model.salutation,
                model.type});
    }

    /**
     * null selects rows without a record locator via EMPTY_RECORD_LOCATOR. An empty string instead
     * gives RECORD_LOCATOR = '', which does not match rows holding NULL.
     */
    private String whereRecordLocator(String recordLocator) {
        return recordLocator == null ? EMPTY_RECORD_LOCATOR : String.format(APP_LOCALE, SEGMENT.RECORD_LOCATOR +
                " = '%s'", mask(recordLocator));
    }

    /**
     * Two placeholders, bound as record locator then last name.
     */
    private String whereRecordLocatorAndLastNameParameterized() {
        return String.format(APP_LOCALE, "%s.%s = ? AND %s.%s = ? ",
                SEGMENT.table, SEGMENT.RECORD_LOCATOR,
                SEGMENT.table, SEGMENT.LASTNAME);
    }

    /**
     * Builds an IN list by joining with "','": locators A and B give RECORD_LOCATOR IN ('A','B').
     * The trailing ORDER BY keeps each booking's rows together and ordered by departure, which the
     * grouping loop in getBookings depends on.
     */
    private String whereRecordLocators(Collection<String> recordLocators) {
        return String.format(APP_LOCALE, SEGMENT.RECORD_LOCATOR + " IN ('%s') ORDER BY RECORD_LOCATOR, " +
                SEGMENT.DEPARTURE_TIMESTAMP_UTC, TextUtils.join("','", recordLocators));
    }

    /**
     * Record locator and last name are trimmed and masked, so null arguments throw; the booking
     * type is written as a quoted number.
     */
    private String whereTypeAndRecordLocator(int type, String recordLocator, String lastname) {
        return String.format(APP_LOCALE, "%s.%s = '%s' AND %s.%s = '%d' AND %s.%s = '%s' ",
                SEGMENT.table, SEGMENT.RECORD_LOCATOR, Database.mask(recordLocator.trim()),
                SEGMENT.table, SEGMENT.BOOKING_TYPE, type,
                SEGMENT.table, SEGMENT.LASTNAME, Database.mask(lastname.trim()));
    }

    /**
     * The body is empty, so calls to close leave the shared connection open and the singleton
     * stays usable afterwards.
     */
    @Override
    public synchronized void close() {

    }

    /**
     * Removes every LANLELOR row whose BOARDINGPASS_ID equals the model's id.
     */
    public void deleteBoardingPass(IndependentBoardingPassModel boardingPass) {
        getWritableDatabase()
                .delete(LANLELOR.table, whereBoardingPass(boardingPass.id), null);
    }

    /**
     * delete returns the number of rows removed, so true means at least one row with that row ID
     * existed.
     */
    public boolean deleteBoardingPassById(long recordId) {
        int deletedId = getWritableDatabase()
                .delete(LANLELOR.table, whereBoardingPassDatabaseId(recordId), null);
        return deletedId > 0;
    }

    /**
     * LANLELOR rows whose arrival is now or later and which are not restricted, latest departure
     * first.
     */
    public List<IndependentBoardingPassModel> getActiveLanleLor() {
        return getLanleLor(ItemState.ACTIVE);
    }

    /**
     * Record locators of segments that have one and whose scheduled or new arrival is still ahead,
     * each mapped to a last name.
     */
    public Map<String, String> getActiveRecordLocators() {
        return getRecordLocators(selectWhere(SEGMENT.table, SEGMENT.values(), String.format(APP_LOCALE,
                SEGMENT.RECORD_LOCATOR + " IS NOT NULL AND %s", whereArrivalAfter())));
    }

    /**
     * Returns the first row with this id, or null when there is none or the query fails. The loop
     * returns on its first pass, so it acts as an if.
     */
    public IndependentBoardingPassModel getBoardingPass(String boardingPass) {
        try (Cursor cursor = getReadableDatabase().rawQuery(selectWhere(LANLELOR.table,
                LANLELOR.values(), whereBoardingPass(boardingPass)), null)) {
            while (cursor.moveToFirst()) {
                return new IndependentBoardingPassModel(cursor);
            }
        } catch (Exception exception) {
            Logger.getInstance().logException(-1, exception, "Error getLanleLor: ", Database.class.getName());
            return null;
        }
        return null;
    }

    /**
     * Reads the IMAGE column of the row with this row ID, or null when no row matches. There is no
     * catch, so query errors reach the caller.
     */
    public String getBoardingPassImageContent(long boardingPassId) {
        String boardingPassImage = null;
        try (Cursor cursor = getReadableDatabase().rawQuery(selectWhere(LANLELOR.table,
                LANLELOR.values(), whereBoardingPassDatabaseId(boardingPassId)), null)) {
            if (cursor.moveToFirst()) {
                boardingPassImage = cursor.getString(cursor.getColumnIndex(LANLELOR.IMAGE.name()));
            }
        }
        return boardingPassImage;
    }

    /**
     * First adds a bare model for each segment departing within four days that has no LANLELOR
     * row, filled only with booking fields from the segment. Then it appends all active LANLELOR
     * rows. Exceptions from the first query are not caught here.
     */
    public List<IndependentBoardingPassModel> getBoardingPassListForAPI() {
        List<IndependentBoardingPassModel> lanleLor = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery(selectWhereJoin(SEGMENT.table,
                selectSegmentLeftJoinBoardingpass(), SEGMENT.values(), whereDepartureWithin4DaysAndNoBoardingPassEntry()),
                null)) {
            while (cursor.moveToNext()) {
                String recordLocator = getString(cursor, SEGMENT.RECORD_LOCATOR);
                IndependentBoardingPassModel boardingPassModel = new IndependentBoardingPassModel();

                boardingPassModel.recordLocator = recordLocator;
                boardingPassModel.lastName = getString(cursor, SEGMENT.LASTNAME);
                boardingPassModel.type = getInt(cursor, SEGMENT.BOOKING_TYPE);
                boardingPassModel.operationNumber = getString(cursor, SEGMENT.OPERATION_NUMBER);
                boardingPassModel.tourOperatorId = getString(cursor, SEGMENT.TOUR_OPERATOR_ID);
                boardingPassModel.tourOperator = getString(cursor, SEGMENT.TOUR_OPERATOR_NAME);

                lanleLor.add(boardingPassModel);
            }
        }
        lanleLor.addAll(getActiveLanleLor());
        return lanleLor;
    }

    /**
     * Only segments with at least one traveller holding a boarding pass ID are included, mapped
     * from record locator to last name.
     */
    public HashMap<String, String> getBoardingPassRecordLocators() {
        return getRecordLocators("SELECT s.RECORD_LOCATOR, s.LASTNAME FROM segment as s, traveller as t WHERE t.BOARDING_PASS_ID is not null AND s.ID = t.SEGMENT_ID");
    }

    /**
     * Returns every LANLELOR row matching record locator, carrier, flight number and departure
     * millis. There is no catch, so errors propagate, including a NullPointerException for a null
     * text argument; the finally block still closes the cursor.
     */
    public List<IndependentBoardingPassModel> getLanleLor(String recordLocator, String carrierCode, String
            flightNumber, long departureTimestampUTC) {
        List<IndependentBoardingPassModel> lanleLor;

        Cursor cursor = null;
        try {
            lanleLor = new ArrayList<>();
            String where = whereCarrierFlightAndDeparture(recordLocator, carrierCode, flightNumber,
                    departureTimestampUTC);
            cursor = getReadableDatabase().rawQuery(selectWhere(LANLELOR.table, LANLELOR.values(),
                    where), null);

            while (cursor.moveToNext()) {
                lanleLor.add(new IndependentBoardingPassModel(cursor));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return lanleLor;
    }

    /**
     * The locator is bound as a parameter. Selecting unqualified columns keeps the plain names
     * BOARDING_PASS_ID and BOARDING_PASS_SEQUENCE_NO that the enum lookup needs. Rows with a null
     * or empty ID are skipped, and any failure yields an empty immutable list.
     */
    public List<FlightRequestBoardingPassModel> getLanleLorIdsForBooking(String recordLocator) {
        String where = "SELECT t.BOARDING_PASS_ID, t.BOARDING_PASS_SEQUENCE_NO"
                + " FROM traveller as t, segment as s"
                + " WHERE s.RECORD_LOCATOR = ? AND s.ID = t.SEGMENT_ID";

        try (Cursor cursor = getReadableDatabase().rawQuery(where, new String[]{recordLocator})) {
            List<FlightRequestBoardingPassModel> lanleLor = new ArrayList<>();
            while (cursor.moveToNext()) {
                String boardingPassId = getString(cursor, TRAVELLER.BOARDING_PASS_ID);
                if (!TextUtils.isEmpty(boardingPassId)) {
                    String sequence = getString(cursor, TRAVELLER.BOARDING_PASS_SEQUENCE_NO);
                    lanleLor.add(new FlightRequestBoardingPassModel(boardingPassId, sequence));
                }
            }
            return lanleLor;
        } catch (Exception exception) {
            Logger.getInstance().logException(-1, exception, "Error getLanleLorIdsForBooking: ", Database.class.getName());
            return Collections.emptyList();
        }
    }

    /**
     * @param forold true if old bookings should be returned
     * @return all bookings with their segments that are in the future or past
     */
    public List<SegmentModel> getBookings(boolean forold) {
        // Declared outside the try so the finally block can close it after either a return or an
        // exception.
        Cursor cursor = null;
        try {

            // The first query only collects the distinct record locators that have a segment on
            // the requested side of now. Duplicate locators collapse in the map's key set. The
            // second query then loads those bookings' segments on the same side, by departure.
            Set<String> recordLocators = getRecordLocators(selectWhere(SEGMENT.table, SEGMENT.values(), whereDeparture
                    (forold))).keySet();

            // BookingSortModel groups consecutive rows sharing one record locator into one booking
            // before sorting.
            ArrayList<BookingSortModel> bookings = new ArrayList<>();
            BookingSortModel booking = null;

            String query = selectWhere(SEGMENT.table, SEGMENT.values(),
                    whereDeparture(forold) + " AND " + whereRecordLocators(recordLocators));
            cursor = getReadableDatabase().rawQuery(query, null);

            // The first booking starts empty, and its null locator keeps the first row from
            // closing a booking.
            booking = new BookingSortModel();

            while (cursor.moveToNext()) {
                SegmentModel segment = new SegmentModel(cursor);
                segment.passengers = getSegmentPassengers(getLong(cursor, SEGMENT.ID));

                //New booking
                if (booking.recordLocator != null && !booking.recordLocator.equals(segment.recordLocator)) {
                    // A change of locator closes the previous booking. Rows for A, A, B give
                    // booking A with two segments, added when B's row arrives, then B starts anew.
                    addModel(forold, bookings, booking);
                    booking = new BookingSortModel();
                }

                booking.recordLocator = segment.recordLocator;
                booking.addBookingsSegment(segment);
            }

            //Add last booking
            addModel(forold, bookings, booking);

            // Order comes from BookingSortModel's own comparison, and past bookings get it
            // reversed. An empty last booking contributes no segments to the result.
            Collections.sort(bookings);
            if (forold) {
                Collections.reverse(bookings);
            }

            // Flattens the sorted bookings back into one segment list, keeping each booking's
            // segments in departure order.
            List<SegmentModel> returns = new ArrayList<>();
            for (BookingSortModel bookings1 : bookings) {
                returns.addAll(bookings1.bookingsSegments);
            }
            return returns;
        } catch (Exception exception) {
            // Any failure, including in a passenger lookup, is logged and yields an empty list.
            Logger.getInstance().logException(-1, exception, "Error insertBoardingPass: ", Database.class.getName());
            return new ArrayList<>();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * LANLELOR rows whose arrival is before now and which are not restricted, latest departure
     * first.
     */
    public List<IndependentBoardingPassModel> getExpiredLanleLor() {
        return getLanleLor(ItemState.EXPIRED);
    }

    /**
     * An invalid confirmation id gives an empty list, not null. Otherwise every segment with that
     * id is returned with its passengers, and on error the segments gathered so far are returned.
     */
    public List<SegmentModel> getFlightByConfirmationId(String confirmationId) {
        List<SegmentModel> flightModels = new ArrayList<>();
        if (!FlightFieldValidators.Validators.isConfirmationIdValid(confirmationId)) {
            Logger.getInstance().logError("Error getFlightByConfirmationId: invalid confirmationId",
                    Database.class.getName());
            return flightModels;
        }

        try (Cursor cursor = getReadableDatabase().query(SEGMENT.table,
                SEGMENT.stringValues(),
                whereConfirmationIdParametrized(),
                new String[]{confirmationId},
                null,
                null,
                null)) {

            while (cursor.moveToNext()) {
                SegmentModel segment = new SegmentModel(cursor);
                segment.passengers = getSegmentPassengers(getLong(cursor, SEGMENT.ID));
                flightModels.add(segment);
            }
            return flightModels;
        } catch (Exception exception) {
            Logger.getInstance().logException(-1, exception, "Error getFlightByConfirmationId: ", Database.class.getName());
            return flightModels;
        }
    }

    /**
     * Unlike getFlightByConfirmationId, an invalid last name or any failure yields null, while no
     * match yields an empty list, so callers must handle both. Only the last name is validated;
     * the record locator is bound as given.
     */
    public List<SegmentModel> getFlightByName(String recordLocator, String lastname) {
        if (!FlightFieldValidators.Validators.isLastNameValid(lastname)) {
            Logger.getInstance().logError("Error getFlightByName: invalid arguments", Database.class.getName());
            return null;
        }

        try (Cursor cursor = getReadableDatabase().query(SEGMENT.table,
                SEGMENT.stringValues(),
                whereRecordLocatorAndLastNameParameterized(),
                new String[]{recordLocator, lastname},
                null,
                null,
                null)) {

            List<SegmentModel> segments = new ArrayList<>();
            while (cursor.moveToNext()) {
                SegmentModel segment = new SegmentModel(cursor);
                segment.passengers = getSegmentPassengers(getLong(cursor, SEGMENT.ID));
                segments.add(segment);
            }
            return segments;
        } catch (Exception exception) {
            Logger.getInstance().logException(-1, exception, "Error getFlightByName: ", Database.class.getName());
            return null;
        }
    }

    /**
     * Returns at most one segment: the earliest departing among those not yet arrived with leg
     * state CXL. An empty list means none, and null means the query failed.
     */
    public List<SegmentModel> getNextCancelledSegment() {
        try (Cursor cursor = getReadableDatabase().rawQuery(selectWhere(SEGMENT.table, SEGMENT.values(),
                whereArrivalAfter() + " AND (" + whereFlightStatus("CXL") + ") ORDER BY " +
                        SEGMENT.DEPARTURE_TIMESTAMP_UTC + " asc"), null)) {
            return getSpecificSegments(cursor);
        } catch (Exception exception) {
            Logger.getInstance().logException(-1, exception, "Error getNextFlight: ", Database.class.getName());
            return null;
        }
    }

    /**
     * The earliest departing segment not yet arrived, booked or observed alike, since no record
     * locator condition is applied. An empty list means none, and null means the query failed.
     */
    public List<SegmentModel> getNextSegment() {
        try (Cursor cursor = getReadableDatabase().rawQuery(selectWhere(SEGMENT.table, SEGMENT.values(),
                whereArrivalAfter() + " ORDER BY " + SEGMENT.DEPARTURE_TIMESTAMP_UTC + " asc"), null)) {
            return getSpecificSegments(cursor);
        } catch (Exception exception) {
            Logger.getInstance().logException(-1, exception, "Error getNextFlight: ", Database.class.getName());
            return null;
        }
    }

    /**
     * Looks only at rows without a record locator, returning the first match with its offset
     * date-times set, or null on invalid input, no match or error. Passengers are not loaded.
     */
    public SegmentModel getObservedFlight(String carrierCode, String flightNumber, String dayOfOrigin) {

        if (!FlightFieldValidators.Validators.isFlightNumberValid(flightNumber)
                || !FlightFieldValidators.Validators.isCarrierCodeValid(carrierCode)
                || !FlightFieldValidators.Validators.isDayOfOriginValid(dayOfOrigin)) {
            Logger.getInstance().logError("Error getObservedFlight: invalid arguments", Database.class.getName());
            return null;
        }

        try (Cursor cursor = getReadableDatabase()
                .query(SEGMENT.table,
                        SEGMENT.stringValues(),
                        whereCarrierFlightAndDayOfOriginParametrized() + " AND " + EMPTY_RECORD_LOCATOR,
                        new String[]{
                                carrierCode,
                                flightNumber,
                                dayOfOrigin},
                        null,
                        null,
                        null)) {
            if (cursor.moveToFirst()) {
                SegmentModel segment = new SegmentModel(cursor);
                segment.setOffsetDateTimes();
                return segment;
            }
            return null;
        } catch (Exception exception) {
            Logger.getInstance().logException(-1, exception, "Error getSegment: ", Database.class.getName());
            return null;
        }
    }

    /**
     * A limit of zero or less means no LIMIT clause, while 5 appends LIMIT 5. Only observed
     * flights whose scheduled or new arrival is still ahead are returned, without passengers.
     */
    public List<SegmentModel> getObservedFlights(int limit) {
        List<SegmentModel> segments;

        Cursor cursor = null;
        try {
            segments = new ArrayList<>();

            String query = selectWhere(SEGMENT.table, SEGMENT.values(),
                    whereArrivalAfter() + " AND " + whereRecordLocator(null) + (limit > 0 ?
                            " LIMIT " + limit : ""));
            cursor = getReadableDatabase().rawQuery(query, null);

            while (cursor.moveToNext()) {
                segments.add(new SegmentModel(cursor));
            }
        } catch (Exception exception) {
            Logger.getInstance().logException(-1, exception, "Error getObservedFlights: ", Database.class.getName());
            return new ArrayList<>();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return segments;
    }

    /**
     * Returns only the first matching row, without passengers. An invalid last name gives null
     * without logging, unlike getFlightByName.
     */
    public SegmentModel getSegmentByName(String recordLocator, String lastname) {
        if (!FlightFieldValidators.Validators.isLastNameValid(lastname)) {
            return null;
        }

        try (Cursor cursor = getReadableDatabase().query(SEGMENT.table,
                SEGMENT.stringValues(),
                whereRecordLocatorAndLastNameParameterized(),
                new String[]{recordLocator, lastname},
                null,
                null,
                null)) {

            if (cursor.moveToFirst()) {
                return new SegmentModel(cursor);
            }
            return null;
        } catch (Exception exception) {
            Logger.getInstance().logException(-1, exception, "Error getSegmentByName: ", Database.class.getName());
            return null;
        }
    }

    /**
     * First segment with the given booking type, record locator and last name, or null. Null text
     * arguments throw inside the try and are logged, so they also give null.
     */
    public SegmentModel getSegmentByType(int type, String recordLocator, String lastname) {
        try (Cursor cursor = getReadableDatabase().rawQuery(selectWhere(SEGMENT.table, SEGMENT.values(),
                whereTypeAndRecordLocator(type, recordLocator, lastname)), null)) {

            if (cursor.moveToFirst()) {
                return new SegmentModel(cursor);
            }
            return null;
        } catch (Exception exception) {
            Logger.getInstance().logException(-1, exception, "Error getSegmentByType: ", Database.class.getName());
            return null;
        }
    }

    /**
     * Every segment row with passengers and offset date-times, at one extra passenger query per
     * segment. Failures give an empty list.
     */
    public List<SegmentModel> getSegments() {
        List<SegmentModel> segments;

        try (Cursor cursor = getReadableDatabase().rawQuery(select(SEGMENT.table, SEGMENT.values()), null)) {
            segments = new ArrayList<>();
            while (cursor.moveToNext()) {
                SegmentModel segmentModel = new SegmentModel(cursor);
                segmentModel.passengers = getSegmentPassengers(getLong(cursor, SEGMENT.ID));
                segmentModel.setOffsetDateTimes();
                segments.add(segmentModel);
            }
        } catch (Exception exception) {
            Logger.getInstance().logException(-1, exception, "Error getSegments: ", Database.class.getName());
            return new ArrayList<>();
        }

        return segments;
    }

    /**
     * Inserts without checking for an existing id; updateLanleLor checks with getBoardingPass
     * first.
     */
    public void insertBoardingPass(IndependentBoardingPassModel boardingPass) {
        getWritableDatabase().insert(LANLELOR.table, null, boardingPass.getValues());
    }

    /**
     * Runs once when the database file is first created; getInstance runs createTables again on
     * top of this.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        createTables(db);
    }

    /**
     * Only the old version is passed on, so DatabaseUpgrader works from the stored version up to
     * DATABASE_VERSION.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldDbVersion, int newDbVersion) {
        DatabaseUpgrader.onUpgrade(sqLiteDatabase, oldDbVersion);
    }

    /**
     * A null record locator targets rows without one; the last name and both indexes must also
     * match. Only segment rows are deleted here, and traveller rows are not touched by this
     * method.
     */
    public void removeFlight(String recordLocator, String lastname, int journeyIndex, int segmentIndex) {
        getWritableDatabase().delete(SEGMENT.table, whereRecordLocator(recordLocator) + " AND " + whereLastname(lastname) + " AND " +
                whereJourneyAndSegment(journeyIndex, segmentIndex), null);
    }

    /**
     * Returns the number of rows deleted, or -1 for invalid input, so a rejection can be told
     * apart from zero matches. Only rows without a record locator are deleted.
     */
    public int removeObservedFlight(String carrierCode, String flightNumber, String dayOfOrigin) {
        if (!FlightFieldValidators.Validators.isFlightNumberValid(flightNumber)
                || !FlightFieldValidators.Validators.isCarrierCodeValid(carrierCode)
                || !FlightFieldValidators.Validators.isDayOfOriginValid(dayOfOrigin)) {
            Logger.getInstance().logError("Error removeObservedFlight: invalid arguments", Database.class.getName());
            return -1;
        }

        return getWritableDatabase()
                .delete(SEGMENT.table,
                        WHERE_CARRIER_FLIGHT_AND_ORIGIN_PARAMETRIZED + " AND " + EMPTY_RECORD_LOCATOR,
                        new String[]{
                                carrierCode,
                                flightNumber,
                                dayOfOrigin});
    }

    /**
     * NEW, CHANGED and RESTRICTED upsert by id, DELETED removes, and any other status is ignored.
     * A null status makes the string switch throw a NullPointerException, which is caught per item
     * so the rest of the list still runs. synchronized keeps two calls on this instance from
     * interleaving lookup and insert.
     */
    public synchronized void updateLanleLor(List<IndependentBoardingPassModel> lanleLor) {
        for (IndependentBoardingPassModel boardingPass : lanleLor) {
            boardingPass.setOffsetDateTimes();

            try {
                switch (boardingPass.status) {
                    case "NEW":
                    case "CHANGED":
                    case "RESTRICTED":
                        if (getBoardingPass(boardingPass.id) != null) {
                            updateBoardingPass(boardingPass);
                        } else {
                            insertBoardingPass(boardingPass);
                        }
                        break;

                    case "DELETED":
                        deleteBoardingPass(boardingPass);
                        break;
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Locator X1 with journey 0 and segment 1 takes the booking path; an empty locator or an index
     * of -1 takes the flight path. Passengers are skipped when skipPassenger is set, and a link is
     * made only for passengers stored with an ID of 0 or more.
     */
    public void updateOrInsertSegment(SegmentModel segment, boolean skipPassenger, boolean isAnonymous) {
        segment.setOffsetDateTimes();

        long id;
        if (!TextUtils.isEmpty(segment.recordLocator) && segment.journeyIndex >= 0 && segment.segmentIndex >= 0) {
            id = updateOrInsertSegmentByBookingInformation(segment, isAnonymous);
        } else {
            id = updateOrInsertSegmentByFlightInformation(segment, isAnonymous);
        }

        if (!skipPassenger && segment.passengers != null) {
            for (PassengerModel passenger : segment.passengers) {
                if (passenger != null) {
                    long passengerId = updateOrInsertPassenger(passenger);
                    if (passengerId > -1) {
                        updateOrInsertTraveller(passengerId, id);
                    }
                }
            }
        }
    }

    /**
     * A null list does nothing; each segment gets its offset date-times set here and again inside
     * updateOrInsertSegment.
     */
    public void updateOrInsertSegments(List<SegmentModel> segments, boolean skipPassenger, boolean isAnonymous) {
        if (segments != null) {
            for (SegmentModel segment : segments) {
                segment.setOffsetDateTimes();
                updateOrInsertSegment(segment, skipPassenger, isAnonymous);
            }
        }
    }

    /**
     * The where text follows WHERE verbatim, so it may carry ORDER BY and LIMIT after the
     * condition.
     */
    private static String selectWhere(String table, String columns, String where) {
        return String.format(APP_LOCALE, "SELECT %s FROM %s WHERE %s", columns, table, where);
    }

    /**
     * Takes the columns first and the table or join text second, the reverse of the enum-based
     * overload's order.
     */
    private static String selectWhereJoin(String columns, String table, String where) {
        return String.format(APP_LOCALE, "SELECT %s FROM %s WHERE %s", columns, table, where);
    }

    /**
     * ANY leaves the where null, so every LANLELOR row is returned in no set order, restricted and
     * expired ones included.
     */
    public List<IndependentBoardingPassModel> getLanleLor() {
        return getLanleLor(ItemState.ANY);
    }

    /**
     * Selects which LANLELOR rows getLanleLor reads: all, arrival now or later, or arrival before
     * now.
     */
    private enum ItemState {
        ANY, ACTIVE, EXPIRED
    }

    /**
     * EXPIRED and ACTIVE add the arrival, restriction and ordering clause, while ANY reads the
     * table without a WHERE. Failures are logged and give an empty list.
     */
    private List<IndependentBoardingPassModel> getLanleLor(ItemState state) {
        List<IndependentBoardingPassModel> lanleLor;
        Cursor cursor = null;

        try {
            lanleLor = new ArrayList<>();
            String where = null;
            if (ItemState.EXPIRED == state) {
                where = whereArrivalOrderBySequencePaxType(true);
            } else if (ItemState.ACTIVE == state) {
                where = whereArrivalOrderBySequencePaxType(false);
            }
            cursor = getReadableDatabase().rawQuery(selectWhere(LANLELOR.table, LANLELOR.values(), where), null);
            while (cursor.moveToNext()) {
                IndependentBoardingPassModel boardingPassModel = new IndependentBoardingPassModel(cursor);
                lanleLor.add(boardingPassModel);
            }
        } catch (Exception exception) {
            Logger.getInstance().logException(-1, exception, "Error getLanleLor: ", Database.class.getName());
            return new ArrayList<>();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return lanleLor;
    }

    /**
     * Column type fragments for the table definitions joined by create.
     */
    public static class SqlDefinitions {

        /**
         * AUTOINCREMENT keeps SQLite from reusing the ID of a deleted row.
         */
        public static final String primary_key = "integer PRIMARY KEY AUTOINCREMENT";

        public static final String integer_not_null = "integer NOT NULL";

        /**
         * An insert that omits this column stores 0; there is no NOT NULL constraint, so an
         * explicit NULL is still accepted.
         */
        public static final String integer_nullable = "integer DEFAULT 0";

        public static final String integer_default_1 = "integer DEFAULT 1";

        public static final String text_not_null = "text NOT NULL";

        /**
         * An insert that omits this column stores NULL.
         */
        public static final String text_nullable = "text DEFAULT NULL";
    }
}
