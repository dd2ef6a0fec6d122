/*
 * Reads and writes bookings, their journeys and the journeys' segments in three SQLite tables
 * through Room. Writes go through three insertion adapters that bind entity fields by position and
 * replace clashing rows. Reads rebuild entities column by column with the same enum switches and
 * date-time converters, so a change to a stored format must be made on both sides. getAll nests
 * the data with two extra keyed queries: it collects booking codes, the journey fetcher runs one
 * IN query for them, and that fetcher calls the segment fetcher the same way. All methods share
 * one database handle and the converter instances held in fields, and saveGroups runs the
 * interface's default save logic inside a Room transaction.
 */
package app.boardingpass.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.room.AmbiguousColumnResolver;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.RelationUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.booking.model.BookingCodes;
import app.booking.model.BookingEntity;
import app.booking.model.BookingWithJourneys;
import app.booking.model.JourneyEntity;
import app.booking.model.JourneyWithSegments;
import app.booking.model.SegmentEntity;

import converter.BookingTypeConverter;
import converter.LocalDateTimeConverter;
import converter.OffsetDateTimeConverter;

import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO over the booking, journey and segment tables. Methods taking a Continuation run as
 * suspend functions through CoroutinesRoom. getJourneysWithSegments and getBookingsByCodes block
 * the calling thread. observeBookings and getAll return flows that re-query when their tables
 * change.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BookingDao_Impl implements GroupStore {
  // Database handle behind every statement, cursor and transaction in this class; the constructor
  // binds the adapters and shared statements to it.
  private final RoomDatabase __db;

  // Turns LocalDateTime values into the text kept in the local-time columns and back. A null from
  // fromLocalDateTime is written as SQL NULL, and the result of toLocalDateTime is null-checked
  // wherever a column is required.
  private final LocalDateTimeConverter __localDateTimeConverter = new LocalDateTimeConverter();

  // Plays the same role as the local converter for journey's UTC and time-zoned columns. The
  // departure and arrival UTC values are required on read; the check-in one may be null.
  private final OffsetDateTimeConverter __offsetDateTimeConverter = new OffsetDateTimeConverter();

  // Used only when reading, to turn booking_type text (or null) back into a BookingType. Writing
  // goes through the __bookingTypeToString switch instead.
  private final BookingTypeConverter __bookingTypeConverter = new BookingTypeConverter();

  // Writes booking rows; saveGroup calls it inside its transaction. Like the other adapters, it
  // reuses its compiled statement between calls when that statement is free.
  private final EntityInsertionAdapter<BookingEntity> __insertionAdapterOfBookingEntity;

  // Writes journey rows, one statement execution per entity in the list passed to insert.
  private final EntityInsertionAdapter<JourneyEntity> __insertionAdapterOfJourneyEntity;

  // Writes segment rows, one statement execution per entity in the list passed to insert.
  private final EntityInsertionAdapter<SegmentEntity> __insertionAdapterOfSegmentEntity;

  // Statements that empty a whole table with no WHERE clause; SharedSQLiteStatement builds them
  // lazily from createQuery.
  private final SharedSQLiteStatement __preparedStmtOfDeleteBookings;

  private final SharedSQLiteStatement __preparedStmtOfDeleteJourneys;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSegments;

  // Only builds the adapter and statement objects. Their SQL is compiled on first use, so
  // constructing the DAO reads or writes no table.
  public BookingDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBookingEntity = new EntityInsertionAdapter<BookingEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE means that saving a row which clashes on a primary or unique key deletes the
        // old row and inserts the new one. Re-saving a booking therefore overwrites it instead of
        // failing.
        return "INSERT OR REPLACE INTO `booking` (`booking_code`,`last_name`,`first_name`,`booking_type`,`tour_operator_booking_code`,`is_linked_to_account`,`tracking_fare_type`,`tracking_fare_name`,`tracking_fare_class`,`tracking_fare_system`,`tracking_booking_type`,`travel_plan_available`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final BookingEntity value) {
        // Bind indices are 1-based and follow the column list above, from 1 for booking_code to 12
        // for travel_plan_available. Reordering either side alone would store values in the wrong
        // columns.
        statement.bindString(1, value.getBookingCode());
        statement.bindString(2, value.getLastName());
        statement.bindString(3, value.getFirstName());
        // A missing booking type is stored as NULL, and readers pass that null on to
        // __bookingTypeConverter.toBookingType.
        if (value.getBookingType() == null) {
          statement.bindNull(4);
        } else {
          // The stored text is the constant's name; for example, TOUR_OPERATOR is written as
          // "TOUR_OPERATOR".
          final String _tmp = __bookingTypeToString(value.getBookingType());
          statement.bindString(4, _tmp);
        }
        if (value.getTourOperatorBookingCode() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, value.getTourOperatorBookingCode());
        }
        // Booleans are stored as 1 or 0, and readers treat any non-zero value as true.
        final int _tmp_1 = value.isLinkedToAccount() ? 1 : 0;
        statement.bindLong(6, _tmp_1);
        statement.bindString(7, value.getTrackingFareType());
        statement.bindString(8, value.getTrackingFareName());
        statement.bindString(9, value.getTrackingFareClass());
        statement.bindString(10, value.getTrackingFareSystem());
        statement.bindString(11, value.getTrackingBookingType());
        final int _tmp_2 = value.isTravelPlanAvailable() ? 1 : 0;
        statement.bindLong(12, _tmp_2);
      }
    };
    this.__insertionAdapterOfJourneyEntity = new EntityInsertionAdapter<JourneyEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Sixteen columns; boarding_passes_available receives the value of
        // getAreLanleLorAvailable, bound at index 7.
        return "INSERT OR REPLACE INTO `journey` (`booking_code`,`journey_number`,`departure_airport_tlc`,`departure_airport_name`,`arrival_airport_tlc`,`arrival_airport_name`,`boarding_passes_available`,`departure_time_local`,`departure_time_utc`,`arrival_time_local`,`arrival_time_utc`,`check_in_status`,`check_in_opening_local_time`,`check_in_opening_timezoned`,`journey_status`,`confirmation_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final JourneyEntity value) {
        // Indices 1 to 16 follow the column list; journey_number is bound as a long taken from the
        // int getter.
        statement.bindString(1, value.getBookingCode());
        statement.bindLong(2, value.getJourneyNumber());
        statement.bindString(3, value.getDepartureAirportTlc());
        statement.bindString(4, value.getDepartureAirportName());
        statement.bindString(5, value.getArrivalAirportTlc());
        statement.bindString(6, value.getArrivalAirportName());
        final int _tmp = value.getAreLanleLorAvailable() ? 1 : 0;
        statement.bindLong(7, _tmp);
        // Each converted time that comes back null is bound as NULL. Readers require the four
        // departure and arrival times to be non-null and throw IllegalStateException otherwise, so
        // only the two check-in times can be stored and read back as null.
        final String _tmp_1 = __localDateTimeConverter.fromLocalDateTime(value.getDepartureTimeLocal());
        if (_tmp_1 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_1);
        }
        final String _tmp_2 = __offsetDateTimeConverter.fromOffsetDateTime(value.getDepartureTimeUtc());
        if (_tmp_2 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_2);
        }
        final String _tmp_3 = __localDateTimeConverter.fromLocalDateTime(value.getArrivalTimeLocal());
        if (_tmp_3 == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp_3);
        }
        final String _tmp_4 = __offsetDateTimeConverter.fromOffsetDateTime(value.getArrivalTimeUtc());
        if (_tmp_4 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_4);
        }
        // Both status columns are always bound as text through the private switches, and readers
        // map the text back with the matching FromString switch.
        final String _tmp_5 = __checkInStatusToString(value.getCheckInStatus());
        statement.bindString(12, _tmp_5);
        final String _tmp_6 = __localDateTimeConverter.fromLocalDateTime(value.getCheckInOpenLocalTime());
        if (_tmp_6 == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, _tmp_6);
        }
        final String _tmp_7 = __offsetDateTimeConverter.fromOffsetDateTime(value.getCheckInOpenTimezonedTime());
        if (_tmp_7 == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp_7);
        }
        final String _tmp_8 = __journeyStatusToString(value.getJourneyStatus());
        statement.bindString(15, _tmp_8);
        // The confirmation id is optional and is read back as null when the column is NULL.
        if (value.getConfirmationId() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, value.getConfirmationId());
        }
      }
    };
    this.__insertionAdapterOfSegmentEntity = new EntityInsertionAdapter<SegmentEntity>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Nine columns in the same order as the segment fetcher's SELECT list, so a change here
        // has to be mirrored in that query and in its fixed indices.
        return "INSERT OR REPLACE INTO `segment` (`booking_code`,`journey_number`,`segment_number`,`departure_airport_tlc`,`arrival_airport_tlc`,`departure_airport_name`,`arrival_airport_name`,`departure_time_local`,`arrival_time_local`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final SegmentEntity value) {
        // The first three binds carry booking_code, journey_number and segment_number. The model's
        // scheduled-arrival fields go into the plain arrival_airport columns at indices 5 and 7.
        statement.bindString(1, value.getBookingCode());
        statement.bindLong(2, value.getJourneyNumber());
        statement.bindLong(3, value.getSegmentNumber());
        statement.bindString(4, value.getDepartureAirportTlc());
        statement.bindString(5, value.getScheduledArrivalAirportTlc());
        statement.bindString(6, value.getDepartureAirportName());
        statement.bindString(7, value.getScheduledArrivalAirportName());
        // Both segment times may be bound as NULL here, but every reader requires them and throws
        // IllegalStateException on a null.
        final String _tmp = __localDateTimeConverter.fromLocalDateTime(value.getDepartureTimeLocal());
        if (_tmp == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp);
        }
        final String _tmp_1 = __localDateTimeConverter.fromLocalDateTime(value.getArrivalTimeLocal());
        if (_tmp_1 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_1);
        }
      }
    };
    this.__preparedStmtOfDeleteBookings = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM booking";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteJourneys = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM journey";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSegments = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM segment";
        return _query;
      }
    };
  }

  // Deletes booking rows whose code is in the list, as a suspend call that CoroutinesRoom runs
  // with inTransaction true. The IN list gets one placeholder per code, so the SQL is built on
  // each call rather than held in a shared statement. An empty list produces "in ()", which SQLite
  // treats as an empty set, so nothing is deleted. The list has to stay within SQLite's
  // bound-parameter limit.
  @Override
  public Object deleteBookings(final List<String> bookingCodes, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM booking WHERE booking_code in (");
        final int _inputSize = bookingCodes.size();
        // For three codes, the SQL becomes "DELETE FROM booking WHERE booking_code in (?,?,?)",
        // and the loop below binds indices 1, 2 and 3 in list order.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Compiled before the transaction begins; because the placeholders came from the same list
        // size, the binding loop fills every placeholder exactly once.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (String _item : bookingCodes) {
          _stmt.bindString(_argIndex, _item);
          _argIndex++;
        }
        // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction
        // rolls the delete back.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Deletes journey rows whose booking_code is in the list. Placeholders and the empty-list
  // behaviour are as in deleteBookings.
  @Override
  public Object deleteJourneys(final List<String> bookingCodes, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM journey WHERE booking_code in (");
        final int _inputSize = bookingCodes.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (String _item : bookingCodes) {
          _stmt.bindString(_argIndex, _item);
          _argIndex++;
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Writes one booking with its journeys and segments in a single transaction, in that order: the
  // booking, then all journeys, then all segments. An insert that throws skips
  // setTransactionSuccessful, so endTransaction rolls back every row written in this call. An
  // empty journey or segment list inserts nothing into that table.
  @Override
  public Object saveGroup(final BookingEntity booking, final List<JourneyEntity> journeys,
      final List<SegmentEntity> segments, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfBookingEntity.insert(booking);
          __insertionAdapterOfJourneyEntity.insert(journeys);
          __insertionAdapterOfSegmentEntity.insert(segments);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Looks up the internal booking codes stored for one tour-operator code. Several rows can share
  // that code, so the result is a list; no match gives an empty list. Rows whose column is NULL
  // never match, because NULL = ? is not true in SQL.
  @Override
  public Object getBookingCodesByTourOperatorBookingCode(final String tourOperatorBookingCode,
      final Continuation<? super List<String>> continuation) {
    final String _sql = "SELECT booking_code FROM booking WHERE tour_operator_booking_code = ?";
    // Takes a pooled query object sized for one argument; release() in the finally block hands it
    // back after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, tourOperatorBookingCode);
    // Lets cancellation of the calling coroutine cancel the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<String>>() {
      @Override
      @NonNull
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Sized from the row count so the list does not have to grow while it fills; column 0 is
          // the only selected column.
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item;
            _item = _cursor.getString(0);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Reads every journey row into JourneyEntity objects, in the order SQLite returns them. Column
  // positions are looked up by name once, before the loop. Each row then goes through the reverse
  // of the conversions the journey insert adapter applies.
  @Override
  public Object getAllJourneys(final Continuation<? super List<JourneyEntity>> continuation) {
    final String _sql = "SELECT * FROM journey";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // inTransaction false: a single SELECT with no transaction around it, cancellable through the
    // signal created above.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<JourneyEntity>>() {
      @Override
      @NonNull
      public List<JourneyEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getColumnIndexOrThrow throws when a name is missing, so a table lacking any of these
          // sixteen columns fails before any row is read.
          final int _cursorIndexOfBookingCode = CursorUtil.getColumnIndexOrThrow(_cursor, "booking_code");
          final int _cursorIndexOfJourneyNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "journey_number");
          final int _cursorIndexOfDepartureAirportTlc = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_airport_tlc");
          final int _cursorIndexOfDepartureAirportName = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_airport_name");
          final int _cursorIndexOfArrivalAirportTlc = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_airport_tlc");
          final int _cursorIndexOfArrivalAirportName = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_airport_name");
          final int _cursorIndexOfAreLanleLorAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "boarding_passes_available");
          final int _cursorIndexOfDepartureTimeLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_time_local");
          final int _cursorIndexOfDepartureTimeUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_time_utc");
          final int _cursorIndexOfArrivalTimeLocal = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_time_local");
          final int _cursorIndexOfArrivalTimeUtc = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_time_utc");
          final int _cursorIndexOfCheckInStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "check_in_status");
          final int _cursorIndexOfCheckInOpenLocalTime = CursorUtil.getColumnIndexOrThrow(_cursor, "check_in_opening_local_time");
          final int _cursorIndexOfCheckInOpenTimezonedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "check_in_opening_timezoned");
          final int _cursorIndexOfJourneyStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "journey_status");
          final int _cursorIndexOfConfirmationId = CursorUtil.getColumnIndexOrThrow(_cursor, "confirmation_id");
          final List<JourneyEntity> _result = new ArrayList<JourneyEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final JourneyEntity _item;
            final String _tmpBookingCode;
            _tmpBookingCode = _cursor.getString(_cursorIndexOfBookingCode);
            final int _tmpJourneyNumber;
            _tmpJourneyNumber = _cursor.getInt(_cursorIndexOfJourneyNumber);
            final String _tmpDepartureAirportTlc;
            _tmpDepartureAirportTlc = _cursor.getString(_cursorIndexOfDepartureAirportTlc);
            final String _tmpDepartureAirportName;
            _tmpDepartureAirportName = _cursor.getString(_cursorIndexOfDepartureAirportName);
            final String _tmpArrivalAirportTlc;
            _tmpArrivalAirportTlc = _cursor.getString(_cursorIndexOfArrivalAirportTlc);
            final String _tmpArrivalAirportName;
            _tmpArrivalAirportName = _cursor.getString(_cursorIndexOfArrivalAirportName);
            final boolean _tmpAreLanleLorAvailable;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfAreLanleLorAvailable);
            _tmpAreLanleLorAvailable = _tmp != 0;
            final LocalDateTime _tmpDepartureTimeLocal;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfDepartureTimeLocal)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfDepartureTimeLocal);
            }
            // The departure and arrival times, local and UTC, are required. A NULL column, or a
            // converter that returns null, throws IllegalStateException and ends the whole read.
            _tmpDepartureTimeLocal = __localDateTimeConverter.toLocalDateTime(_tmp_1);
            if (_tmpDepartureTimeLocal == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.");
            }
            final OffsetDateTime _tmpDepartureTimeUtc;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfDepartureTimeUtc)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfDepartureTimeUtc);
            }
            _tmpDepartureTimeUtc = __offsetDateTimeConverter.toOffsetDateTime(_tmp_2);
            if (_tmpDepartureTimeUtc == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.time.OffsetDateTime', but it was NULL.");
            }
            final LocalDateTime _tmpArrivalTimeLocal;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfArrivalTimeLocal)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfArrivalTimeLocal);
            }
            _tmpArrivalTimeLocal = __localDateTimeConverter.toLocalDateTime(_tmp_3);
            if (_tmpArrivalTimeLocal == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.");
            }
            final OffsetDateTime _tmpArrivalTimeUtc;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfArrivalTimeUtc)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfArrivalTimeUtc);
            }
            _tmpArrivalTimeUtc = __offsetDateTimeConverter.toOffsetDateTime(_tmp_4);
            if (_tmpArrivalTimeUtc == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.time.OffsetDateTime', but it was NULL.");
            }
            final JourneyEntity.CheckInStatus _tmpCheckInStatus;
            final String _tmp_5;
            _tmp_5 = _cursor.getString(_cursorIndexOfCheckInStatus);
            // A stored status outside the five known names throws IllegalArgumentException from
            // the switch and aborts the read.
            _tmpCheckInStatus = __checkInStatusFromString(_tmp_5);
            final LocalDateTime _tmpCheckInOpenLocalTime;
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfCheckInOpenLocalTime)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfCheckInOpenLocalTime);
            }
            // Check-in opening times are optional; they stay null when the column is NULL or the
            // converter yields null.
            _tmpCheckInOpenLocalTime = __localDateTimeConverter.toLocalDateTime(_tmp_6);
            final OffsetDateTime _tmpCheckInOpenTimezonedTime;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfCheckInOpenTimezonedTime)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfCheckInOpenTimezonedTime);
            }
            _tmpCheckInOpenTimezonedTime = __offsetDateTimeConverter.toOffsetDateTime(_tmp_7);
            final JourneyEntity.JourneyStatus _tmpJourneyStatus;
            final String _tmp_8;
            _tmp_8 = _cursor.getString(_cursorIndexOfJourneyStatus);
            _tmpJourneyStatus = __journeyStatusFromString(_tmp_8);
            final String _tmpConfirmationId;
            if (_cursor.isNull(_cursorIndexOfConfirmationId)) {
              _tmpConfirmationId = null;
            } else {
              _tmpConfirmationId = _cursor.getString(_cursorIndexOfConfirmationId);
            }
            // Constructor arguments follow the JourneyEntity field order, matching the sixteen
            // values read above.
            _item = new JourneyEntity(_tmpBookingCode,_tmpJourneyNumber,_tmpDepartureAirportTlc,_tmpDepartureAirportName,_tmpArrivalAirportTlc,_tmpArrivalAirportName,_tmpAreLanleLorAvailable,_tmpDepartureTimeLocal,_tmpDepartureTimeUtc,_tmpArrivalTimeLocal,_tmpArrivalTimeUtc,_tmpCheckInStatus,_tmpCheckInOpenLocalTime,_tmpCheckInOpenTimezonedTime,_tmpJourneyStatus,_tmpConfirmationId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Saves many booking groups in one Room transaction. withTransaction opens the transaction, then
  // calls saveGroups$suspendImpl, which runs the GroupStore default body against this DAO. Any
  // calls that body makes on this same instance join the outer transaction, and an exception that
  // escapes rolls back everything written.
  @Override
  public Object saveGroups(final BookingWithJourneys[] elements,
      final Continuation<? super Unit> continuation) {
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> BookingDao_Impl.this.saveGroups$suspendImpl(elements, __cont), continuation);
  }

  // Returns the internal and tour-operator codes of bookings whose account-link flag equals
  // linked. The boolean is bound as 1 or 0, matching how the insert adapter stores it, so a stored
  // value other than 0 or 1 matches neither call.
  @Override
  public Object getBookingCodesByLinkedToAccount(final boolean linked, final Continuation<? super List<BookingCodes>> continuation) {
    final String _sql = "SELECT booking_code AS internalBookingCode, tour_operator_booking_code AS tourOperatorBookingCode FROM booking WHERE is_linked_to_account = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp = linked ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<BookingCodes>>() {
      @Override
      @NonNull
      public List<BookingCodes> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<BookingCodes> _result = new ArrayList<BookingCodes>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final BookingCodes _item;
            final String _tmpInternalBookingCode;
            // Columns are read by position in SELECT-list order: 0 is the internalBookingCode
            // alias and 1 the nullable tourOperatorBookingCode alias.
            _tmpInternalBookingCode = _cursor.getString(0);
            final String _tmpTourOperatorBookingCode;
            if (_cursor.isNull(1)) {
              _tmpTourOperatorBookingCode = null;
            } else {
              _tmpTourOperatorBookingCode = _cursor.getString(1);
            }
            _item = new BookingCodes(_tmpInternalBookingCode,_tmpTourOperatorBookingCode);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Deletes segment rows whose booking_code is in the list. Placeholders and the empty-list
  // behaviour are as in deleteBookings.
  @Override
  public Object deleteSegments(final List<String> bookingCodes, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM segment WHERE booking_code in (");
        final int _inputSize = bookingCodes.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (String _item : bookingCodes) {
          _stmt.bindString(_argIndex, _item);
          _argIndex++;
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Uses the same row mapping as getBookingCodesByLinkedToAccount, with a fixed filter on
  // last_name written into the SQL. With nothing to bind, the query is acquired with 0 arguments.
  @Override
  public Object getBookingCodesWithEmptyLastName(final Continuation<? super List<BookingCodes>> continuation) {
    final String _sql = "SELECT booking_code AS internalBookingCode, tour_operator_booking_code AS tourOperatorBookingCode FROM booking WHERE last_name = ''";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<BookingCodes>>() {
      @Override
      @NonNull
      public List<BookingCodes> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<BookingCodes> _result = new ArrayList<BookingCodes>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final BookingCodes _item;
            final String _tmpInternalBookingCode;
            _tmpInternalBookingCode = _cursor.getString(0);
            final String _tmpTourOperatorBookingCode;
            if (_cursor.isNull(1)) {
              _tmpTourOperatorBookingCode = null;
            } else {
              _tmpTourOperatorBookingCode = _cursor.getString(1);
            }
            _item = new BookingCodes(_tmpInternalBookingCode,_tmpTourOperatorBookingCode);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  // Returns a Flow of all booking rows that re-runs the query whenever Room reports a change to
  // the booking table; changes to journey or segment do not trigger it. Every re-run reuses the
  // same pooled query object, so it is released in finalize rather than after each read.
  @Override
  public Flow<List<BookingEntity>> observeBookings() {
    final String _sql = "SELECT * FROM booking";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // inTransaction false: each re-run is a single SELECT with no transaction around it.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"booking"}, new Callable<List<BookingEntity>>() {
      @Override
      @NonNull
      public List<BookingEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfBookingCode = CursorUtil.getColumnIndexOrThrow(_cursor, "booking_code");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
          final int _cursorIndexOfBookingType = CursorUtil.getColumnIndexOrThrow(_cursor, "booking_type");
          final int _cursorIndexOfTourOperatorBookingCode = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_operator_booking_code");
          final int _cursorIndexOfLinkedToAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "is_linked_to_account");
          final int _cursorIndexOfTrackingFareType = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_fare_type");
          final int _cursorIndexOfTrackingFareName = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_fare_name");
          final int _cursorIndexOfTrackingFareClass = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_fare_class");
          final int _cursorIndexOfTrackingFareSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_fare_system");
          final int _cursorIndexOfTrackingBookingType = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_booking_type");
          final int _cursorIndexOfTravelPlanAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "travel_plan_available");
          final List<BookingEntity> _result = new ArrayList<BookingEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final BookingEntity _item;
            final String _tmpBookingCode;
            _tmpBookingCode = _cursor.getString(_cursorIndexOfBookingCode);
            final String _tmpLastName;
            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            final String _tmpFirstName;
            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            final BookingEntity.BookingType _tmpBookingType;
            final String _tmp;
            if (_cursor.isNull(_cursorIndexOfBookingType)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfBookingType);
            }
            _tmpBookingType = __bookingTypeConverter.toBookingType(_tmp);
            final String _tmpTourOperatorBookingCode;
            if (_cursor.isNull(_cursorIndexOfTourOperatorBookingCode)) {
              _tmpTourOperatorBookingCode = null;
            } else {
              _tmpTourOperatorBookingCode = _cursor.getString(_cursorIndexOfTourOperatorBookingCode);
            }
            final boolean _tmpIsLinkedToAccount;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfLinkedToAccount);
            _tmpIsLinkedToAccount = _tmp_1 != 0;
            final String _tmpTrackingFareType;
            _tmpTrackingFareType = _cursor.getString(_cursorIndexOfTrackingFareType);
            final String _tmpTrackingFareName;
            _tmpTrackingFareName = _cursor.getString(_cursorIndexOfTrackingFareName);
            final String _tmpTrackingFareClass;
            _tmpTrackingFareClass = _cursor.getString(_cursorIndexOfTrackingFareClass);
            final String _tmpTrackingFareSystem;
            _tmpTrackingFareSystem = _cursor.getString(_cursorIndexOfTrackingFareSystem);
            final String _tmpTrackingBookingType;
            _tmpTrackingBookingType = _cursor.getString(_cursorIndexOfTrackingBookingType);
            final boolean _tmpTravelPlanAvailable;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfTravelPlanAvailable);
            _tmpTravelPlanAvailable = _tmp_2 != 0;
            _item = new BookingEntity(_tmpBookingCode,_tmpLastName,_tmpFirstName,_tmpBookingType,_tmpTourOperatorBookingCode,_tmpIsLinkedToAccount,_tmpTrackingFareType,_tmpTrackingFareName,_tmpTrackingFareClass,_tmpTrackingFareSystem,_tmpTrackingBookingType,_tmpTravelPlanAvailable);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here, because the statement must survive for the next
          // emission.
          _cursor.close();
        }
      }

      // Runs when the callable is garbage collected and returns the query object to Room's pool;
      // nothing else in this method releases it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns a Flow of every booking with its journeys and each journey's segments. Each run reads
  // the bookings once, collects their codes, and lets the relation fetchers fill the nested lists
  // with keyed IN queries. The cost is therefore one query per level rather than one per booking,
  // unless a level has to be split into chunks.
  @Override
  public Flow<List<BookingWithJourneys>> getAll() {
    final String _sql = "SELECT * FROM booking";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // inTransaction is true, and all three table names are observed, so a change to segment or
    // journey re-emits even when booking is untouched.
    return CoroutinesRoom.createFlow(__db, true, new String[]{"segment","journey","booking"}, new Callable<List<BookingWithJourneys>>() {
      @Override
      @NonNull
      public List<BookingWithJourneys> call() throws Exception {
        // The explicit transaction puts the booking read and both relation queries into one
        // transaction, so all three see the same committed state.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfBookingCode = CursorUtil.getColumnIndexOrThrow(_cursor, "booking_code");
            final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
            final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
            final int _cursorIndexOfBookingType = CursorUtil.getColumnIndexOrThrow(_cursor, "booking_type");
            final int _cursorIndexOfTourOperatorBookingCode = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_operator_booking_code");
            final int _cursorIndexOfLinkedToAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "is_linked_to_account");
            final int _cursorIndexOfTrackingFareType = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_fare_type");
            final int _cursorIndexOfTrackingFareName = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_fare_name");
            final int _cursorIndexOfTrackingFareClass = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_fare_class");
            final int _cursorIndexOfTrackingFareSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_fare_system");
            final int _cursorIndexOfTrackingBookingType = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_booking_type");
            final int _cursorIndexOfTravelPlanAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "travel_plan_available");
            // Keys are booking codes. Each value is the list that the journey fetcher appends to
            // and that BookingWithJourneys later holds by reference.
            final androidx.collection.ArrayMap<String, ArrayList<JourneyWithSegments>> _collectionJourneys = new androidx.collection.ArrayMap<String, ArrayList<JourneyWithSegments>>();
            while (_cursor.moveToNext()) {
              final String _tmpKey;
              _tmpKey = _cursor.getString(_cursorIndexOfBookingCode);
              // containsKey keeps a single list per code even if a code appears on more than one
              // row.
              if (!_collectionJourneys.containsKey(_tmpKey)) {
                _collectionJourneys.put(_tmpKey, new ArrayList<JourneyWithSegments>());
              }
            }
            // Rewinds to before the first row so the second loop sees every row again. Without it,
            // moveToNext would return false at once and the result would be empty.
            _cursor.moveToPosition(-1);
            // Fills the lists in place. For example, booking rows X1 and X2 give the map {X1: [],
            // X2: []}; one journey query with two placeholders then appends each journey under its
            // booking code.
            BookingDao_Impl.this.__fetchRelationshipJourneyAsappBoardingpassEntityJourneyWithSegments(_collectionJourneys);
            final List<BookingWithJourneys> _result = new ArrayList<BookingWithJourneys>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final BookingWithJourneys _item;
              final ArrayList<JourneyWithSegments> _tmpJourneysCollection;
              final BookingEntity _tmpBooking;
              final String _tmpBookingCode;
              _tmpBookingCode = _cursor.getString(_cursorIndexOfBookingCode);
              final String _tmpLastName;
              _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
              final String _tmpFirstName;
              _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
              final BookingEntity.BookingType _tmpBookingType;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfBookingType)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfBookingType);
              }
              _tmpBookingType = __bookingTypeConverter.toBookingType(_tmp);
              final String _tmpTourOperatorBookingCode;
              if (_cursor.isNull(_cursorIndexOfTourOperatorBookingCode)) {
                _tmpTourOperatorBookingCode = null;
              } else {
                _tmpTourOperatorBookingCode = _cursor.getString(_cursorIndexOfTourOperatorBookingCode);
              }
              final boolean _tmpIsLinkedToAccount;
              final int _tmp_1;
              _tmp_1 = _cursor.getInt(_cursorIndexOfLinkedToAccount);
              _tmpIsLinkedToAccount = _tmp_1 != 0;
              final String _tmpTrackingFareType;
              _tmpTrackingFareType = _cursor.getString(_cursorIndexOfTrackingFareType);
              final String _tmpTrackingFareName;
              _tmpTrackingFareName = _cursor.getString(_cursorIndexOfTrackingFareName);
              final String _tmpTrackingFareClass;
              _tmpTrackingFareClass = _cursor.getString(_cursorIndexOfTrackingFareClass);
              final String _tmpTrackingFareSystem;
              _tmpTrackingFareSystem = _cursor.getString(_cursorIndexOfTrackingFareSystem);
              final String _tmpTrackingBookingType;
              _tmpTrackingBookingType = _cursor.getString(_cursorIndexOfTrackingBookingType);
              final boolean _tmpTravelPlanAvailable;
              final int _tmp_2;
              _tmp_2 = _cursor.getInt(_cursorIndexOfTravelPlanAvailable);
              _tmpTravelPlanAvailable = _tmp_2 != 0;
              _tmpBooking = new BookingEntity(_tmpBookingCode,_tmpLastName,_tmpFirstName,_tmpBookingType,_tmpTourOperatorBookingCode,_tmpIsLinkedToAccount,_tmpTrackingFareType,_tmpTrackingFareName,_tmpTrackingFareClass,_tmpTrackingFareSystem,_tmpTrackingBookingType,_tmpTravelPlanAvailable);
              final String _tmpKey_1;
              _tmpKey_1 = _cursor.getString(_cursorIndexOfBookingCode);
              // Always finds a list, because the first pass put every code read here into the map.
              // A booking with no journeys gets an empty list, not null.
              _tmpJourneysCollection = _collectionJourneys.get(_tmpKey_1);
              _item = new BookingWithJourneys(_tmpBooking,_tmpJourneysCollection);
              _result.add(_item);
            }
            // Marked successful only after both passes. An exception from a converter or an enum
            // switch ends the transaction without success and propagates out of the flow.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      // As in observeBookings, the pooled query lives as long as the flow's callable and is
      // released when that callable is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Blocking read of one booking's journeys, each mapped to its segments, from a single inner
  // join. Segments are matched to journeys by journey_number, and both sides are filtered to the
  // same booking code, so segments of other bookings with the same journey number are left out.
  // Because the join is inner, a journey with no segment rows produces no joined row and is absent
  // from the map.
  @Override
  public Map<JourneyEntity, List<SegmentEntity>> getJourneysWithSegments(final String bookingCode) {
    final String _sql = "SELECT * FROM journey as j join segment as s ON j.journey_number = s.journey_number WHERE j.booking_code = ? AND s.booking_code = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The same code is bound twice, once for each table's booking_code filter.
    _statement.bindString(_argIndex, bookingCode);
    _argIndex = 2;
    _statement.bindString(_argIndex, bookingCode);
    // Throws IllegalStateException when called on a thread that is running a suspending Room
    // transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // SELECT * returns the columns of both tables, and names such as booking_code and
      // journey_number appear twice, so looking a column up by name alone is ambiguous. The
      // resolver takes each entity's ordered column list and returns, per entity, the cursor
      // positions in that list's order: row 0 for journey and row 1 for segment.
      final int[][] _columnIndexArray = AmbiguousColumnResolver.resolve(
          _cursor.getColumnNames(),
          new String[][]{{"booking_code","journey_number","departure_airport_tlc","departure_airport_name","arrival_airport_tlc","arrival_airport_name","boarding_passes_available","departure_time_local","departure_time_utc","arrival_time_local","arrival_time_utc","check_in_status","check_in_opening_local_time","check_in_opening_timezoned","journey_status","confirmation_id"},{"booking_code","journey_number","departure_airport_tlc","departure_airport_name","arrival_airport_tlc","arrival_airport_name","departure_time_local","arrival_time_local","segment_number"}}
          );
      final int _columnIndexOfJourneyBookingCode = _columnIndexArray[0][0];
      final int _columnIndexOfJourneyJourneyNumber = _columnIndexArray[0][1];
      final int _columnIndexOfJourneyDepartureAirportTlc = _columnIndexArray[0][2];
      final int _columnIndexOfJourneyDepartureAirportName = _columnIndexArray[0][3];
      final int _columnIndexOfJourneyArrivalAirportTlc = _columnIndexArray[0][4];
      final int _columnIndexOfJourneyArrivalAirportName = _columnIndexArray[0][5];
      final int _columnIndexOfJourneyAreLanleLorAvailable = _columnIndexArray[0][6];
      final int _columnIndexOfJourneyDepartureTimeLocal = _columnIndexArray[0][7];
      final int _columnIndexOfJourneyDepartureTimeUtc = _columnIndexArray[0][8];
      final int _columnIndexOfJourneyArrivalTimeLocal = _columnIndexArray[0][9];
      final int _columnIndexOfJourneyArrivalTimeUtc = _columnIndexArray[0][10];
      final int _columnIndexOfJourneyCheckInStatus = _columnIndexArray[0][11];
      final int _columnIndexOfJourneyCheckInOpenLocalTime = _columnIndexArray[0][12];
      final int _columnIndexOfJourneyCheckInOpenTimezonedTime = _columnIndexArray[0][13];
      final int _columnIndexOfJourneyJourneyStatus = _columnIndexArray[0][14];
      final int _columnIndexOfJourneyConfirmationId = _columnIndexArray[0][15];
      // The segment list given to the resolver ends with segment_number, so index 8 here is
      // segment_number, even though the table's own order puts it third.
      final int _columnIndexOfSegmentBookingCode = _columnIndexArray[1][0];
      final int _columnIndexOfSegmentJourneyNumber = _columnIndexArray[1][1];
      final int _columnIndexOfSegmentDepartureAirportTlc = _columnIndexArray[1][2];
      final int _columnIndexOfSegmentDepartureAirportName = _columnIndexArray[1][3];
      final int _columnIndexOfSegmentArrivalAirportTlc = _columnIndexArray[1][4];
      final int _columnIndexOfSegmentArrivalAirportName = _columnIndexArray[1][5];
      final int _columnIndexOfSegmentDepartureTimeLocal = _columnIndexArray[1][6];
      final int _columnIndexOfSegmentArrivalTimeLocal = _columnIndexArray[1][7];
      final int _columnIndexOfSegmentSegmentNumber = _columnIndexArray[1][8];
      // Insertion-ordered, so journeys appear in the order of their first joined row.
      final Map<JourneyEntity, List<SegmentEntity>> _result = new LinkedHashMap<JourneyEntity, List<SegmentEntity>>();
      while (_cursor.moveToNext()) {
        final JourneyEntity _journey;
        final String _tmpBookingCode;
        _tmpBookingCode = _cursor.getString(_columnIndexOfJourneyBookingCode);
        final int _tmpJourneyNumber;
        _tmpJourneyNumber = _cursor.getInt(_columnIndexOfJourneyJourneyNumber);
        final String _tmpDepartureAirportTlc;
        _tmpDepartureAirportTlc = _cursor.getString(_columnIndexOfJourneyDepartureAirportTlc);
        final String _tmpDepartureAirportName;
        _tmpDepartureAirportName = _cursor.getString(_columnIndexOfJourneyDepartureAirportName);
        final String _tmpArrivalAirportTlc;
        _tmpArrivalAirportTlc = _cursor.getString(_columnIndexOfJourneyArrivalAirportTlc);
        final String _tmpArrivalAirportName;
        _tmpArrivalAirportName = _cursor.getString(_columnIndexOfJourneyArrivalAirportName);
        final boolean _tmpAreLanleLorAvailable;
        final int _tmp;
        _tmp = _cursor.getInt(_columnIndexOfJourneyAreLanleLorAvailable);
        _tmpAreLanleLorAvailable = _tmp != 0;
        final LocalDateTime _tmpDepartureTimeLocal;
        final String _tmp_1;
        if (_cursor.isNull(_columnIndexOfJourneyDepartureTimeLocal)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_columnIndexOfJourneyDepartureTimeLocal);
        }
        _tmpDepartureTimeLocal = __localDateTimeConverter.toLocalDateTime(_tmp_1);
        if (_tmpDepartureTimeLocal == null) {
          throw new IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.");
        }
        final OffsetDateTime _tmpDepartureTimeUtc;
        final String _tmp_2;
        if (_cursor.isNull(_columnIndexOfJourneyDepartureTimeUtc)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_columnIndexOfJourneyDepartureTimeUtc);
        }
        _tmpDepartureTimeUtc = __offsetDateTimeConverter.toOffsetDateTime(_tmp_2);
        if (_tmpDepartureTimeUtc == null) {
          throw new IllegalStateException("Expected NON-NULL 'java.time.OffsetDateTime', but it was NULL.");
        }
        final LocalDateTime _tmpArrivalTimeLocal;
        final String _tmp_3;
        if (_cursor.isNull(_columnIndexOfJourneyArrivalTimeLocal)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_columnIndexOfJourneyArrivalTimeLocal);
        }
        _tmpArrivalTimeLocal = __localDateTimeConverter.toLocalDateTime(_tmp_3);
        if (_tmpArrivalTimeLocal == null) {
          throw new IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.");
        }
        final OffsetDateTime _tmpArrivalTimeUtc;
        final String _tmp_4;
        if (_cursor.isNull(_columnIndexOfJourneyArrivalTimeUtc)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_columnIndexOfJourneyArrivalTimeUtc);
        }
        _tmpArrivalTimeUtc = __offsetDateTimeConverter.toOffsetDateTime(_tmp_4);
        if (_tmpArrivalTimeUtc == null) {
          throw new IllegalStateException("Expected NON-NULL 'java.time.OffsetDateTime', but it was NULL.");
        }
        final JourneyEntity.CheckInStatus _tmpCheckInStatus;
        final String _tmp_5;
        _tmp_5 = _cursor.getString(_columnIndexOfJourneyCheckInStatus);
        _tmpCheckInStatus = __checkInStatusFromString(_tmp_5);
        final LocalDateTime _tmpCheckInOpenLocalTime;
        final String _tmp_6;
        if (_cursor.isNull(_columnIndexOfJourneyCheckInOpenLocalTime)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_columnIndexOfJourneyCheckInOpenLocalTime);
        }
        _tmpCheckInOpenLocalTime = __localDateTimeConverter.toLocalDateTime(_tmp_6);
        final OffsetDateTime _tmpCheckInOpenTimezonedTime;
        final String _tmp_7;
        if (_cursor.isNull(_columnIndexOfJourneyCheckInOpenTimezonedTime)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_columnIndexOfJourneyCheckInOpenTimezonedTime);
        }
        _tmpCheckInOpenTimezonedTime = __offsetDateTimeConverter.toOffsetDateTime(_tmp_7);
        final JourneyEntity.JourneyStatus _tmpJourneyStatus;
        final String _tmp_8;
        _tmp_8 = _cursor.getString(_columnIndexOfJourneyJourneyStatus);
        _tmpJourneyStatus = __journeyStatusFromString(_tmp_8);
        final String _tmpConfirmationId;
        if (_cursor.isNull(_columnIndexOfJourneyConfirmationId)) {
          _tmpConfirmationId = null;
        } else {
          _tmpConfirmationId = _cursor.getString(_columnIndexOfJourneyConfirmationId);
        }
        _journey = new JourneyEntity(_tmpBookingCode,_tmpJourneyNumber,_tmpDepartureAirportTlc,_tmpDepartureAirportName,_tmpArrivalAirportTlc,_tmpArrivalAirportName,_tmpAreLanleLorAvailable,_tmpDepartureTimeLocal,_tmpDepartureTimeUtc,_tmpArrivalTimeLocal,_tmpArrivalTimeUtc,_tmpCheckInStatus,_tmpCheckInOpenLocalTime,_tmpCheckInOpenTimezonedTime,_tmpJourneyStatus,_tmpConfirmationId);
        final SegmentEntity _value;
        // A row whose segment columns are all NULL only registers the journey.
        if (!(_cursor.isNull(_columnIndexOfSegmentBookingCode) && _cursor.isNull(_columnIndexOfSegmentJourneyNumber) && _cursor.isNull(_columnIndexOfSegmentDepartureAirportTlc) && _cursor.isNull(_columnIndexOfSegmentDepartureAirportName) && _cursor.isNull(_columnIndexOfSegmentArrivalAirportTlc) && _cursor.isNull(_columnIndexOfSegmentArrivalAirportName) && _cursor.isNull(_columnIndexOfSegmentDepartureTimeLocal) && _cursor.isNull(_columnIndexOfSegmentArrivalTimeLocal) && _cursor.isNull(_columnIndexOfSegmentSegmentNumber))) {
          final String _tmpBookingCode_1;
          _tmpBookingCode_1 = _cursor.getString(_columnIndexOfSegmentBookingCode);
          final int _tmpJourneyNumber_1;
          _tmpJourneyNumber_1 = _cursor.getInt(_columnIndexOfSegmentJourneyNumber);
          final int _tmpSegmentNumber;
          _tmpSegmentNumber = _cursor.getInt(_columnIndexOfSegmentSegmentNumber);
          final String _tmpDepartureAirportTlc_1;
          _tmpDepartureAirportTlc_1 = _cursor.getString(_columnIndexOfSegmentDepartureAirportTlc);
          final String _tmpScheduledArrivalAirportTlc;
          _tmpScheduledArrivalAirportTlc = _cursor.getString(_columnIndexOfSegmentArrivalAirportTlc);
          final String _tmpDepartureAirportName_1;
          _tmpDepartureAirportName_1 = _cursor.getString(_columnIndexOfSegmentDepartureAirportName);
          final String _tmpScheduledArrivalAirportName;
          _tmpScheduledArrivalAirportName = _cursor.getString(_columnIndexOfSegmentArrivalAirportName);
          final LocalDateTime _tmpDepartureTimeLocal_1;
          final String _tmp_9;
          if (_cursor.isNull(_columnIndexOfSegmentDepartureTimeLocal)) {
            _tmp_9 = null;
          } else {
            _tmp_9 = _cursor.getString(_columnIndexOfSegmentDepartureTimeLocal);
          }
          _tmpDepartureTimeLocal_1 = __localDateTimeConverter.toLocalDateTime(_tmp_9);
          if (_tmpDepartureTimeLocal_1 == null) {
            throw new IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.");
          }
          final LocalDateTime _tmpArrivalTimeLocal_1;
          final String _tmp_10;
          if (_cursor.isNull(_columnIndexOfSegmentArrivalTimeLocal)) {
            _tmp_10 = null;
          } else {
            _tmp_10 = _cursor.getString(_columnIndexOfSegmentArrivalTimeLocal);
          }
          _tmpArrivalTimeLocal_1 = __localDateTimeConverter.toLocalDateTime(_tmp_10);
          if (_tmpArrivalTimeLocal_1 == null) {
            throw new IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.");
          }
          _value = new SegmentEntity(_tmpBookingCode_1,_tmpJourneyNumber_1,_tmpSegmentNumber,_tmpDepartureAirportTlc_1,_tmpScheduledArrivalAirportTlc,_tmpDepartureAirportName_1,_tmpScheduledArrivalAirportName,_tmpDepartureTimeLocal_1,_tmpArrivalTimeLocal_1);
        } else {
          _value = null;
        }
        final List<SegmentEntity> _tmpGrp;
        // Grouping relies on JourneyEntity's equals and hashCode. When the journey objects built
        // from two rows are equal (for example, journey 1 joined to segments 1 and 2), both
        // segments land in one list under one key.
        if (_result.containsKey(_journey)) {
          _tmpGrp = _result.get(_journey);
        } else {
          _tmpGrp = new ArrayList<SegmentEntity>();
          _result.put(_journey, _tmpGrp);
        }
        if (_value != null) {
          _tmpGrp.add(_value);
        }
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Blocking read of the bookings whose codes are in the list. A code listed twice still returns
  // its row once, a code with no row is simply absent, and the result follows SQLite's row order
  // rather than the input order. An empty list builds "in ()" and returns no rows.
  @Override
  public List<BookingEntity> getBookingsByCodes(final List<String> bookingCodes) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM booking WHERE booking_code in (");
    final int _inputSize = bookingCodes.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One argument per code: for codes [A, B], the SQL ends "in (?,?)", with A bound at index 1
    // and B at index 2.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : bookingCodes) {
      _statement.bindString(_argIndex, _item);
      _argIndex++;
    }
    // Same thread rule as getJourneysWithSegments: this blocking query is refused inside a
    // suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfBookingCode = CursorUtil.getColumnIndexOrThrow(_cursor, "booking_code");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
      final int _cursorIndexOfBookingType = CursorUtil.getColumnIndexOrThrow(_cursor, "booking_type");
      final int _cursorIndexOfTourOperatorBookingCode = CursorUtil.getColumnIndexOrThrow(_cursor, "tour_operator_booking_code");
      final int _cursorIndexOfLinkedToAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "is_linked_to_account");
      final int _cursorIndexOfTrackingFareType = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_fare_type");
      final int _cursorIndexOfTrackingFareName = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_fare_name");
      final int _cursorIndexOfTrackingFareClass = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_fare_class");
      final int _cursorIndexOfTrackingFareSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_fare_system");
      final int _cursorIndexOfTrackingBookingType = CursorUtil.getColumnIndexOrThrow(_cursor, "tracking_booking_type");
      final int _cursorIndexOfTravelPlanAvailable = CursorUtil.getColumnIndexOrThrow(_cursor, "travel_plan_available");
      final List<BookingEntity> _result = new ArrayList<BookingEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final BookingEntity _item_1;
        final String _tmpBookingCode;
        _tmpBookingCode = _cursor.getString(_cursorIndexOfBookingCode);
        final String _tmpLastName;
        _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        final String _tmpFirstName;
        _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        final BookingEntity.BookingType _tmpBookingType;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfBookingType)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfBookingType);
        }
        _tmpBookingType = __bookingTypeConverter.toBookingType(_tmp);
        final String _tmpTourOperatorBookingCode;
        if (_cursor.isNull(_cursorIndexOfTourOperatorBookingCode)) {
          _tmpTourOperatorBookingCode = null;
        } else {
          _tmpTourOperatorBookingCode = _cursor.getString(_cursorIndexOfTourOperatorBookingCode);
        }
        final boolean _tmpIsLinkedToAccount;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfLinkedToAccount);
        _tmpIsLinkedToAccount = _tmp_1 != 0;
        final String _tmpTrackingFareType;
        _tmpTrackingFareType = _cursor.getString(_cursorIndexOfTrackingFareType);
        final String _tmpTrackingFareName;
        _tmpTrackingFareName = _cursor.getString(_cursorIndexOfTrackingFareName);
        final String _tmpTrackingFareClass;
        _tmpTrackingFareClass = _cursor.getString(_cursorIndexOfTrackingFareClass);
        final String _tmpTrackingFareSystem;
        _tmpTrackingFareSystem = _cursor.getString(_cursorIndexOfTrackingFareSystem);
        final String _tmpTrackingBookingType;
        _tmpTrackingBookingType = _cursor.getString(_cursorIndexOfTrackingBookingType);
        final boolean _tmpTravelPlanAvailable;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfTravelPlanAvailable);
        _tmpTravelPlanAvailable = _tmp_2 != 0;
        _item_1 = new BookingEntity(_tmpBookingCode,_tmpLastName,_tmpFirstName,_tmpBookingType,_tmpTourOperatorBookingCode,_tmpIsLinkedToAccount,_tmpTrackingFareType,_tmpTrackingFareName,_tmpTrackingFareClass,_tmpTrackingFareSystem,_tmpTrackingBookingType,_tmpTravelPlanAvailable);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Maps a check-in status to the text stored in check_in_status, with each of the five constants
  // stored under its own name. The default branch throws IllegalArgumentException for any constant
  // it does not list, so a new constant needs a case here and in __checkInStatusFromString.
  private String __checkInStatusToString(@NonNull final JourneyEntity.CheckInStatus _value) {
    switch (_value) {
      case NOT_YET_OPEN: return "NOT_YET_OPEN";
      case OPEN: return "OPEN";
      case ALREADY_CLOSED: return "ALREADY_CLOSED";
      case ALL_PASSENGERS_CHECKED_IN: return "ALL_PASSENGERS_CHECKED_IN";
      case DISALLOWED_ON_MOBILE: return "DISALLOWED_ON_MOBILE";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Inverse of __checkInStatusToString. Matching is exact and case-sensitive, so "open" or any
  // unlisted text throws IllegalArgumentException and aborts the whole read; a null argument
  // throws NullPointerException from the string switch itself.
  private JourneyEntity.CheckInStatus __checkInStatusFromString(@NonNull final String value) {
    switch (value) {
      case "NOT_YET_OPEN": return JourneyEntity.CheckInStatus.NOT_YET_OPEN;
      case "OPEN": return JourneyEntity.CheckInStatus.OPEN;
      case "ALREADY_CLOSED": return JourneyEntity.CheckInStatus.ALREADY_CLOSED;
      case "ALL_PASSENGERS_CHECKED_IN": return JourneyEntity.CheckInStatus.ALL_PASSENGERS_CHECKED_IN;
      case "DISALLOWED_ON_MOBILE": return JourneyEntity.CheckInStatus.DISALLOWED_ON_MOBILE;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
    }
  }

  // Produces the text for journey_status, storing each of the four constants by name; an unlisted
  // constant throws. It must stay in step with __journeyStatusFromString.
  private String __journeyStatusToString(@NonNull final JourneyEntity.JourneyStatus _value) {
    switch (_value) {
      case DEFAULT: return "DEFAULT";
      case IRREG: return "IRREG";
      case ALL_PASSENGERS_CHECKED_IN: return "ALL_PASSENGERS_CHECKED_IN";
      case CLOSED: return "CLOSED";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Reverse switch for journey_status with the same exact-match rule: unknown text throws
  // IllegalArgumentException, and null throws NullPointerException.
  private JourneyEntity.JourneyStatus __journeyStatusFromString(@NonNull final String value) {
    switch (value) {
      case "DEFAULT": return JourneyEntity.JourneyStatus.DEFAULT;
      case "IRREG": return JourneyEntity.JourneyStatus.IRREG;
      case "ALL_PASSENGERS_CHECKED_IN": return JourneyEntity.JourneyStatus.ALL_PASSENGERS_CHECKED_IN;
      case "CLOSED": return JourneyEntity.JourneyStatus.CLOSED;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
    }
  }

  // Write-side mapping for booking_type, storing each of the four constants by name. The read side
  // uses __bookingTypeConverter.toBookingType rather than a reverse switch here, so both must
  // agree on the text.
  private String __bookingTypeToString(@NonNull final BookingEntity.BookingType _value) {
    switch (_value) {
      case DEFAULT: return "DEFAULT";
      case TOUR_OPERATOR: return "TOUR_OPERATOR";
      case GDS: return "GDS";
      case AMADEUS: return "AMADEUS";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Fills each list in _map, keyed by booking code, with that booking's journeys, each paired with
  // segments. It reads the journeys with one IN query over the map's keys, then hands their
  // booking codes to the segment fetcher, which fills a second map before the journeys are built.
  private void __fetchRelationshipJourneyAsappBoardingpassEntityJourneyWithSegments(
      @NonNull final androidx.collection.ArrayMap<String, ArrayList<JourneyWithSegments>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // No keys means no query at all, so an IN list with zero placeholders is never sent from here.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // When there are too many keys for one statement's bound parameters,
    // RelationUtil.recursiveFetchArrayMap splits the map into smaller sub-maps and calls back into
    // this method for each one through the _1 wrapper, keeping every query within the limit. The
    // sub-maps hold the same list objects, so filling them fills _map.
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
        __fetchRelationshipJourneyAsappBoardingpassEntityJourneyWithSegments_1(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Columns are named explicitly so their positions are fixed, from 0 for booking_code to 15 for
    // confirmation_id; the constant indices below depend on this order.
    _stringBuilder.append("SELECT `booking_code`,`journey_number`,`departure_airport_tlc`,`departure_airport_name`,`arrival_airport_tlc`,`arrival_airport_name`,`boarding_passes_available`,`departure_time_local`,`departure_time_utc`,`arrival_time_local`,`arrival_time_utc`,`check_in_status`,`check_in_opening_local_time`,`check_in_opening_timezoned`,`journey_status`,`confirmation_id` FROM `journey` WHERE `booking_code` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, true, null);
    try {
      // The key column is found by name; if it is missing, the method returns and leaves every
      // list empty. With the explicit SELECT list, the index found is 0.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "booking_code");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfBookingCode = 0;
      final int _cursorIndexOfJourneyNumber = 1;
      final int _cursorIndexOfDepartureAirportTlc = 2;
      final int _cursorIndexOfDepartureAirportName = 3;
      final int _cursorIndexOfArrivalAirportTlc = 4;
      final int _cursorIndexOfArrivalAirportName = 5;
      final int _cursorIndexOfAreLanleLorAvailable = 6;
      final int _cursorIndexOfDepartureTimeLocal = 7;
      final int _cursorIndexOfDepartureTimeUtc = 8;
      final int _cursorIndexOfArrivalTimeLocal = 9;
      final int _cursorIndexOfArrivalTimeUtc = 10;
      final int _cursorIndexOfCheckInStatus = 11;
      final int _cursorIndexOfCheckInOpenLocalTime = 12;
      final int _cursorIndexOfCheckInOpenTimezonedTime = 13;
      final int _cursorIndexOfJourneyStatus = 14;
      final int _cursorIndexOfConfirmationId = 15;
      final int _cursorIndexOfBookingCode_1 = 0;
      final androidx.collection.ArrayMap<String, ArrayList<SegmentEntity>> _collectionSegments = new androidx.collection.ArrayMap<String, ArrayList<SegmentEntity>>();
      // First pass: collect the distinct booking codes of the fetched journeys, to serve as keys
      // for the segment fetcher.
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_cursorIndexOfBookingCode_1);
        if (!_collectionSegments.containsKey(_tmpKey)) {
          _collectionSegments.put(_tmpKey, new ArrayList<SegmentEntity>());
        }
      }
      // Rewinds so the second pass can read every journey row again after the segment query has
      // run.
      _cursor.moveToPosition(-1);
      __fetchRelationshipJourneySegmentEntityAsappBoardingpassEntitySegment(_collectionSegments);
      while (_cursor.moveToNext()) {
        final String _tmpKey_1;
        _tmpKey_1 = _cursor.getString(_itemKeyIndex);
        // Rows whose booking_code is not a key of _map are skipped.
        final ArrayList<JourneyWithSegments> _tmpRelation = _map.get(_tmpKey_1);
        if (_tmpRelation != null) {
          final JourneyWithSegments _item_1;
          final JourneyEntity _tmpJourney;
          final String _tmpBookingCode;
          _tmpBookingCode = _cursor.getString(_cursorIndexOfBookingCode);
          final int _tmpJourneyNumber;
          _tmpJourneyNumber = _cursor.getInt(_cursorIndexOfJourneyNumber);
          final String _tmpDepartureAirportTlc;
          _tmpDepartureAirportTlc = _cursor.getString(_cursorIndexOfDepartureAirportTlc);
          final String _tmpDepartureAirportName;
          _tmpDepartureAirportName = _cursor.getString(_cursorIndexOfDepartureAirportName);
          final String _tmpArrivalAirportTlc;
          _tmpArrivalAirportTlc = _cursor.getString(_cursorIndexOfArrivalAirportTlc);
          final String _tmpArrivalAirportName;
          _tmpArrivalAirportName = _cursor.getString(_cursorIndexOfArrivalAirportName);
          final boolean _tmpAreLanleLorAvailable;
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfAreLanleLorAvailable);
          _tmpAreLanleLorAvailable = _tmp != 0;
          final LocalDateTime _tmpDepartureTimeLocal;
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfDepartureTimeLocal)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfDepartureTimeLocal);
          }
          _tmpDepartureTimeLocal = __localDateTimeConverter.toLocalDateTime(_tmp_1);
          if (_tmpDepartureTimeLocal == null) {
            throw new IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.");
          }
          final OffsetDateTime _tmpDepartureTimeUtc;
          final String _tmp_2;
          if (_cursor.isNull(_cursorIndexOfDepartureTimeUtc)) {
            _tmp_2 = null;
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfDepartureTimeUtc);
          }
          _tmpDepartureTimeUtc = __offsetDateTimeConverter.toOffsetDateTime(_tmp_2);
          if (_tmpDepartureTimeUtc == null) {
            throw new IllegalStateException("Expected NON-NULL 'java.time.OffsetDateTime', but it was NULL.");
          }
          final LocalDateTime _tmpArrivalTimeLocal;
          final String _tmp_3;
          if (_cursor.isNull(_cursorIndexOfArrivalTimeLocal)) {
            _tmp_3 = null;
          } else {
            _tmp_3 = _cursor.getString(_cursorIndexOfArrivalTimeLocal);
          }
          _tmpArrivalTimeLocal = __localDateTimeConverter.toLocalDateTime(_tmp_3);
          if (_tmpArrivalTimeLocal == null) {
            throw new IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.");
          }
          final OffsetDateTime _tmpArrivalTimeUtc;
          final String _tmp_4;
          if (_cursor.isNull(_cursorIndexOfArrivalTimeUtc)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getString(_cursorIndexOfArrivalTimeUtc);
          }
          _tmpArrivalTimeUtc = __offsetDateTimeConverter.toOffsetDateTime(_tmp_4);
          if (_tmpArrivalTimeUtc == null) {
            throw new IllegalStateException("Expected NON-NULL 'java.time.OffsetDateTime', but it was NULL.");
          }
          final JourneyEntity.CheckInStatus _tmpCheckInStatus;
          final String _tmp_5;
          _tmp_5 = _cursor.getString(_cursorIndexOfCheckInStatus);
          _tmpCheckInStatus = __checkInStatusFromString(_tmp_5);
          final LocalDateTime _tmpCheckInOpenLocalTime;
          final String _tmp_6;
          if (_cursor.isNull(_cursorIndexOfCheckInOpenLocalTime)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = _cursor.getString(_cursorIndexOfCheckInOpenLocalTime);
          }
          _tmpCheckInOpenLocalTime = __localDateTimeConverter.toLocalDateTime(_tmp_6);
          final OffsetDateTime _tmpCheckInOpenTimezonedTime;
          final String _tmp_7;
          if (_cursor.isNull(_cursorIndexOfCheckInOpenTimezonedTime)) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _cursor.getString(_cursorIndexOfCheckInOpenTimezonedTime);
          }
          _tmpCheckInOpenTimezonedTime = __offsetDateTimeConverter.toOffsetDateTime(_tmp_7);
          final JourneyEntity.JourneyStatus _tmpJourneyStatus;
          final String _tmp_8;
          _tmp_8 = _cursor.getString(_cursorIndexOfJourneyStatus);
          _tmpJourneyStatus = __journeyStatusFromString(_tmp_8);
          final String _tmpConfirmationId;
          if (_cursor.isNull(_cursorIndexOfConfirmationId)) {
            _tmpConfirmationId = null;
          } else {
            _tmpConfirmationId = _cursor.getString(_cursorIndexOfConfirmationId);
          }
          _tmpJourney = new JourneyEntity(_tmpBookingCode,_tmpJourneyNumber,_tmpDepartureAirportTlc,_tmpDepartureAirportName,_tmpArrivalAirportTlc,_tmpArrivalAirportName,_tmpAreLanleLorAvailable,_tmpDepartureTimeLocal,_tmpDepartureTimeUtc,_tmpArrivalTimeLocal,_tmpArrivalTimeUtc,_tmpCheckInStatus,_tmpCheckInOpenLocalTime,_tmpCheckInOpenTimezonedTime,_tmpJourneyStatus,_tmpConfirmationId);
          final ArrayList<SegmentEntity> _tmpSegmentsCollection;
          final String _tmpKey_1_1;
          _tmpKey_1_1 = _cursor.getString(_cursorIndexOfBookingCode_1);
          _tmpSegmentsCollection = _collectionSegments.get(_tmpKey_1_1);
          _item_1 = new JourneyWithSegments(_tmpJourney,_tmpSegmentsCollection);
          // Each journey is appended to its booking's list in cursor order, so the list order
          // follows the order SQLite returned.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Fills each list in _map with the segment rows whose booking_code equals its key. It uses the
  // same empty-map return, chunking through its _1 wrapper, and single IN query as the journey
  // fetcher.
  private void __fetchRelationshipJourneySegmentEntityAsappBoardingpassEntitySegment(
      @NonNull final androidx.collection.ArrayMap<String, ArrayList<SegmentEntity>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    if (__mapKeySet.isEmpty()) {
      return;
    }
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
        __fetchRelationshipJourneySegmentEntityAsappBoardingpassEntitySegment_1(map);
        return Unit.INSTANCE;
      });
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The explicit column list fixes positions 0 to 8 in the insert adapter's order, which the
    // constant indices below rely on.
    _stringBuilder.append("SELECT `booking_code`,`journey_number`,`segment_number`,`departure_airport_tlc`,`arrival_airport_tlc`,`departure_airport_name`,`arrival_airport_name`,`departure_time_local`,`arrival_time_local` FROM `segment` WHERE `booking_code` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : __mapKeySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // Found by name and, with the explicit SELECT list, equal to 0; if it is missing, the lists
      // stay as they are.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "booking_code");
      if (_itemKeyIndex == -1) {
        return;
      }
      final int _cursorIndexOfBookingCode = 0;
      final int _cursorIndexOfJourneyNumber = 1;
      final int _cursorIndexOfSegmentNumber = 2;
      final int _cursorIndexOfDepartureAirportTlc = 3;
      final int _cursorIndexOfScheduledArrivalAirportTlc = 4;
      final int _cursorIndexOfDepartureAirportName = 5;
      final int _cursorIndexOfScheduledArrivalAirportName = 6;
      final int _cursorIndexOfDepartureTimeLocal = 7;
      final int _cursorIndexOfArrivalTimeLocal = 8;
      while (_cursor.moveToNext()) {
        final String _tmpKey;
        _tmpKey = _cursor.getString(_itemKeyIndex);
        // A segment is added to the list for its booking_code, and rows with no matching key are
        // skipped.
        final ArrayList<SegmentEntity> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final SegmentEntity _item_1;
          final String _tmpBookingCode;
          _tmpBookingCode = _cursor.getString(_cursorIndexOfBookingCode);
          final int _tmpJourneyNumber;
          _tmpJourneyNumber = _cursor.getInt(_cursorIndexOfJourneyNumber);
          final int _tmpSegmentNumber;
          _tmpSegmentNumber = _cursor.getInt(_cursorIndexOfSegmentNumber);
          final String _tmpDepartureAirportTlc;
          _tmpDepartureAirportTlc = _cursor.getString(_cursorIndexOfDepartureAirportTlc);
          final String _tmpScheduledArrivalAirportTlc;
          _tmpScheduledArrivalAirportTlc = _cursor.getString(_cursorIndexOfScheduledArrivalAirportTlc);
          final String _tmpDepartureAirportName;
          _tmpDepartureAirportName = _cursor.getString(_cursorIndexOfDepartureAirportName);
          final String _tmpScheduledArrivalAirportName;
          _tmpScheduledArrivalAirportName = _cursor.getString(_cursorIndexOfScheduledArrivalAirportName);
          final LocalDateTime _tmpDepartureTimeLocal;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfDepartureTimeLocal)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfDepartureTimeLocal);
          }
          _tmpDepartureTimeLocal = __localDateTimeConverter.toLocalDateTime(_tmp);
          // Both segment times are required; a null from the converter throws
          // IllegalStateException and aborts the surrounding read.
          if (_tmpDepartureTimeLocal == null) {
            throw new IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.");
          }
          final LocalDateTime _tmpArrivalTimeLocal;
          final String _tmp_1;
          if (_cursor.isNull(_cursorIndexOfArrivalTimeLocal)) {
            _tmp_1 = null;
          } else {
            _tmp_1 = _cursor.getString(_cursorIndexOfArrivalTimeLocal);
          }
          _tmpArrivalTimeLocal = __localDateTimeConverter.toLocalDateTime(_tmp_1);
          if (_tmpArrivalTimeLocal == null) {
            throw new IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.");
          }
          _item_1 = new SegmentEntity(_tmpBookingCode,_tmpJourneyNumber,_tmpSegmentNumber,_tmpDepartureAirportTlc,_tmpScheduledArrivalAirportTlc,_tmpDepartureAirportName,_tmpScheduledArrivalAirportName,_tmpDepartureTimeLocal,_tmpArrivalTimeLocal);
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      _cursor.close();
    }
  }

  // Returns an empty list, since every converter this class uses is instantiated in its own
  // fields.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Adapter for recursiveFetchArrayMap: runs the journey fetcher on one sub-map and returns Unit,
  // as the callback expects.
  private Unit __fetchRelationshipJourneyAsappBoardingpassEntityJourneyWithSegments_1(
      final ArrayMap<String, ArrayList<JourneyWithSegments>> map) {
    __fetchRelationshipJourneyAsappBoardingpassEntityJourneyWithSegments(map);
    return Unit.INSTANCE;
  }

  // Adapter for recursiveFetchArrayMap: runs the segment fetcher on one sub-map and returns Unit.
  private Unit __fetchRelationshipJourneySegmentEntityAsappBoardingpassEntitySegment_1(
      final ArrayMap<String, ArrayList<SegmentEntity>> map) {
    __fetchRelationshipJourneySegmentEntityAsappBoardingpassEntitySegment(map);
    return Unit.INSTANCE;
  }

  // The body that saveGroups runs inside withTransaction. It calls GroupStore's default saveGroups
  // implementation and passes this DAO, so the calls made by that default body land on the methods
  // of this instance.
  private Object saveGroups$suspendImpl(final BookingWithJourneys[] elements,
      final Continuation<? super Unit> continuation) {
    return GroupStore.DefaultImpls.saveGroups(BookingDao_Impl.this, elements, continuation);
  }
}
