/*
 * Stores and reads booking travel plans in a Room SQLite database: one travel_plan row per booking
 * code, plus rows in five related tables for journeys, segments, a baggage overview, baggage
 * passengers and baggage items. Writes go through one insertion adapter per entity. Each adapter
 * turns entity fields into positional SQL parameters, converting date-times to strings through two
 * shared converters, booleans to 1 or 0, and the flight status enum to its name. Reads return
 * Flows that re-run a cursor query whenever their table changes, rebuilding entities by reversing
 * those conversions. Blocking deletes each run in their own transaction, while the suspending
 * insert and save methods put their whole write inside one transaction.
 */
package app.boardingpass.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.booking.model.BaggageItemEntity;
import app.booking.model.BaggageOverviewEntity;
import app.booking.model.BaggagePassengerEntity;
import app.booking.model.TravelPlanEntity;
import app.booking.model.TravelPlanJourneyEntity;
import app.booking.model.TravelPlanSegmentEntity;
import app.booking.model.TravelPlanWithRelations;

import com.bravaren.v2.app.core.data.storage.BookingsDatabase;

import converter.LocalDateTimeConverter;
import converter.OffsetDateTimeConverter;

import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements the BookingRepository2 data methods against the database passed to the constructor.
 * saveBookings also reaches back to the inherited implementation through runTransactionBody.
 */
public final class TravelPlanDaoImpl extends BookingRepository2 {
    /**
     * Same database object that was handed to super. Every statement, query, Flow and transaction
     * in this class runs against it.
     */
    private final RoomDatabase __db;
    /**
     * Each adapter compiles its INSERT text once and reuses it for every insert call. Bind indexes
     * inside each adapter must follow the column order of its query string, or values land in the
     * wrong columns.
     */
    private final EntityInsertionAdapter<TravelPlanEntity> __insertionAdapterOfTravelPlanEntity;
    private final EntityInsertionAdapter<TravelPlanJourneyEntity> __insertionAdapterOfTravelPlanJourneyEntity;
    private final EntityInsertionAdapter<TravelPlanSegmentEntity> __insertionAdapterOfTravelPlanSegmentEntity;
    private final EntityInsertionAdapter<BaggageOverviewEntity> __insertionAdapterOfBaggageOverviewEntity;
    private final EntityInsertionAdapter<BaggagePassengerEntity> __insertionAdapterOfBaggagePassengerEntity;
    private final EntityInsertionAdapter<BaggageItemEntity> __insertionAdapterOfBaggageItemEntity;
    /**
     * Reusable delete statement for deleteBooking. Each use must pair acquire with release so the
     * holder can hand the statement out again.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByTourOperator;

    /**
     * One converter instance is shared by every bind and cursor read below. Writes and reads use
     * the same converter, so a stored string parses back into the value it came from.
     */
    private final OffsetDateTimeConverter __offsetDateTimeConverter = new OffsetDateTimeConverter();

    private final LocalDateTimeConverter __localDateTimeConverter = new LocalDateTimeConverter();

    /**
     * Builds all six insertion adapters and the shared delete statement up front. None of them
     * touch the database until an insert or delete method runs.
     */
    public TravelPlanDaoImpl(final BookingsDatabase newDatabase) {
        super(newDatabase);
        this.__db = newDatabase;
        this.__insertionAdapterOfTravelPlanEntity = new EntityInsertionAdapter<TravelPlanEntity>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE means a row that conflicts on a primary or unique key is
                // removed and the new row written. Saving the same plan twice overwrites it
                // instead of failing.
                return "INSERT OR REPLACE INTO `travel_plan` (`booking_code`,`tour_operator_booking_code`,`last_name`,`last_updated_timestamp`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TravelPlanEntity value) {
                // Bind indexes are 1-based and follow the column list: 1 booking_code, 2
                // tour_operator_booking_code, 3 last_name, 4 last_updated_timestamp.
                stmt.bindString(1, value.getBookingCode());
                // The tour operator code is optional. bindString is used only for a present value,
                // and an absent one is stored as SQL NULL.
                if (value.getTourOperatorBookingCode() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTourOperatorBookingCode());
                }
                stmt.bindString(3, value.getLastName());
                // The timestamp becomes a string through the shared converter, and a null result
                // is stored as NULL. observeJourneys rejects such a row with IllegalStateException
                // when it reads it back.
                final String _tmp = __offsetDateTimeConverter.fromOffsetDateTime(value.getLastUpdatedTimestamp());
                if (_tmp == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmp);
                }
            }
        };
        this.__insertionAdapterOfTravelPlanJourneyEntity = new EntityInsertionAdapter<TravelPlanJourneyEntity>(__db) {
            @Override
            public String createQuery() {
                // Eleven columns and eleven placeholders. The bind method below must bind exactly
                // indexes 1 to 11 in this order.
                return "INSERT OR REPLACE INTO `travel_plan_journey` (`booking_code`,`departure_airport_tlc`,`departure_airport_name`,`scheduled_arrival_airport_tlc`,`scheduled_arrival_airport_name`,`journey_number`,`show_wings_magazin_widget`,`allowed_to_show_promotion_widget`,`show_wings_bistro_shop_widget`,`show_travel_guide`,`show_feedback_widget`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TravelPlanJourneyEntity value) {
                stmt.bindString(1, value.getBookingCode());
                stmt.bindString(2, value.getDepartureAirportTlc());
                stmt.bindString(3, value.getDepartureAirportName());
                stmt.bindString(4, value.getScheduledArrivalAirportTlc());
                stmt.bindString(5, value.getScheduledArrivalAirportName());
                // journey_number is an int widened to long for binding. The reader narrows it back
                // with getInt.
                stmt.bindLong(6, value.getJourneyNumber());
                // Booleans are stored as integers: true becomes 1 and false becomes 0. The journey
                // reader maps any non-zero value back to true.
                final int _tmp = value.getShowWingsMagazinWidget() ? 1 : 0;
                stmt.bindLong(7, _tmp);
                final int _tmp_1 = value.getAllowedToShowPromotionWidget() ? 1 : 0;
                stmt.bindLong(8, _tmp_1);
                final int _tmp_2 = value.getShowWingsBistroShopWidget() ? 1 : 0;
                stmt.bindLong(9, _tmp_2);
                final int _tmp_3 = value.getShowTravelGuide() ? 1 : 0;
                stmt.bindLong(10, _tmp_3);
                final int _tmp_4 = value.getShowFeedbackWidget() ? 1 : 0;
                stmt.bindLong(11, _tmp_4);
            }
        };
        this.__insertionAdapterOfTravelPlanSegmentEntity = new EntityInsertionAdapter<TravelPlanSegmentEntity>(__db) {
            @Override
            public String createQuery() {
                // Seventeen columns and seventeen placeholders, bound below in the same order.
                // journey_number and segment_number come last, at 16 and 17.
                return "INSERT OR REPLACE INTO `travel_plan_segment` (`booking_code`,`departure_airport_tlc`,`departure_airport_name`,`scheduled_arrival_airport_tlc`,`scheduled_arrival_airport_name`,`scheduled_departure_time_local`,`scheduled_arrival_time_local`,`actual_arrival_airport_tlc`,`actual_arrival_airport_name`,`actual_departure_time_local`,`actual_arrival_time_local`,`next_info_date`,`show_diversion_card`,`flight_status`,`irreg_confirmation_id`,`journey_number`,`segment_number`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, TravelPlanSegmentEntity value) {
                stmt.bindString(1, value.getBookingCode());
                stmt.bindString(2, value.getDepartureAirportTlc());
                stmt.bindString(3, value.getDepartureAirportName());
                stmt.bindString(4, value.getScheduledArrivalAirportTlc());
                stmt.bindString(5, value.getScheduledArrivalAirportName());
                // Each date-time goes through the converter, and a null result binds NULL.
                // observeServices later treats only the two scheduled times as mandatory; the
                // actual times and next info date may stay NULL.
                final String _tmp = __localDateTimeConverter.fromLocalDateTime(value.getScheduledDepartureTimeLocal());
                if (_tmp == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmp);
                }
                final String _tmp_1 = __localDateTimeConverter.fromLocalDateTime(value.getScheduledArrivalTimeLocal());
                if (_tmp_1 == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, _tmp_1);
                }
                // The actual arrival airport code and name are optional. Either one is stored as
                // NULL when absent.
                if (value.getActualArrivalAirportTlc() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getActualArrivalAirportTlc());
                }
                if (value.getActualArrivalAirportName() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getActualArrivalAirportName());
                }
                final String _tmp_2 = __localDateTimeConverter.fromLocalDateTime(value.getActualDepartureTimeLocal());
                if (_tmp_2 == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, _tmp_2);
                }
                final String _tmp_3 = __localDateTimeConverter.fromLocalDateTime(value.getActualArrivalTimeLocal());
                if (_tmp_3 == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, _tmp_3);
                }
                final String _tmp_4 = __localDateTimeConverter.fromLocalDateTime(value.getNextInfoDate());
                if (_tmp_4 == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, _tmp_4);
                }
                // The diversion flag is stored as 1 or 0, like the journey flags.
                final int _tmp_5 = value.getShowDiversionCard() ? 1 : 0;
                stmt.bindLong(13, _tmp_5);
                // Flight status is stored as its constant name, so DELAYED is written as the text
                // DELAYED. A null status fails inside __FlightStatus_enumToString before anything
                // is bound.
                stmt.bindString(14, __FlightStatus_enumToString(value.getFlightStatus()));
                // irreg_confirmation_id is optional and binds NULL when missing.
                if (value.getIrregConfirmationId() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.getIrregConfirmationId());
                }
                stmt.bindLong(16, value.getJourneyNumber());
                stmt.bindLong(17, value.getSegmentNumber());
            }
        };
        this.__insertionAdapterOfBaggageOverviewEntity = new EntityInsertionAdapter<BaggageOverviewEntity>(__db) {
            @Override
            public String createQuery() {
                // Three columns: booking code, journey number and the button-visibility flag as 1
                // or 0.
                return "INSERT OR REPLACE INTO `baggage_overview` (`booking_code`,`journey_number`,`is_book_additional_baggage_button_visible`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BaggageOverviewEntity value) {
                stmt.bindString(1, value.getBookingCode());
                stmt.bindLong(2, value.getJourneyNumber());
                final int _tmp = value.isBookAdditionalBaggageButtonVisible() ? 1 : 0;
                stmt.bindLong(3, _tmp);
            }
        };
        this.__insertionAdapterOfBaggagePassengerEntity = new EntityInsertionAdapter<BaggagePassengerEntity>(__db) {
            @Override
            public String createQuery() {
                // Passenger rows carry booking code, journey number and passenger number.
                // baggage_item rows repeat the same three values ahead of their own item number.
                return "INSERT OR REPLACE INTO `baggage_passenger` (`booking_code`,`journey_number`,`passenger_number`,`first_name`,`last_name`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BaggagePassengerEntity value) {
                stmt.bindString(1, value.getBookingCode());
                stmt.bindLong(2, value.getJourneyNumber());
                stmt.bindLong(3, value.getPassengerNumber());
                stmt.bindString(4, value.getFirstName());
                stmt.bindString(5, value.getLastName());
            }
        };
        this.__insertionAdapterOfBaggageItemEntity = new EntityInsertionAdapter<BaggageItemEntity>(__db) {
            @Override
            public String createQuery() {
                // Nine columns. Only more_info_url, at index 9, is nullable in this bind.
                return "INSERT OR REPLACE INTO `baggage_item` (`booking_code`,`journey_number`,`passenger_number`,`baggage_item_number`,`name`,`description`,`count`,`type`,`more_info_url`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, BaggageItemEntity value) {
                stmt.bindString(1, value.getBookingCode());
                stmt.bindLong(2, value.getJourneyNumber());
                stmt.bindLong(3, value.getPassengerNumber());
                stmt.bindLong(4, value.getBaggageItemNumber());
                stmt.bindString(5, value.getName());
                stmt.bindString(6, value.getDescription());
                stmt.bindLong(7, value.getCount());
                stmt.bindString(8, value.getType());
                // A missing URL is stored as NULL rather than passed to bindString.
                if (value.getMoreInfoUrl() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getMoreInfoUrl());
                }
            }
        };
        // Statement text is fixed, so one compiled statement serves every deleteBooking call. Only
        // the bound argument changes between calls.
        this.__preparedStmtOfDeleteByTourOperator = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes every travel_plan row whose tour_operator_booking_code equals the
                // argument. Rows whose code is NULL never match, because equality with NULL is not
                // true in SQL.
                final String _query = "DELETE FROM travel_plan WHERE tour_operator_booking_code = ?";
                return _query;
            }
        };
    }

    // Runs the inherited implementation; called from within the transaction in saveBookings.
    private Object runTransactionBody(final TravelPlanWithRelations[] objects,
            Continuation continuation) {
        // Whatever the inherited call returns goes back through withTransaction as the
        // transaction's result.
        return super.saveBookings(objects, continuation);
    }
    
    /**
     * Maps each FlightStatus constant to its exact name. The default branch is reached only by a
     * constant that has no case here. Switching on a null value throws NullPointerException before
     * any branch runs.
     */
    private String __FlightStatus_enumToString(final TravelPlanSegmentEntity.FlightStatus _value) {
        switch (_value) {
            case ON_TIME: return "ON_TIME";
            case ARRIVED_ON_TIME: return "ARRIVED_ON_TIME";
            case ARRIVED_DELAYED: return "ARRIVED_DELAYED";
            case DIVERTED: return "DIVERTED";
            case DELAYED: return "DELAYED";
            case CANCELLED: return "CANCELLED";
            case UNKNOWN: return "UNKNOWN";
            default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
        }
    }

    /**
     * Inverse of __FlightStatus_enumToString, with exact, case-sensitive matching. For example,
     * "DELAYED" gives DELAYED, while "delayed" or any unlisted text throws
     * IllegalArgumentException. Adding a constant to the enum needs a case in both switches, or
     * rows using it cannot be written or read back.
     */
    private TravelPlanSegmentEntity.FlightStatus __FlightStatus_stringToEnum(final String _value) {
        switch (_value) {
            case "ON_TIME": return TravelPlanSegmentEntity.FlightStatus.ON_TIME;
            case "ARRIVED_ON_TIME": return TravelPlanSegmentEntity.FlightStatus.ARRIVED_ON_TIME;
            case "ARRIVED_DELAYED": return TravelPlanSegmentEntity.FlightStatus.ARRIVED_DELAYED;
            case "DIVERTED": return TravelPlanSegmentEntity.FlightStatus.DIVERTED;
            case "DELAYED": return TravelPlanSegmentEntity.FlightStatus.DELAYED;
            case "CANCELLED": return TravelPlanSegmentEntity.FlightStatus.CANCELLED;
            case "UNKNOWN": return TravelPlanSegmentEntity.FlightStatus.UNKNOWN;
            default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
        }
    }

    public static List emptyList() {
        return Collections.emptyList();
    }

    /**
     * Deletes from travel_plan every row whose booking_code appears in bookingCodes. It is one
     * blocking statement inside its own transaction, and codes that match no row are simply
     * ignored.
     */
    @Override
    public void saveSegments(final List<String> bookingCodes) {
        // Room's check that this blocking method is not being called in a way that would bypass an
        // active suspending transaction on this database.
        __db.assertNotSuspendingTransaction();
        // The SQL is built per call because the placeholder count equals the list size. Three
        // codes give DELETE FROM travel_plan WHERE booking_code in (?,?,?), and an empty list
        // appends no placeholders and binds nothing.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM travel_plan WHERE booking_code in (");
        final int _inputSize = bookingCodes.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Compiled fresh on each call because its text varies with the list size. deleteBooking's
        // statement, by contrast, can be reused.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        // Binding starts at 1 and advances once per code in list order, so each code fills its own
        // placeholder. A duplicate code just binds twice and matches the same rows.
        int _argIndex = 1;
        for (String _item : bookingCodes) {
            _stmt.bindString(_argIndex, _item);
            _argIndex++;
        }
        // The delete commits only if executeUpdateDelete returns normally. If it throws,
        // endTransaction runs without setTransactionSuccessful and the delete is rolled back.
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteBooking(final String tourOperatorBookingCode) {
        __db.assertNotSuspendingTransaction();
        // The argument is bound before the transaction opens. The outer finally hands the
        // statement back even if the delete or transaction throws, so later calls can still
        // acquire it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByTourOperator.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, tourOperatorBookingCode);
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDeleteByTourOperator.release(_stmt);
        }
    }

    @Override
    public Flow observeJourneys(final String bookingCode) {
        // Emits the travel_plan row for bookingCode as a TravelPlanEntity, or null when no such
        // row exists. A fresh value follows every change to travel_plan.
        final String _sql = "SELECT * FROM travel_plan where booking_code = (?)";
        // The query is taken from Room's pool once and shared by every re-run of the callable
        // below. It must not be released inside call; finalize releases it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, bookingCode);
        // createFlow re-runs the callable and emits each time one of the listed tables is
        // invalidated. The array must name the table the query reads, or writes would not trigger
        // a new value; false means each run is not wrapped in a transaction.
        return CoroutinesRoom.createFlow(__db, false, new String[]{"travel_plan"}, new Callable<TravelPlanEntity>() {
            @Override
            public TravelPlanEntity call() throws Exception {
                // Runs the bound query with maybeCopy false and no cancellation signal, so the
                // cursor reads the rows directly.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Column positions are looked up by name on each run. getColumnIndexOrThrow
                    // fails at once if a column is missing from the result.
                    final int _cursorIndexOfBookingCode = CursorUtil.getColumnIndexOrThrow(_cursor, "booking_code");
                    final int _cursorIndexOfTourOperatorBookingCode = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_operator_booking_code");
                    final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
                    final int _cursorIndexOfLastUpdatedTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "last_updated_timestamp");
                    final TravelPlanEntity _result;
                    // Only the first row is mapped; any further matching rows are ignored. An
                    // empty result makes the Flow emit null.
                    if (_cursor.moveToFirst()) {
                        final String _tmpBookingCode;
                        _tmpBookingCode = _cursor.getString(_cursorIndexOfBookingCode);
                        final String _tmpTourOperatorBookingCode;
                        if (_cursor.isNull(_cursorIndexOfTourOperatorBookingCode)) {
                            _tmpTourOperatorBookingCode = null;
                        } else {
                            _tmpTourOperatorBookingCode = _cursor.getString(_cursorIndexOfTourOperatorBookingCode);
                        }
                        final String _tmpLastName;
                        _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
                        final OffsetDateTime _tmpLastUpdatedTimestamp;
                        final String _tmp;
                        // A NULL column is passed to the converter as null instead of being read
                        // with getString.
                        if (_cursor.isNull(_cursorIndexOfLastUpdatedTimestamp)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfLastUpdatedTimestamp);
                        }
                        final OffsetDateTime _tmp_1 = __offsetDateTimeConverter.toOffsetDateTime(_tmp);
                        // A null converted timestamp throws IllegalStateException, so the entity
                        // is never built without one. This fails that emission instead of
                        // producing a partial entity.
                        if (_tmp_1 == null) {
                            throw new IllegalStateException("Expected NON-NULL 'java.time.OffsetDateTime', but it was NULL.");
                        } else {
                            _tmpLastUpdatedTimestamp = _tmp_1;
                        }
                        _result = new TravelPlanEntity(_tmpBookingCode,_tmpTourOperatorBookingCode,_tmpLastName,_tmpLastUpdatedTimestamp);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The cursor closes on every run, even when mapping throws. The pooled query
                    // stays bound for the next run.
                    _cursor.close();
                }
            }

            // Returns the pooled query once the callable is garbage-collected, by which time the
            // Flow can no longer re-run it.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Flow observeTravellers(final String bookingCode) {
        // Emits every travel_plan_journey row for bookingCode as a list. It re-queries whenever
        // that table changes.
        final String _sql = "SELECT * FROM travel_plan_journey where booking_code = (?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, bookingCode);
        return CoroutinesRoom.createFlow(__db, false, new String[]{"travel_plan_journey"}, new Callable<List<TravelPlanJourneyEntity>>() {
            @Override
            public List<TravelPlanJourneyEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfBookingCode = CursorUtil.getColumnIndexOrThrow(_cursor, "booking_code");
                    final int _cursorIndexOfDepartureAirportTlc = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_airport_tlc");
                    final int _cursorIndexOfDepartureAirportName = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_airport_name");
                    final int _cursorIndexOfScheduledArrivalAirportTlc = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_arrival_airport_tlc");
                    final int _cursorIndexOfScheduledArrivalAirportName = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_arrival_airport_name");
                    final int _cursorIndexOfJourneyNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "journey_number");
                    final int _cursorIndexOfShowWingsMagazinWidget = CursorUtil.getColumnIndexOrThrow(_cursor, "show_wings_magazin_widget");
                    final int _cursorIndexOfAllowedToShowPromotionWidget = CursorUtil.getColumnIndexOrThrow(_cursor, "allowed_to_show_promotion_widget");
                    final int _cursorIndexOfShowWingsBistroShopWidget = CursorUtil.getColumnIndexOrThrow(_cursor, "show_wings_bistro_shop_widget");
                    final int _cursorIndexOfShowTravelGuide = CursorUtil.getColumnIndexOrThrow(_cursor, "show_travel_guide");
                    final int _cursorIndexOfShowFeedbackWidget = CursorUtil.getColumnIndexOrThrow(_cursor, "show_feedback_widget");
                    // The list is sized to the row count up front. No matching rows gives an empty
                    // list, never null.
                    final List<TravelPlanJourneyEntity> _result = new ArrayList<TravelPlanJourneyEntity>(_cursor.getCount());
                    // The cursor starts before the first row, so moveToNext visits each row
                    // exactly once. The query has no ORDER BY, so the list follows whatever order
                    // SQLite returns.
                    while(_cursor.moveToNext()) {
                        final TravelPlanJourneyEntity _item;
                        final String _tmpBookingCode;
                        _tmpBookingCode = _cursor.getString(_cursorIndexOfBookingCode);
                        final String _tmpDepartureAirportTlc;
                        _tmpDepartureAirportTlc = _cursor.getString(_cursorIndexOfDepartureAirportTlc);
                        final String _tmpDepartureAirportName;
                        _tmpDepartureAirportName = _cursor.getString(_cursorIndexOfDepartureAirportName);
                        final String _tmpScheduledArrivalAirportTlc;
                        _tmpScheduledArrivalAirportTlc = _cursor.getString(_cursorIndexOfScheduledArrivalAirportTlc);
                        final String _tmpScheduledArrivalAirportName;
                        _tmpScheduledArrivalAirportName = _cursor.getString(_cursorIndexOfScheduledArrivalAirportName);
                        final int _tmpJourneyNumber;
                        // journey_number is read back with getInt, mirroring the bindLong in the
                        // journey adapter.
                        _tmpJourneyNumber = _cursor.getInt(_cursorIndexOfJourneyNumber);
                        final boolean _tmpShowWingsMagazinWidget;
                        final int _tmp;
                        // Each flag integer becomes a boolean through a non-zero test: 1 reads as
                        // true and 0 as false. The same holds for all five flags.
                        _tmp = _cursor.getInt(_cursorIndexOfShowWingsMagazinWidget);
                        _tmpShowWingsMagazinWidget = _tmp != 0;
                        final boolean _tmpAllowedToShowPromotionWidget;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfAllowedToShowPromotionWidget);
                        _tmpAllowedToShowPromotionWidget = _tmp_1 != 0;
                        final boolean _tmpShowWingsBistroShopWidget;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfShowWingsBistroShopWidget);
                        _tmpShowWingsBistroShopWidget = _tmp_2 != 0;
                        final boolean _tmpShowTravelGuide;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfShowTravelGuide);
                        _tmpShowTravelGuide = _tmp_3 != 0;
                        final boolean _tmpShowFeedbackWidget;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfShowFeedbackWidget);
                        _tmpShowFeedbackWidget = _tmp_4 != 0;
                        _item = new TravelPlanJourneyEntity(_tmpBookingCode,_tmpDepartureAirportTlc,_tmpDepartureAirportName,_tmpScheduledArrivalAirportTlc,_tmpScheduledArrivalAirportName,_tmpJourneyNumber,_tmpShowWingsMagazinWidget,_tmpAllowedToShowPromotionWidget,_tmpShowWingsBistroShopWidget,_tmpShowTravelGuide,_tmpShowFeedbackWidget);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Flow observeServices(final String bookingCode) {
        // Emits every travel_plan_segment row for bookingCode as a list. It re-queries whenever
        // that table changes.
        final String _sql = "SELECT * FROM travel_plan_segment where booking_code = (?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindString(_argIndex, bookingCode);
        return CoroutinesRoom.createFlow(__db, false, new String[]{"travel_plan_segment"}, new Callable<List<TravelPlanSegmentEntity>>() {
            @Override
            public List<TravelPlanSegmentEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfBookingCode = CursorUtil.getColumnIndexOrThrow(_cursor, "booking_code");
                    final int _cursorIndexOfDepartureAirportTlc = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_airport_tlc");
                    final int _cursorIndexOfDepartureAirportName = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_airport_name");
                    final int _cursorIndexOfScheduledArrivalAirportTlc = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_arrival_airport_tlc");
                    final int _cursorIndexOfScheduledArrivalAirportName = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_arrival_airport_name");
                    final int _cursorIndexOfScheduledDepartureTimeLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_departure_time_local");
                    final int _cursorIndexOfScheduledArrivalTimeLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_arrival_time_local");
                    final int _cursorIndexOfActualArrivalAirportTlc = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_arrival_airport_tlc");
                    final int _cursorIndexOfActualArrivalAirportName = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_arrival_airport_name");
                    final int _cursorIndexOfActualDepartureTimeLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_departure_time_local");
                    final int _cursorIndexOfActualArrivalTimeLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "actual_arrival_time_local");
                    final int _cursorIndexOfNextInfoDate = CursorUtil.getColumnIndexOrThrow(_cursor, "next_info_date");
                    final int _cursorIndexOfShowDiversionCard = CursorUtil.getColumnIndexOrThrow(_cursor, "show_diversion_card");
                    final int _cursorIndexOfFlightStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "flight_status");
                    final int _cursorIndexOfIrregConfirmationId = CursorUtil.getColumnIndexOrThrow(_cursor, "irreg_confirmation_id");
                    final int _cursorIndexOfJourneyNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "journey_number");
                    final int _cursorIndexOfSegmentNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "segment_number");
                    // Sized to the row count; an empty result emits an empty list.
                    final List<TravelPlanSegmentEntity> _result = new ArrayList<TravelPlanSegmentEntity>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final TravelPlanSegmentEntity _item;
                        final String _tmpBookingCode;
                        _tmpBookingCode = _cursor.getString(_cursorIndexOfBookingCode);
                        final String _tmpDepartureAirportTlc;
                        _tmpDepartureAirportTlc = _cursor.getString(_cursorIndexOfDepartureAirportTlc);
                        final String _tmpDepartureAirportName;
                        _tmpDepartureAirportName = _cursor.getString(_cursorIndexOfDepartureAirportName);
                        final String _tmpScheduledArrivalAirportTlc;
                        _tmpScheduledArrivalAirportTlc = _cursor.getString(_cursorIndexOfScheduledArrivalAirportTlc);
                        final String _tmpScheduledArrivalAirportName;
                        _tmpScheduledArrivalAirportName = _cursor.getString(_cursorIndexOfScheduledArrivalAirportName);
                        final LocalDateTime _tmpScheduledDepartureTimeLocal;
                        final String _tmp;
                        // The scheduled departure and arrival are mandatory. Whenever the
                        // converter yields null for either, IllegalStateException aborts that
                        // whole emission, not just the one row.
                        if (_cursor.isNull(_cursorIndexOfScheduledDepartureTimeLocal)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfScheduledDepartureTimeLocal);
                        }
                        final LocalDateTime _tmp_1 = __localDateTimeConverter.toLocalDateTime(_tmp);
                        if (_tmp_1 == null) {
                            throw new IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.");
                        } else {
                            _tmpScheduledDepartureTimeLocal = _tmp_1;
                        }
                        final LocalDateTime _tmpScheduledArrivalTimeLocal;
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfScheduledArrivalTimeLocal)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfScheduledArrivalTimeLocal);
                        }
                        final LocalDateTime _tmp_3 = __localDateTimeConverter.toLocalDateTime(_tmp_2);
                        if (_tmp_3 == null) {
                            throw new IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.");
                        } else {
                            _tmpScheduledArrivalTimeLocal = _tmp_3;
                        }
                        final String _tmpActualArrivalAirportTlc;
                        // The actual arrival airport code and name are optional: NULL columns
                        // become null fields.
                        if (_cursor.isNull(_cursorIndexOfActualArrivalAirportTlc)) {
                            _tmpActualArrivalAirportTlc = null;
                        } else {
                            _tmpActualArrivalAirportTlc = _cursor.getString(_cursorIndexOfActualArrivalAirportTlc);
                        }
                        final String _tmpActualArrivalAirportName;
                        if (_cursor.isNull(_cursorIndexOfActualArrivalAirportName)) {
                            _tmpActualArrivalAirportName = null;
                        } else {
                            _tmpActualArrivalAirportName = _cursor.getString(_cursorIndexOfActualArrivalAirportName);
                        }
                        // The actual departure, actual arrival and next info date are optional.
                        // Whatever the converter returns, null included, goes straight into the
                        // entity.
                        final LocalDateTime _tmpActualDepartureTimeLocal;
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfActualDepartureTimeLocal)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfActualDepartureTimeLocal);
                        }
                        _tmpActualDepartureTimeLocal = __localDateTimeConverter.toLocalDateTime(_tmp_4);
                        final LocalDateTime _tmpActualArrivalTimeLocal;
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfActualArrivalTimeLocal)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfActualArrivalTimeLocal);
                        }
                        _tmpActualArrivalTimeLocal = __localDateTimeConverter.toLocalDateTime(_tmp_5);
                        final LocalDateTime _tmpNextInfoDate;
                        final String _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfNextInfoDate)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getString(_cursorIndexOfNextInfoDate);
                        }
                        _tmpNextInfoDate = __localDateTimeConverter.toLocalDateTime(_tmp_6);
                        final boolean _tmpShowDiversionCard;
                        final int _tmp_7;
                        // The diversion flag is true for any non-zero stored value.
                        _tmp_7 = _cursor.getInt(_cursorIndexOfShowDiversionCard);
                        _tmpShowDiversionCard = _tmp_7 != 0;
                        final TravelPlanSegmentEntity.FlightStatus _tmpFlightStatus;
                        final String _tmp_8;
                        // The stored name goes through the case-sensitive
                        // __FlightStatus_stringToEnum. Text it does not recognise throws
                        // IllegalArgumentException, failing the whole emission rather than
                        // skipping the row.
                        _tmp_8 = _cursor.getString(_cursorIndexOfFlightStatus);
                        _tmpFlightStatus = __FlightStatus_stringToEnum(_tmp_8);
                        final String _tmpIrregConfirmationId;
                        if (_cursor.isNull(_cursorIndexOfIrregConfirmationId)) {
                            _tmpIrregConfirmationId = null;
                        } else {
                            _tmpIrregConfirmationId = _cursor.getString(_cursorIndexOfIrregConfirmationId);
                        }
                        final int _tmpJourneyNumber;
                        // Journey and segment numbers come back as ints, matching the bindLong
                        // calls at positions 16 and 17 of the segment insert.
                        _tmpJourneyNumber = _cursor.getInt(_cursorIndexOfJourneyNumber);
                        final int _tmpSegmentNumber;
                        _tmpSegmentNumber = _cursor.getInt(_cursorIndexOfSegmentNumber);
                        _item = new TravelPlanSegmentEntity(_tmpBookingCode,_tmpDepartureAirportTlc,_tmpDepartureAirportName,_tmpScheduledArrivalAirportTlc,_tmpScheduledArrivalAirportName,_tmpScheduledDepartureTimeLocal,_tmpScheduledArrivalTimeLocal,_tmpActualArrivalAirportTlc,_tmpActualArrivalAirportName,_tmpActualDepartureTimeLocal,_tmpActualArrivalTimeLocal,_tmpNextInfoDate,_tmpShowDiversionCard,_tmpFlightStatus,_tmpIrregConfirmationId,_tmpJourneyNumber,_tmpSegmentNumber);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    /**
     * Wraps the inherited saveBookings in Room's withTransaction, so database work it performs on
     * this database inside that block shares one transaction. It commits when the block completes
     * and rolls back if it throws.
     */
    @Override
    public Object saveBookings(final TravelPlanWithRelations[] objects,
            Continuation $completion) {
        // The lambda passes the transaction's own continuation __cont to the inherited call, not
        // $completion. The inherited call therefore runs within the transaction context, and the
        // caller's $completion only receives the final result.
        return RoomDatabaseKt.withTransaction(__db, (__cont) -> TravelPlanDaoImpl.this.runTransactionBody(objects, __cont), $completion);
    }

    @Override
    public Object insertBookingData(final TravelPlanEntity travelPlan,
            final List<TravelPlanJourneyEntity> journeys,
            final List<TravelPlanSegmentEntity> segments,
            final List<BaggageOverviewEntity> baggageOverviews,
            final List<BaggagePassengerEntity> baggagePassengers,
            final List<BaggageItemEntity> baggageItems,
            Continuation<? super Unit> $completion) {
        // CoroutinesRoom.execute with inTransaction true suspends the caller and runs the callable
        // through Room's coroutine support for transactional work. The caller then resumes with
        // Unit.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // All six inserts share one explicit transaction. If any insert throws,
                // setTransactionSuccessful is skipped and endTransaction rolls back every table
                // written so far, so no half-saved booking remains.
                __db.beginTransaction();
                try {
                    // The plan row is written first, then the five lists. Each list insert writes
                    // its elements in order, an empty list writes nothing, and every row uses
                    // INSERT OR REPLACE, so resaving the same keys overwrites.
                    __insertionAdapterOfTravelPlanEntity.insert(travelPlan);
                    __insertionAdapterOfTravelPlanJourneyEntity.insert(journeys);
                    __insertionAdapterOfTravelPlanSegmentEntity.insert(segments);
                    __insertionAdapterOfBaggageOverviewEntity.insert(baggageOverviews);
                    __insertionAdapterOfBaggagePassengerEntity.insert(baggagePassengers);
                    __insertionAdapterOfBaggageItemEntity.insert(baggageItems);
                    // Marks the transaction for commit only after the last list is written. Any
                    // earlier failure skips this line and the whole batch is discarded.
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }
}
