/*
 * Stores boarding pass groups, their boarding passes and their bag tags in three SQLite tables
 * through Room, and exposes them as suspend calls and Flows. Writes go through insertion adapters
 * that bind each entity's fields to fixed column positions, storing enums as their constant names
 * and turning date-times into text with the two converter fields. Reads reverse the same mapping,
 * and an unknown enum text or a NULL in a required date column makes the whole read throw. Each
 * suspend write runs its SQL in its own transaction, while storeGroups wraps the superclass logic
 * in one outer transaction. The group-with-passes reads query group rows first, then load the
 * matching passes by group_id in a second query inside the same transaction, and they re-run
 * whenever either table changes.
 */
package app.boardingpass.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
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

import converter.LocalDateTimeConverter;
import converter.OffsetDateTimeConverter;
import app.booking.model.BagTagEntity;
import app.booking.model.BagTagEntity.BaggageType;
import app.booking.model.BoardingGroup;
import app.booking.model.BoardingPass;
import app.booking.model.BoardingPassBookingType;
import app.booking.model.BoardingPassGroup;
import app.booking.model.BoardingPassGroupWithLanleLor;
import app.booking.model.FareType;
import app.booking.model.MemberStatus;
import app.booking.model.Station2;

import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Implements the abstract data methods of DataRepository against one RoomDatabase. Every public
 * method builds its SQL and binds its arguments on the calling thread, then hands the cursor or
 * update work to a Callable that CoroutinesRoom runs later, either once for a suspend call or
 * again on each table change for a Flow.
 */
public final class BoardingPassGroupDaoImpl extends DataRepository {
  /**
   * The single database that every adapter, shared statement, cursor and transaction in this class
   * uses. beginTransaction and endTransaction calls on it must stay paired inside finally blocks,
   * or later calls would run inside a transaction that was left open.
   */
  private final RoomDatabase __db;

  /**
   * Writes one boarding_pass_group row per BoardingPassGroup, binding 21 values in the column
   * order of its createQuery.
   */
  private final EntityInsertionAdapter<BoardingPassGroup> __insertionAdapterOfBoardingPassGroup;

  /**
   * Writes one boarding_pass row per BoardingPass. saveGroup uses it for the list passed alongside
   * the group.
   */
  private final EntityInsertionAdapter<BoardingPass> __insertionAdapterOfBoardingPass;

  /**
   * Writes one bag_tag row per BagTagEntity. Only insertBagTags uses it.
   */
  private final EntityInsertionAdapter<BagTagEntity> __insertionAdapterOfBagTagEntity;

  /**
   * Holds the single-argument delete by booking code. A SharedSQLiteStatement is reused across
   * calls, so each caller must acquire it, bind its argument and release it again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByBookingCode;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBeforeDeparture;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllGroups;

  /**
   * Converts OffsetDateTime values to and from the text kept in the sync, expiration and
   * scheduled-departure columns. The same instance serves both the binders and the readers, so
   * whatever text it writes is what it is later asked to parse.
   */
  private final OffsetDateTimeConverter __offsetDateTimeConverter = new OffsetDateTimeConverter();

  /**
   * Converts LocalDateTime values for the four station-local time columns. It also turns the
   * argument of getGroupIdsDepartingBefore into text, so that argument and column share one
   * format.
   */
  private final LocalDateTimeConverter __localDateTimeConverter = new LocalDateTimeConverter();

  /**
   * Only builds the adapters and statements around the given database. No SQL runs here, and the
   * statements are compiled later, when they are first used.
   */
  public BoardingPassGroupDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBoardingPassGroup = new EntityInsertionAdapter<BoardingPassGroup>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement, final BoardingPassGroup entity) {
        // Bind positions 1 to 21 must match the column list in createQuery below. Adding or
        // reordering a column means changing the index here and the column name there together, or
        // values land in the wrong column.
        statement.bindString(1, entity.getGroupId());
        // Booking code and last name go through bindString with no null check, so the entity is
        // expected to carry non-null values for both.
        statement.bindString(2, entity.getBookingCode());
        statement.bindString(3, entity.getLastName());
        // The booking type is stored as its constant name, for example GDS becomes the text GDS. A
        // null type makes the enum switch in the helper throw before anything is written.
        statement.bindString(4, __BoardingPassBookingType_enumToString(entity.getBookingType()));
        // A date the converter maps to null is stored as SQL NULL here. On read, a NULL sync time
        // makes the row fail with IllegalStateException, so only the write side tolerates it.
        final String _tmp = __offsetDateTimeConverter.fromOffsetDateTime(entity.getSyncDateTime());
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp);
        }
        final String _tmp_1 = __offsetDateTimeConverter.fromOffsetDateTime(entity.getExpirationDateTime());
        if (_tmp_1 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp_1);
        }
        // Station-local departure time. getGroupIdsDepartingBefore and the prepared
        // before-departure delete compare against this column as text.
        final String _tmp_2 = __localDateTimeConverter.fromLocalDateTime(entity.getScheduledDepartureDateTimeAtStation());
        if (_tmp_2 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_2);
        }
        // The zone-offset departure time is the one date column that every reader here accepts
        // back as null.
        final String _tmp_3 = __offsetDateTimeConverter.fromOffsetDateTime(entity.getScheduledDepartureDateTime());
        if (_tmp_3 == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, _tmp_3);
        }
        final String _tmp_4 = __localDateTimeConverter.fromLocalDateTime(entity.getScheduledArrivalDateTimeAtStation());
        if (_tmp_4 == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, _tmp_4);
        }
        final String _tmp_5 = __localDateTimeConverter.fromLocalDateTime(entity.getScheduledGateClosureDateTimeAtStation());
        if (_tmp_5 == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, _tmp_5);
        }
        final String _tmp_6 = __localDateTimeConverter.fromLocalDateTime(entity.getScheduledBoardingDateTimeAtStation());
        if (_tmp_6 == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, _tmp_6);
        }
        // Flight number and operating airline are bound without null checks, like the other
        // required text columns.
        statement.bindString(12, entity.getFlightNumber());
        statement.bindString(13, entity.getOperatedByAirlineName());
        // Terminal and gate are optional. A missing value becomes NULL and is read back as a null
        // string.
        if (entity.getTerminal() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getTerminal());
        }
        if (entity.getGate() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getGate());
        }
        // Booleans are stored as integers. For example an expired but not cancelled group binds 1
        // at position 16 and 0 at position 17, and readers turn any non-zero value back into true.
        final int _tmp_7 = entity.isExpired() ? 1 : 0;
        statement.bindLong(16, _tmp_7);
        final int _tmp_8 = entity.isCancelled() ? 1 : 0;
        statement.bindLong(17, _tmp_8);
        // Each Station2 is flattened into two columns, its three-letter code and its display name:
        // the departure station fills positions 18 and 19 and the arrival station 20 and 21. A
        // null station would throw on the getter call.
        final Station2 _tmpDepartureStation = entity.getDepartureStation();
        statement.bindString(18, _tmpDepartureStation.getThreeLetterCode());
        statement.bindString(19, _tmpDepartureStation.getDisplayName());
        final Station2 _tmpArrivalStation = entity.getArrivalStation();
        statement.bindString(20, _tmpArrivalStation.getThreeLetterCode());
        statement.bindString(21, _tmpArrivalStation.getDisplayName());
      }

      @Override
      protected String createQuery() {
        // INSERT OR REPLACE rewrites the whole row when the id already exists, including
        // is_expired and is_cancelled. Saving a group again therefore overwrites flags set by
        // markAsExpired or markAsCancelled with whatever the entity carries.
        return "INSERT OR REPLACE INTO `boarding_pass_group` (`id`,`booking_code`,`last_name`,`booking_type`,`sync_date_time`,`expiration_date_time`,`scheduled_departure_date_time_at_station`,`scheduled_departure_date_time`,`scheduled_arrival_date_time_at_station`,`scheduled_gate_closure_date_time_at_station`,`scheduled_boarding_date_time_at_station`,`flight_number`,`operated_by_airline_name`,`terminal`,`gate`,`is_expired`,`is_cancelled`,`departure_station_three_letter_code`,`departure_station_display_name`,`arrival_station_three_letter_code`,`arrival_station_display_name`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }
    };
    // Binds a BoardingPass to the ten columns of boarding_pass. The readers in
    // __fetchRelationshipBoardingPass expect the same column order.
    this.__insertionAdapterOfBoardingPass = new EntityInsertionAdapter<BoardingPass>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement, final BoardingPass entity) {
        statement.bindString(1, entity.getId());
        // group_id ties the pass to its group row. __fetchRelationshipBoardingPass and the bag tag
        // join both look passes up by this column.
        statement.bindString(2, entity.getGroupId());
        statement.bindString(3, entity.getLastName());
        statement.bindString(4, entity.getFirstName());
        // Member status is optional. When it is set it is stored by name, for example SEN, and
        // NULL is read back as a null status.
        if (entity.getMemberStatusName() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, __MemberStatus_enumToString(entity.getMemberStatusName()));
        }
        // The fare is required here. Its stored text must match a case in __FareType_stringToEnum
        // exactly, including the mixed-case BIZclass.
        statement.bindString(6, __FareType_enumToString(entity.getFareName()));
        statement.bindString(7, entity.getBoardingSequence());
        // The boarding group is optional and is stored as GROUP_1 or GROUP_2 when present.
        if (entity.getBoardingGroup() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, __BoardingGroup_enumToString(entity.getBoardingGroup()));
        }
        // Seat number and barcode text are bound without null checks.
        statement.bindString(9, entity.getSeatNumber());
        statement.bindString(10, entity.getBarcodeRawString());
      }

      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `boarding_pass` (`id`,`group_id`,`last_name`,`first_name`,`member_status_name`,`fare_name`,`boarding_sequence`,`boarding_group`,`seat_number`,`barcode_raw_string`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }
    };
    // Binds a BagTagEntity to the four bag_tag columns. observeBagTags reads them back by name.
    this.__insertionAdapterOfBagTagEntity = new EntityInsertionAdapter<BagTagEntity>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement, final BagTagEntity entity) {
        statement.bindString(1, entity.getId());
        // boarding_pass_id is the key that observeBagTags joins on to find a tag's group.
        statement.bindString(2, entity.getBoardingPassId());
        // The weight is a boxed Double, so null becomes SQL NULL. A value such as 23.5 is unboxed
        // and stored as a REAL.
        if (entity.getWeightInKg() == null) {
          statement.bindNull(3);
        } else {
          statement.bindDouble(3, entity.getWeightInKg());
        }
        // The baggage type is required and is stored by name, for example HAND_BAGGAGE.
        statement.bindString(4, __BaggageType_enumToString(entity.getBaggageType()));
      }

      @Override
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `bag_tag` (`id`,`boarding_pass_id`,`weight_in_kg`,`baggage_type`) VALUES (?,?,?,?)";
      }
    };
    // Deletes by booking code. One booking code may match several group rows, since observeGroups
    // returns a list for a single code.
    this.__preparedStmtOfDeleteByBookingCode = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM boarding_pass_group WHERE booking_code = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBeforeDeparture = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM boarding_pass_group WHERE scheduled_departure_date_time_at_station < ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllGroups = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM boarding_pass_group";
        return _query;
      }
    };
  }

  /**
   * Maps each BaggageType constant to the exact text stored in bag_tag. A new constant needs a
   * case both here and in __BaggageType_stringToEnum, otherwise writing it throws
   * IllegalArgumentException at the default branch.
   */
  private String __BaggageType_enumToString(@NonNull final BaggageType _value) {
    switch (_value) {
      case BIKE:
      return "BIKE";
      case BUGGY:
      return "BUGGY";
      case GATE_BAGGAGE:
      return "GATE_BAGGAGE";
      case GOLF:
      return "GOLF";
      case HAND_BAGGAGE:
      return "HAND_BAGGAGE";
      case LOWER_FEE_CHARGE:
      return "LOWER_FEE_CHARGE";
      case SKI:
      return "SKI";
      case SPORT_EQUIPMENT:
      return "SPORT_EQUIPMENT";
      case STANDARD:
      return "STANDARD";
      case WHEELCHAIR:
      return "WHEELCHAIR";
      case WHEELCHAIR_MANUALLY:
      return "WHEELCHAIR_MANUALLY";
      case WEAPON:
      return "WEAPON";
      case UNKNOWN:
      return "UNKNOWN";
      default:
      throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  /**
   * Parses the stored baggage text with an exact, case-sensitive match. Any other text throws
   * IllegalArgumentException, and because that happens mid-cursor, the whole observeBagTags
   * emission fails rather than skipping the row.
   */
  private BaggageType __BaggageType_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "BIKE":
      return BaggageType.BIKE;
      case "BUGGY":
      return BaggageType.BUGGY;
      case "GATE_BAGGAGE":
      return BaggageType.GATE_BAGGAGE;
      case "GOLF":
      return BaggageType.GOLF;
      case "HAND_BAGGAGE":
      return BaggageType.HAND_BAGGAGE;
      case "LOWER_FEE_CHARGE":
      return BaggageType.LOWER_FEE_CHARGE;
      case "SKI":
      return BaggageType.SKI;
      case "SPORT_EQUIPMENT":
      return BaggageType.SPORT_EQUIPMENT;
      case "STANDARD":
      return BaggageType.STANDARD;
      case "WHEELCHAIR":
      return BaggageType.WHEELCHAIR;
      case "WHEELCHAIR_MANUALLY":
      return BaggageType.WHEELCHAIR_MANUALLY;
      case "WEAPON":
      return BaggageType.WEAPON;
      case "UNKNOWN":
      return BaggageType.UNKNOWN;
      default:
      throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  /**
   * Writes GROUP_1 or GROUP_2. Callers only reach this after checking for null, because the group
   * column is optional.
   */
  private String __BoardingGroup_enumToString(@NonNull final BoardingGroup _value) {
    switch (_value) {
      case GROUP_1:
      return "GROUP_1";
      case GROUP_2:
      return "GROUP_2";
      default:
      throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  /**
   * The reverse mapping for boarding groups. Text that is neither GROUP_1 nor GROUP_2 throws
   * IllegalArgumentException.
   */
  private BoardingGroup __BoardingGroup_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "GROUP_1":
      return BoardingGroup.GROUP_1;
      case "GROUP_2":
      return BoardingGroup.GROUP_2;
      default:
      throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  /**
   * Stores each booking type as its constant name. The case order differs from the reverse method,
   * but each name maps to exactly one constant in both directions.
   */
  private String __BoardingPassBookingType_enumToString(
      @NonNull final BoardingPassBookingType _value) {
    switch (_value) {
      case DEFAULT:
      return "DEFAULT";
      case TOUR_OPERATOR:
      return "TOUR_OPERATOR";
      case GDS:
      return "GDS";
      default:
      throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  /**
   * Parses booking_type text for every group row that is read. An unexpected value fails the read
   * of that row and therefore the whole result.
   */
  private BoardingPassBookingType __BoardingPassBookingType_stringToEnum(
      @NonNull final String _value) {
    switch (_value) {
      case "DEFAULT":
      return BoardingPassBookingType.DEFAULT;
      case "GDS":
      return BoardingPassBookingType.GDS;
      case "TOUR_OPERATOR":
      return BoardingPassBookingType.TOUR_OPERATOR;
      default:
      throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  /**
   * Fare names are stored exactly as the constants are spelled, so BIZclass keeps its mixed case
   * and must match it on read.
   */
  private String __FareType_enumToString(@NonNull final FareType _value) {
    switch (_value) {
      case BASIC:
      return "BASIC";
      case SMART:
      return "SMART";
      case BIZclass:
      return "BIZclass";
      case TOUROP:
      return "TOUROP";
      default:
      throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  /**
   * Case-sensitive fare parsing. The text BIZCLASS, for example, would not match and would throw.
   */
  private FareType __FareType_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "BASIC":
      return FareType.BASIC;
      case "SMART":
      return FareType.SMART;
      case "BIZclass":
      return FareType.BIZclass;
      case "TOUROP":
      return FareType.TOUROP;
      default:
      throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  /**
   * Stores member statuses as HON, SEN or FTL. It is only called after a null check, since the
   * status is optional.
   */
  private String __MemberStatus_enumToString(@NonNull final MemberStatus _value) {
    switch (_value) {
      case HON:
      return "HON";
      case SEN:
      return "SEN";
      case FTL:
      return "FTL";
      default:
      throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  /**
   * The reverse member status mapping. Unknown text throws IllegalArgumentException.
   */
  private MemberStatus __MemberStatus_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "HON":
      return MemberStatus.HON;
      case "SEN":
      return MemberStatus.SEN;
      case "FTL":
      return MemberStatus.FTL;
      default:
      throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  /**
   * Fills the lists already in _map with passes whose group_id equals the list's key. Callers must
   * first put one empty list per wanted group id, because rows whose group_id has no key are
   * dropped and groups without passes keep their empty list.
   */
  private void __fetchRelationshipBoardingPass(
      @NonNull final ArrayMap<String, ArrayList<BoardingPass>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // An empty key set means there is nothing to look up. Returning here also avoids building a
    // query with an empty IN list.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Too many keys for one query: fetch in chunks that fit SQLite's bind-parameter limit
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // recursiveFetchArrayMap calls back into this method with smaller maps whose lists are the
      // same objects as in _map, so the rows fetched per batch still end up in the caller's lists.
      // The lambda returns Unit.INSTANCE because it implements a Kotlin function type.
      RelationUtil.recursiveFetchArrayMap(_map, true, (map) -> {
        __fetchRelationshipBoardingPass(map);
        return Unit.INSTANCE;
      });
      return;
    }
    // Builds one IN list with a placeholder per key. For example three group ids give "... WHERE
    // `group_id` IN (?,?,?)".
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT `id`,`group_id`,`last_name`,`first_name`,`member_status_name`,`fare_name`,`boarding_sequence`,`boarding_group`,`seat_number`,`barcode_raw_string` FROM `boarding_pass` WHERE `group_id` IN (");
    final int _inputSize = __mapKeySet.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the number of keys, and it stays within the bind limit because
    // larger maps were split above.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Keys are bound in key-set order starting at index 1. The order does not matter for an IN
    // test.
    for (String _item : __mapKeySet) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // group_id is found by name, while the other columns use the fixed positions of the SELECT
      // list. If the column were missing the method returns at once and every list stays empty.
      final int _itemKeyIndex = CursorUtil.getColumnIndex(_cursor, "group_id");
      if (_itemKeyIndex == -1) {
        return;
      }
      // Positions 0 to 9 follow the column order written in the SELECT above. Changing that column
      // list requires changing these indexes to match.
      final int _cursorIndexOfId = 0;
      final int _cursorIndexOfGroupId = 1;
      final int _cursorIndexOfLastName = 2;
      final int _cursorIndexOfFirstName = 3;
      final int _cursorIndexOfMemberStatusName = 4;
      final int _cursorIndexOfFareName = 5;
      final int _cursorIndexOfBoardingSequence = 6;
      final int _cursorIndexOfBoardingGroup = 7;
      final int _cursorIndexOfSeatNumber = 8;
      final int _cursorIndexOfBarcodeRawString = 9;
      while (_cursor.moveToNext()) {
        // Looks up the list for this row's group id. A null result means the row belongs to a
        // group the caller did not ask for, which can happen when only a batch of keys is being
        // processed.
        final ArrayList<BoardingPass> _tmpRelation = _map.get(_cursor.getString(_itemKeyIndex));
        if (_tmpRelation != null) {
          final BoardingPass _item_1;
          final String _tmpId;
          _tmpId = _cursor.getString(_cursorIndexOfId);
          final String _tmpGroupId;
          _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
          final String _tmpLastName;
          _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
          final String _tmpFirstName;
          _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
          final MemberStatus _tmpMemberStatusName;
          // A NULL member status stays null, and only non-NULL text goes through the enum parser.
          if (_cursor.isNull(_cursorIndexOfMemberStatusName)) {
            _tmpMemberStatusName = null;
          } else {
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfMemberStatusName);
            _tmpMemberStatusName = __MemberStatus_stringToEnum(_tmp);
          }
          final FareType _tmpFareName;
          final String _tmp_1;
          // The fare column is read without a null check because the writer always binds it.
          _tmp_1 = _cursor.getString(_cursorIndexOfFareName);
          _tmpFareName = __FareType_stringToEnum(_tmp_1);
          final String _tmpBoardingSequence;
          _tmpBoardingSequence = _cursor.getString(_cursorIndexOfBoardingSequence);
          final BoardingGroup _tmpBoardingGroup;
          // Same null handling as member status: NULL stays null, anything else must be GROUP_1 or
          // GROUP_2.
          if (_cursor.isNull(_cursorIndexOfBoardingGroup)) {
            _tmpBoardingGroup = null;
          } else {
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfBoardingGroup);
            _tmpBoardingGroup = __BoardingGroup_stringToEnum(_tmp_2);
          }
          final String _tmpSeatNumber;
          _tmpSeatNumber = _cursor.getString(_cursorIndexOfSeatNumber);
          final String _tmpBarcodeRawString;
          _tmpBarcodeRawString = _cursor.getString(_cursorIndexOfBarcodeRawString);
          _item_1 = new BoardingPass(_tmpId,_tmpGroupId,_tmpLastName,_tmpFirstName,_tmpMemberStatusName,_tmpFareName,_tmpBoardingSequence,_tmpBoardingGroup,_tmpSeatNumber,_tmpBarcodeRawString);
          // Passes are appended in cursor order. The query has no ORDER BY, so the order within a
          // group's list is whatever SQLite returns.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // The cursor is closed even when an enum conversion throws partway through the rows.
      _cursor.close();
    }
  }

  @Override
  public Object deleteByBookingCode(final String bookingCode, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Binds the code on each call, because the shared statement keeps its previous binding
        // between uses.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByBookingCode.acquire();
        int _argIndex = 1;
        _stmt.bindString(_argIndex, bookingCode);
        try {
          // The transaction starts after binding. If executeUpdateDelete throws,
          // setTransactionSuccessful is skipped and endTransaction rolls back.
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          // Releasing in the outer finally hands the shared statement back even when the delete or
          // the transaction fails, so the next caller can acquire it.
          __preparedStmtOfDeleteByBookingCode.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteGroups(final List<String> expiredGroupIds,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The SQL is rebuilt on each call because its placeholder count follows the list size. For
        // example two ids give "DELETE ... WHERE id IN (?,?)", and an empty list gives "IN ()".
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM boarding_pass_group WHERE id IN (");
        final int _inputSize = expiredGroupIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Compiled fresh for this call rather than shared, because the text changes with the list
        // size. All ids go into this one statement.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (String _item : expiredGroupIds) {
          _stmt.bindString(_argIndex, _item);
          _argIndex++;
        }
        // Binding happens before the transaction, and the update commits only when
        // executeUpdateDelete returns normally.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object saveGroup(final BoardingPassGroup group,
      final List<BoardingPass> lanleLor, final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The group row is written before its passes, inside the same transaction.
          __insertionAdapterOfBoardingPassGroup.insert(group);
          __insertionAdapterOfBoardingPass.insert(lanleLor);
          // Reached only when both inserts succeed. Otherwise endTransaction rolls back, leaving
          // neither the group nor any of its passes half written.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertBagTags(final List<BagTagEntity> bagTagEntities,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfBagTagEntity.insert(bagTagEntities);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object storeGroups(final List<BoardingPassGroupWithLanleLor> groups,
      final List<BagTagEntity> lanleLor, final Continuation<? super Unit> $completion) {
    // The lambda passes the continuation it receives on to super.storeGroups, so the superclass
    // call suspends inside the transaction that withTransaction opened.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> super.storeGroups(groups, lanleLor, __cont), $completion);
  }

  @Override
  public Object markAsCancelled(final List<String> cancelledGroupIds,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // Like deleteGroups, the placeholder count follows the list size. For example one id gives
        // "... WHERE id IN (?)".
        _stringBuilder.append("UPDATE boarding_pass_group SET is_cancelled = 1 WHERE id IN (");
        final int _inputSize = cancelledGroupIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (String _item : cancelledGroupIds) {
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
    }, $completion);
  }

  @Override
  public Object markAsExpired(final List<String> expiredGroupIds,
      final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        // The statement is built and compiled per call, the same way as in markAsCancelled.
        _stringBuilder.append("UPDATE boarding_pass_group SET is_expired = 1 WHERE id IN (");
        final int _inputSize = expiredGroupIds.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (String _item : expiredGroupIds) {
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
    }, $completion);
  }

  @Override
  public Flow<List<BoardingPassGroupWithLanleLor>> observeAll() {
    final String _sql = "SELECT * FROM boarding_pass_group";
    // The statement is acquired once when the Flow is created and then shared by every re-run of
    // the Callable, so it is released only in finalize below, never after a single run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table list includes boarding_pass, so changing only a pass still triggers a new emission
    // of the groups.
    return CoroutinesRoom.createFlow(__db, true, new String[] {"boarding_pass",
        "boarding_pass_group"}, new Callable<List<BoardingPassGroupWithLanleLor>>() {
      @Override
      public List<BoardingPassGroupWithLanleLor> call() throws Exception {
        // The transaction keeps the group rows and the later pass query on one snapshot, so a
        // concurrent write cannot leave a group paired with passes from a different state.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            // Columns are looked up by name because the query is SELECT *. A renamed column makes
            // getColumnIndexOrThrow fail the read.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfBookingCode = CursorUtil.getColumnIndexOrThrow(_cursor, "booking_code");
            final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
            final int _cursorIndexOfBookingType = CursorUtil.getColumnIndexOrThrow(_cursor, "booking_type");
            final int _cursorIndexOfSyncDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_date_time");
            final int _cursorIndexOfExpirationDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expiration_date_time");
            final int _cursorIndexOfScheduledDepartureDateTimeAtStation = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_departure_date_time_at_station");
            final int _cursorIndexOfScheduledDepartureDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_departure_date_time");
            final int _cursorIndexOfScheduledArrivalDateTimeAtStation = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_arrival_date_time_at_station");
            final int _cursorIndexOfScheduledGateClosureDateTimeAtStation = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_gate_closure_date_time_at_station");
            final int _cursorIndexOfScheduledBoardingDateTimeAtStation = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_boarding_date_time_at_station");
            final int _cursorIndexOfFlightNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "flight_number");
            final int _cursorIndexOfOperatedByAirlineName = CursorUtil.getColumnIndexOrThrow(_cursor, "operated_by_airline_name");
            final int _cursorIndexOfTerminal = CursorUtil.getColumnIndexOrThrow(_cursor, "terminal");
            final int _cursorIndexOfGate = CursorUtil.getColumnIndexOrThrow(_cursor, "gate");
            final int _cursorIndexOfIsExpired = CursorUtil.getColumnIndexOrThrow(_cursor, "is_expired");
            final int _cursorIndexOfIsCancelled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_cancelled");
            final int _cursorIndexOfThreeLetterCode = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_station_three_letter_code");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_station_display_name");
            final int _cursorIndexOfThreeLetterCode_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_station_three_letter_code");
            final int _cursorIndexOfDisplayName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_station_display_name");
            // Maps each group id to the list that __fetchRelationshipBoardingPass will fill.
            final ArrayMap<String, ArrayList<BoardingPass>> _collectionBoardingPass = new ArrayMap<String, ArrayList<BoardingPass>>();
            // The first pass over the cursor only collects ids. The containsKey check keeps one
            // list per id even if an id appeared twice.
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfId);
              if (!_collectionBoardingPass.containsKey(_tmpKey)) {
                _collectionBoardingPass.put(_tmpKey, new ArrayList<BoardingPass>());
              }
            }
            // Rewinds to before the first row, so the second loop's moveToNext starts again at row
            // 0.
            _cursor.moveToPosition(-1);
            // Loads the passes for all collected groups in one query, or in batches when there are
            // many groups, instead of running one query per group.
            __fetchRelationshipBoardingPass(_collectionBoardingPass);
            final List<BoardingPassGroupWithLanleLor> _result = new ArrayList<BoardingPassGroupWithLanleLor>(_cursor.getCount());
            while(_cursor.moveToNext()) {
              final BoardingPassGroupWithLanleLor _item;
              final ArrayList<BoardingPass> _tmpLanleLorCollection;
              final BoardingPassGroup _tmpGroup;
              final String _tmpId;
              _tmpId = _cursor.getString(_cursorIndexOfId);
              final String _tmpBookingCode;
              _tmpBookingCode = _cursor.getString(_cursorIndexOfBookingCode);
              final String _tmpLastName;
              _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
              final BoardingPassBookingType _tmpBookingType;
              final String _tmp;
              _tmp = _cursor.getString(_cursorIndexOfBookingType);
              _tmpBookingType = __BoardingPassBookingType_stringToEnum(_tmp);
              final OffsetDateTime _tmpSyncDateTime;
              final String _tmp_1;
              // NULL becomes a null string for the converter. Because the sync time is required, a
              // null result throws IllegalStateException and fails the whole emission.
              if (_cursor.isNull(_cursorIndexOfSyncDateTime)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfSyncDateTime);
              }
              final OffsetDateTime _tmp_2 = __offsetDateTimeConverter.toOffsetDateTime(_tmp_1);
              if (_tmp_2 == null) {
                throw new IllegalStateException("Expected NON-NULL 'java.time.OffsetDateTime', but it was NULL.");
              } else {
                _tmpSyncDateTime = _tmp_2;
              }
              final OffsetDateTime _tmpExpirationDateTime;
              final String _tmp_3;
              // The expiration time follows the same rule as the sync time, so a NULL value fails
              // the read.
              if (_cursor.isNull(_cursorIndexOfExpirationDateTime)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfExpirationDateTime);
              }
              final OffsetDateTime _tmp_4 = __offsetDateTimeConverter.toOffsetDateTime(_tmp_3);
              if (_tmp_4 == null) {
                throw new IllegalStateException("Expected NON-NULL 'java.time.OffsetDateTime', but it was NULL.");
              } else {
                _tmpExpirationDateTime = _tmp_4;
              }
              final LocalDateTime _tmpScheduledDepartureDateTimeAtStation;
              final String _tmp_5;
              // The four station-local times (departure, arrival, gate closure and boarding) are
              // all required and throw when NULL.
              if (_cursor.isNull(_cursorIndexOfScheduledDepartureDateTimeAtStation)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getString(_cursorIndexOfScheduledDepartureDateTimeAtStation);
              }
              final LocalDateTime _tmp_6 = __localDateTimeConverter.toLocalDateTime(_tmp_5);
              if (_tmp_6 == null) {
                throw new IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.");
              } else {
                _tmpScheduledDepartureDateTimeAtStation = _tmp_6;
              }
              final OffsetDateTime _tmpScheduledDepartureDateTime;
              final String _tmp_7;
              if (_cursor.isNull(_cursorIndexOfScheduledDepartureDateTime)) {
                _tmp_7 = null;
              } else {
                _tmp_7 = _cursor.getString(_cursorIndexOfScheduledDepartureDateTime);
              }
              // The zone-offset departure time is assigned without a null check, so a NULL column
              // becomes a null field on the group.
              _tmpScheduledDepartureDateTime = __offsetDateTimeConverter.toOffsetDateTime(_tmp_7);
              final LocalDateTime _tmpScheduledArrivalDateTimeAtStation;
              final String _tmp_8;
              if (_cursor.isNull(_cursorIndexOfScheduledArrivalDateTimeAtStation)) {
                _tmp_8 = null;
              } else {
                _tmp_8 = _cursor.getString(_cursorIndexOfScheduledArrivalDateTimeAtStation);
              }
              final LocalDateTime _tmp_9 = __localDateTimeConverter.toLocalDateTime(_tmp_8);
              if (_tmp_9 == null) {
                throw new IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.");
              } else {
                _tmpScheduledArrivalDateTimeAtStation = _tmp_9;
              }
              final LocalDateTime _tmpScheduledGateClosureDateTimeAtStation;
              final String _tmp_10;
              if (_cursor.isNull(_cursorIndexOfScheduledGateClosureDateTimeAtStation)) {
                _tmp_10 = null;
              } else {
                _tmp_10 = _cursor.getString(_cursorIndexOfScheduledGateClosureDateTimeAtStation);
              }
              final LocalDateTime _tmp_11 = __localDateTimeConverter.toLocalDateTime(_tmp_10);
              if (_tmp_11 == null) {
                throw new IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.");
              } else {
                _tmpScheduledGateClosureDateTimeAtStation = _tmp_11;
              }
              final LocalDateTime _tmpScheduledBoardingDateTimeAtStation;
              final String _tmp_12;
              if (_cursor.isNull(_cursorIndexOfScheduledBoardingDateTimeAtStation)) {
                _tmp_12 = null;
              } else {
                _tmp_12 = _cursor.getString(_cursorIndexOfScheduledBoardingDateTimeAtStation);
              }
              final LocalDateTime _tmp_13 = __localDateTimeConverter.toLocalDateTime(_tmp_12);
              if (_tmp_13 == null) {
                throw new IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.");
              } else {
                _tmpScheduledBoardingDateTimeAtStation = _tmp_13;
              }
              final String _tmpFlightNumber;
              _tmpFlightNumber = _cursor.getString(_cursorIndexOfFlightNumber);
              final String _tmpOperatedByAirlineName;
              _tmpOperatedByAirlineName = _cursor.getString(_cursorIndexOfOperatedByAirlineName);
              final String _tmpTerminal;
              // Terminal and gate stay null when their columns are NULL, mirroring how the binder
              // writes them.
              if (_cursor.isNull(_cursorIndexOfTerminal)) {
                _tmpTerminal = null;
              } else {
                _tmpTerminal = _cursor.getString(_cursorIndexOfTerminal);
              }
              final String _tmpGate;
              if (_cursor.isNull(_cursorIndexOfGate)) {
                _tmpGate = null;
              } else {
                _tmpGate = _cursor.getString(_cursorIndexOfGate);
              }
              final boolean _tmpIsExpired;
              final int _tmp_14;
              // Any non-zero integer counts as true, so a stored 1 written by markAsExpired reads
              // back as expired.
              _tmp_14 = _cursor.getInt(_cursorIndexOfIsExpired);
              _tmpIsExpired = _tmp_14 != 0;
              final boolean _tmpIsCancelled;
              final int _tmp_15;
              _tmp_15 = _cursor.getInt(_cursorIndexOfIsCancelled);
              _tmpIsCancelled = _tmp_15 != 0;
              final Station2 _tmpDepartureStation;
              final String _tmpThreeLetterCode;
              _tmpThreeLetterCode = _cursor.getString(_cursorIndexOfThreeLetterCode);
              final String _tmpDisplayName;
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
              // Rebuilds each Station2 from its code and display name columns, in the same pairs
              // the binder wrote.
              _tmpDepartureStation = new Station2(_tmpThreeLetterCode,_tmpDisplayName);
              final Station2 _tmpArrivalStation;
              final String _tmpThreeLetterCode_1;
              _tmpThreeLetterCode_1 = _cursor.getString(_cursorIndexOfThreeLetterCode_1);
              final String _tmpDisplayName_1;
              _tmpDisplayName_1 = _cursor.getString(_cursorIndexOfDisplayName_1);
              _tmpArrivalStation = new Station2(_tmpThreeLetterCode_1,_tmpDisplayName_1);
              // The constructor takes the stations right after the expiration time, which differs
              // from the column order. Arguments must follow this order, not the table's.
              _tmpGroup = new BoardingPassGroup(_tmpId,_tmpBookingCode,_tmpLastName,_tmpBookingType,_tmpSyncDateTime,_tmpExpirationDateTime,_tmpDepartureStation,_tmpArrivalStation,_tmpScheduledDepartureDateTimeAtStation,_tmpScheduledDepartureDateTime,_tmpScheduledArrivalDateTimeAtStation,_tmpScheduledGateClosureDateTimeAtStation,_tmpScheduledBoardingDateTimeAtStation,_tmpFlightNumber,_tmpOperatedByAirlineName,_tmpTerminal,_tmpGate,_tmpIsExpired,_tmpIsCancelled);
              final String _tmpKey_1;
              _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
              // This lookup never returns null, because the first pass put a list for every id in
              // the cursor. A group with no passes gets an empty list.
              _tmpLanleLorCollection = _collectionBoardingPass.get(_tmpKey_1);
              _item = new BoardingPassGroupWithLanleLor(_tmpGroup,_tmpLanleLorCollection);
              _result.add(_item);
            }
            // Marking the read-only transaction successful lets endTransaction finish it normally
            // instead of rolling back.
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        // Releases the pooled statement once the Callable is garbage collected, which is the point
        // where no further re-run can use it.
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<BagTagEntity>> observeBagTags(final String groupId) {
    final String _sql = "SELECT bag_tag.* FROM bag_tag INNER JOIN boarding_pass ON boarding_pass.id = bag_tag.boarding_pass_id WHERE boarding_pass.group_id = ?";
    // The group id is bound once when the Flow is created, and every re-run reuses that binding.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, groupId);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"bag_tag", "boarding_pass"}, new Callable<List<BagTagEntity>>() {
      @Override
      public List<BagTagEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfBoardingPassId = CursorUtil.getColumnIndexOrThrow(_cursor, "boarding_pass_id");
          final int _cursorIndexOfWeightInKg = CursorUtil.getColumnIndexOrThrow(_cursor, "weight_in_kg");
          final int _cursorIndexOfBaggageType = CursorUtil.getColumnIndexOrThrow(_cursor, "baggage_type");
          // The list is sized to the row count. A group with no tagged passes emits an empty list.
          final List<BagTagEntity> _result = new ArrayList<BagTagEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BagTagEntity _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpBoardingPassId;
            _tmpBoardingPassId = _cursor.getString(_cursorIndexOfBoardingPassId);
            final Double _tmpWeightInKg;
            // A NULL weight stays null, while a stored number comes back as a boxed Double.
            if (_cursor.isNull(_cursorIndexOfWeightInKg)) {
              _tmpWeightInKg = null;
            } else {
              _tmpWeightInKg = _cursor.getDouble(_cursorIndexOfWeightInKg);
            }
            final BaggageType _tmpBaggageType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfBaggageType);
            // An unknown baggage text throws here and fails this emission of the flow.
            _tmpBaggageType = __BaggageType_stringToEnum(_tmp);
            _item = new BagTagEntity(_tmpId,_tmpBoardingPassId,_tmpWeightInKg,_tmpBaggageType);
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
  public Flow<List<BoardingPassGroup>> observeGroups(final String bookingCode) {
    final String _sql = "SELECT * FROM boarding_pass_group WHERE booking_code = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, bookingCode);
    return CoroutinesRoom.createFlow(__db, false, new String[] {"boarding_pass_group"}, new Callable<List<BoardingPassGroup>>() {
      @Override
      public List<BoardingPassGroup> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfBookingCode = CursorUtil.getColumnIndexOrThrow(_cursor, "booking_code");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
          final int _cursorIndexOfBookingType = CursorUtil.getColumnIndexOrThrow(_cursor, "booking_type");
          final int _cursorIndexOfSyncDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_date_time");
          final int _cursorIndexOfExpirationDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expiration_date_time");
          final int _cursorIndexOfScheduledDepartureDateTimeAtStation = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_departure_date_time_at_station");
          final int _cursorIndexOfScheduledDepartureDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_departure_date_time");
          final int _cursorIndexOfScheduledArrivalDateTimeAtStation = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_arrival_date_time_at_station");
          final int _cursorIndexOfScheduledGateClosureDateTimeAtStation = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_gate_closure_date_time_at_station");
          final int _cursorIndexOfScheduledBoardingDateTimeAtStation = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_boarding_date_time_at_station");
          final int _cursorIndexOfFlightNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "flight_number");
          final int _cursorIndexOfOperatedByAirlineName = CursorUtil.getColumnIndexOrThrow(_cursor, "operated_by_airline_name");
          final int _cursorIndexOfTerminal = CursorUtil.getColumnIndexOrThrow(_cursor, "terminal");
          final int _cursorIndexOfGate = CursorUtil.getColumnIndexOrThrow(_cursor, "gate");
          final int _cursorIndexOfIsExpired = CursorUtil.getColumnIndexOrThrow(_cursor, "is_expired");
          final int _cursorIndexOfIsCancelled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_cancelled");
          final int _cursorIndexOfThreeLetterCode = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_station_three_letter_code");
          final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_station_display_name");
          final int _cursorIndexOfThreeLetterCode_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_station_three_letter_code");
          final int _cursorIndexOfDisplayName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_station_display_name");
          // Each row is mapped with the same rules as observeAll: the six required date columns
          // throw on NULL, and the zone-offset departure time may be null.
          final List<BoardingPassGroup> _result = new ArrayList<BoardingPassGroup>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BoardingPassGroup _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpBookingCode;
            _tmpBookingCode = _cursor.getString(_cursorIndexOfBookingCode);
            final String _tmpLastName;
            _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            final BoardingPassBookingType _tmpBookingType;
            final String _tmp;
            _tmp = _cursor.getString(_cursorIndexOfBookingType);
            _tmpBookingType = __BoardingPassBookingType_stringToEnum(_tmp);
            final OffsetDateTime _tmpSyncDateTime;
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfSyncDateTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfSyncDateTime);
            }
            final OffsetDateTime _tmp_2 = __offsetDateTimeConverter.toOffsetDateTime(_tmp_1);
            if (_tmp_2 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.time.OffsetDateTime', but it was NULL.");
            } else {
              _tmpSyncDateTime = _tmp_2;
            }
            final OffsetDateTime _tmpExpirationDateTime;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfExpirationDateTime)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfExpirationDateTime);
            }
            final OffsetDateTime _tmp_4 = __offsetDateTimeConverter.toOffsetDateTime(_tmp_3);
            if (_tmp_4 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.time.OffsetDateTime', but it was NULL.");
            } else {
              _tmpExpirationDateTime = _tmp_4;
            }
            final LocalDateTime _tmpScheduledDepartureDateTimeAtStation;
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfScheduledDepartureDateTimeAtStation)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfScheduledDepartureDateTimeAtStation);
            }
            final LocalDateTime _tmp_6 = __localDateTimeConverter.toLocalDateTime(_tmp_5);
            if (_tmp_6 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.");
            } else {
              _tmpScheduledDepartureDateTimeAtStation = _tmp_6;
            }
            final OffsetDateTime _tmpScheduledDepartureDateTime;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfScheduledDepartureDateTime)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfScheduledDepartureDateTime);
            }
            _tmpScheduledDepartureDateTime = __offsetDateTimeConverter.toOffsetDateTime(_tmp_7);
            final LocalDateTime _tmpScheduledArrivalDateTimeAtStation;
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfScheduledArrivalDateTimeAtStation)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfScheduledArrivalDateTimeAtStation);
            }
            final LocalDateTime _tmp_9 = __localDateTimeConverter.toLocalDateTime(_tmp_8);
            if (_tmp_9 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.");
            } else {
              _tmpScheduledArrivalDateTimeAtStation = _tmp_9;
            }
            final LocalDateTime _tmpScheduledGateClosureDateTimeAtStation;
            final String _tmp_10;
            if (_cursor.isNull(_cursorIndexOfScheduledGateClosureDateTimeAtStation)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getString(_cursorIndexOfScheduledGateClosureDateTimeAtStation);
            }
            final LocalDateTime _tmp_11 = __localDateTimeConverter.toLocalDateTime(_tmp_10);
            if (_tmp_11 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.");
            } else {
              _tmpScheduledGateClosureDateTimeAtStation = _tmp_11;
            }
            final LocalDateTime _tmpScheduledBoardingDateTimeAtStation;
            final String _tmp_12;
            if (_cursor.isNull(_cursorIndexOfScheduledBoardingDateTimeAtStation)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getString(_cursorIndexOfScheduledBoardingDateTimeAtStation);
            }
            final LocalDateTime _tmp_13 = __localDateTimeConverter.toLocalDateTime(_tmp_12);
            if (_tmp_13 == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.");
            } else {
              _tmpScheduledBoardingDateTimeAtStation = _tmp_13;
            }
            final String _tmpFlightNumber;
            _tmpFlightNumber = _cursor.getString(_cursorIndexOfFlightNumber);
            final String _tmpOperatedByAirlineName;
            _tmpOperatedByAirlineName = _cursor.getString(_cursorIndexOfOperatedByAirlineName);
            final String _tmpTerminal;
            if (_cursor.isNull(_cursorIndexOfTerminal)) {
              _tmpTerminal = null;
            } else {
              _tmpTerminal = _cursor.getString(_cursorIndexOfTerminal);
            }
            final String _tmpGate;
            if (_cursor.isNull(_cursorIndexOfGate)) {
              _tmpGate = null;
            } else {
              _tmpGate = _cursor.getString(_cursorIndexOfGate);
            }
            final boolean _tmpIsExpired;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfIsExpired);
            _tmpIsExpired = _tmp_14 != 0;
            final boolean _tmpIsCancelled;
            final int _tmp_15;
            _tmp_15 = _cursor.getInt(_cursorIndexOfIsCancelled);
            _tmpIsCancelled = _tmp_15 != 0;
            final Station2 _tmpDepartureStation;
            final String _tmpThreeLetterCode;
            _tmpThreeLetterCode = _cursor.getString(_cursorIndexOfThreeLetterCode);
            final String _tmpDisplayName;
            _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
            _tmpDepartureStation = new Station2(_tmpThreeLetterCode,_tmpDisplayName);
            final Station2 _tmpArrivalStation;
            final String _tmpThreeLetterCode_1;
            _tmpThreeLetterCode_1 = _cursor.getString(_cursorIndexOfThreeLetterCode_1);
            final String _tmpDisplayName_1;
            _tmpDisplayName_1 = _cursor.getString(_cursorIndexOfDisplayName_1);
            _tmpArrivalStation = new Station2(_tmpThreeLetterCode_1,_tmpDisplayName_1);
            // Same constructor argument order as in observeAll, with the stations placed right
            // after the expiration time.
            _item = new BoardingPassGroup(_tmpId,_tmpBookingCode,_tmpLastName,_tmpBookingType,_tmpSyncDateTime,_tmpExpirationDateTime,_tmpDepartureStation,_tmpArrivalStation,_tmpScheduledDepartureDateTimeAtStation,_tmpScheduledDepartureDateTime,_tmpScheduledArrivalDateTimeAtStation,_tmpScheduledGateClosureDateTimeAtStation,_tmpScheduledBoardingDateTimeAtStation,_tmpFlightNumber,_tmpOperatedByAirlineName,_tmpTerminal,_tmpGate,_tmpIsExpired,_tmpIsCancelled);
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
  public Flow<BoardingPassGroupWithLanleLor> observeGroupById(final String groupId) {
    final String _sql = "SELECT * FROM boarding_pass_group WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, groupId);
    return CoroutinesRoom.createFlow(__db, true, new String[] {"boarding_pass",
        "boarding_pass_group"}, new Callable<BoardingPassGroupWithLanleLor>() {
      @Override
      public BoardingPassGroupWithLanleLor call() throws Exception {
        // As in observeAll, the transaction keeps the group row and its passes consistent with
        // each other.
        __db.beginTransaction();
        try {
          final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
          try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfBookingCode = CursorUtil.getColumnIndexOrThrow(_cursor, "booking_code");
            final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
            final int _cursorIndexOfBookingType = CursorUtil.getColumnIndexOrThrow(_cursor, "booking_type");
            final int _cursorIndexOfSyncDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_date_time");
            final int _cursorIndexOfExpirationDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expiration_date_time");
            final int _cursorIndexOfScheduledDepartureDateTimeAtStation = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_departure_date_time_at_station");
            final int _cursorIndexOfScheduledDepartureDateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_departure_date_time");
            final int _cursorIndexOfScheduledArrivalDateTimeAtStation = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_arrival_date_time_at_station");
            final int _cursorIndexOfScheduledGateClosureDateTimeAtStation = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_gate_closure_date_time_at_station");
            final int _cursorIndexOfScheduledBoardingDateTimeAtStation = CursorUtil.getColumnIndexOrThrow(_cursor, "scheduled_boarding_date_time_at_station");
            final int _cursorIndexOfFlightNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "flight_number");
            final int _cursorIndexOfOperatedByAirlineName = CursorUtil.getColumnIndexOrThrow(_cursor, "operated_by_airline_name");
            final int _cursorIndexOfTerminal = CursorUtil.getColumnIndexOrThrow(_cursor, "terminal");
            final int _cursorIndexOfGate = CursorUtil.getColumnIndexOrThrow(_cursor, "gate");
            final int _cursorIndexOfIsExpired = CursorUtil.getColumnIndexOrThrow(_cursor, "is_expired");
            final int _cursorIndexOfIsCancelled = CursorUtil.getColumnIndexOrThrow(_cursor, "is_cancelled");
            final int _cursorIndexOfThreeLetterCode = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_station_three_letter_code");
            final int _cursorIndexOfDisplayName = CursorUtil.getColumnIndexOrThrow(_cursor, "departure_station_display_name");
            final int _cursorIndexOfThreeLetterCode_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_station_three_letter_code");
            final int _cursorIndexOfDisplayName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "arrival_station_display_name");
            final ArrayMap<String, ArrayList<BoardingPass>> _collectionBoardingPass = new ArrayMap<String, ArrayList<BoardingPass>>();
            // Collects ids the same way as observeAll even though at most the first row is used,
            // so the relation map always covers that row's id.
            while (_cursor.moveToNext()) {
              final String _tmpKey = _cursor.getString(_cursorIndexOfId);
              if (!_collectionBoardingPass.containsKey(_tmpKey)) {
                _collectionBoardingPass.put(_tmpKey, new ArrayList<BoardingPass>());
              }
            }
            _cursor.moveToPosition(-1);
            // Runs the pass query before the group is built, so the pass list is ready when the
            // group object is created.
            __fetchRelationshipBoardingPass(_collectionBoardingPass);
            final BoardingPassGroupWithLanleLor _result;
            // Only the first row is mapped. When no group has this id the cursor is empty and the
            // flow emits null, for example after deleteGroups removes it.
            if(_cursor.moveToFirst()) {
              final BoardingPassGroup _tmpGroup;
              final String _tmpId;
              _tmpId = _cursor.getString(_cursorIndexOfId);
              final String _tmpBookingCode;
              _tmpBookingCode = _cursor.getString(_cursorIndexOfBookingCode);
              final String _tmpLastName;
              _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
              final BoardingPassBookingType _tmpBookingType;
              final String _tmp;
              _tmp = _cursor.getString(_cursorIndexOfBookingType);
              _tmpBookingType = __BoardingPassBookingType_stringToEnum(_tmp);
              final OffsetDateTime _tmpSyncDateTime;
              final String _tmp_1;
              if (_cursor.isNull(_cursorIndexOfSyncDateTime)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = _cursor.getString(_cursorIndexOfSyncDateTime);
              }
              final OffsetDateTime _tmp_2 = __offsetDateTimeConverter.toOffsetDateTime(_tmp_1);
              if (_tmp_2 == null) {
                throw new IllegalStateException("Expected NON-NULL 'java.time.OffsetDateTime', but it was NULL.");
              } else {
                _tmpSyncDateTime = _tmp_2;
              }
              final OffsetDateTime _tmpExpirationDateTime;
              final String _tmp_3;
              if (_cursor.isNull(_cursorIndexOfExpirationDateTime)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = _cursor.getString(_cursorIndexOfExpirationDateTime);
              }
              final OffsetDateTime _tmp_4 = __offsetDateTimeConverter.toOffsetDateTime(_tmp_3);
              if (_tmp_4 == null) {
                throw new IllegalStateException("Expected NON-NULL 'java.time.OffsetDateTime', but it was NULL.");
              } else {
                _tmpExpirationDateTime = _tmp_4;
              }
              final LocalDateTime _tmpScheduledDepartureDateTimeAtStation;
              final String _tmp_5;
              if (_cursor.isNull(_cursorIndexOfScheduledDepartureDateTimeAtStation)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = _cursor.getString(_cursorIndexOfScheduledDepartureDateTimeAtStation);
              }
              final LocalDateTime _tmp_6 = __localDateTimeConverter.toLocalDateTime(_tmp_5);
              if (_tmp_6 == null) {
                throw new IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.");
              } else {
                _tmpScheduledDepartureDateTimeAtStation = _tmp_6;
              }
              final OffsetDateTime _tmpScheduledDepartureDateTime;
              final String _tmp_7;
              if (_cursor.isNull(_cursorIndexOfScheduledDepartureDateTime)) {
                _tmp_7 = null;
              } else {
                _tmp_7 = _cursor.getString(_cursorIndexOfScheduledDepartureDateTime);
              }
              _tmpScheduledDepartureDateTime = __offsetDateTimeConverter.toOffsetDateTime(_tmp_7);
              final LocalDateTime _tmpScheduledArrivalDateTimeAtStation;
              final String _tmp_8;
              if (_cursor.isNull(_cursorIndexOfScheduledArrivalDateTimeAtStation)) {
                _tmp_8 = null;
              } else {
                _tmp_8 = _cursor.getString(_cursorIndexOfScheduledArrivalDateTimeAtStation);
              }
              final LocalDateTime _tmp_9 = __localDateTimeConverter.toLocalDateTime(_tmp_8);
              if (_tmp_9 == null) {
                throw new IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.");
              } else {
                _tmpScheduledArrivalDateTimeAtStation = _tmp_9;
              }
              final LocalDateTime _tmpScheduledGateClosureDateTimeAtStation;
              final String _tmp_10;
              if (_cursor.isNull(_cursorIndexOfScheduledGateClosureDateTimeAtStation)) {
                _tmp_10 = null;
              } else {
                _tmp_10 = _cursor.getString(_cursorIndexOfScheduledGateClosureDateTimeAtStation);
              }
              final LocalDateTime _tmp_11 = __localDateTimeConverter.toLocalDateTime(_tmp_10);
              if (_tmp_11 == null) {
                throw new IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.");
              } else {
                _tmpScheduledGateClosureDateTimeAtStation = _tmp_11;
              }
              final LocalDateTime _tmpScheduledBoardingDateTimeAtStation;
              final String _tmp_12;
              if (_cursor.isNull(_cursorIndexOfScheduledBoardingDateTimeAtStation)) {
                _tmp_12 = null;
              } else {
                _tmp_12 = _cursor.getString(_cursorIndexOfScheduledBoardingDateTimeAtStation);
              }
              final LocalDateTime _tmp_13 = __localDateTimeConverter.toLocalDateTime(_tmp_12);
              if (_tmp_13 == null) {
                throw new IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.");
              } else {
                _tmpScheduledBoardingDateTimeAtStation = _tmp_13;
              }
              final String _tmpFlightNumber;
              _tmpFlightNumber = _cursor.getString(_cursorIndexOfFlightNumber);
              final String _tmpOperatedByAirlineName;
              _tmpOperatedByAirlineName = _cursor.getString(_cursorIndexOfOperatedByAirlineName);
              final String _tmpTerminal;
              if (_cursor.isNull(_cursorIndexOfTerminal)) {
                _tmpTerminal = null;
              } else {
                _tmpTerminal = _cursor.getString(_cursorIndexOfTerminal);
              }
              final String _tmpGate;
              if (_cursor.isNull(_cursorIndexOfGate)) {
                _tmpGate = null;
              } else {
                _tmpGate = _cursor.getString(_cursorIndexOfGate);
              }
              final boolean _tmpIsExpired;
              final int _tmp_14;
              _tmp_14 = _cursor.getInt(_cursorIndexOfIsExpired);
              _tmpIsExpired = _tmp_14 != 0;
              final boolean _tmpIsCancelled;
              final int _tmp_15;
              _tmp_15 = _cursor.getInt(_cursorIndexOfIsCancelled);
              _tmpIsCancelled = _tmp_15 != 0;
              final Station2 _tmpDepartureStation;
              final String _tmpThreeLetterCode;
              _tmpThreeLetterCode = _cursor.getString(_cursorIndexOfThreeLetterCode);
              final String _tmpDisplayName;
              _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
              _tmpDepartureStation = new Station2(_tmpThreeLetterCode,_tmpDisplayName);
              final Station2 _tmpArrivalStation;
              final String _tmpThreeLetterCode_1;
              _tmpThreeLetterCode_1 = _cursor.getString(_cursorIndexOfThreeLetterCode_1);
              final String _tmpDisplayName_1;
              _tmpDisplayName_1 = _cursor.getString(_cursorIndexOfDisplayName_1);
              _tmpArrivalStation = new Station2(_tmpThreeLetterCode_1,_tmpDisplayName_1);
              _tmpGroup = new BoardingPassGroup(_tmpId,_tmpBookingCode,_tmpLastName,_tmpBookingType,_tmpSyncDateTime,_tmpExpirationDateTime,_tmpDepartureStation,_tmpArrivalStation,_tmpScheduledDepartureDateTimeAtStation,_tmpScheduledDepartureDateTime,_tmpScheduledArrivalDateTimeAtStation,_tmpScheduledGateClosureDateTimeAtStation,_tmpScheduledBoardingDateTimeAtStation,_tmpFlightNumber,_tmpOperatedByAirlineName,_tmpTerminal,_tmpGate,_tmpIsExpired,_tmpIsCancelled);
              final ArrayList<BoardingPass> _tmpLanleLorCollection;
              final String _tmpKey_1;
              _tmpKey_1 = _cursor.getString(_cursorIndexOfId);
              // The list is never null for a row that exists, since its id was put in the map
              // before the fetch. A group without passes gets an empty list.
              _tmpLanleLorCollection = _collectionBoardingPass.get(_tmpKey_1);
              _result = new BoardingPassGroupWithLanleLor(_tmpGroup,_tmpLanleLorCollection);
            } else {
              _result = null;
            }
            __db.setTransactionSuccessful();
            return _result;
          } finally {
            _cursor.close();
          }
        } finally {
          __db.endTransaction();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getExpiredGroupIds(final Continuation<? super List<String>> $completion) {
    // A bare column as a WHERE condition holds for any non-zero value, so rows set to 1 by
    // markAsExpired match and rows with 0 do not.
    final String _sql = "SELECT id FROM boarding_pass_group WHERE is_expired";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The only selected column is id, so each row contributes getString(0). No expired
          // groups gives an empty list.
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            _result.add(_cursor.getString(0));
          }
          return _result;
        } finally {
          _cursor.close();
          // Released right after the single run, unlike the Flow queries, which keep their
          // statement until finalize.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getGroupIdsDepartingBefore(final LocalDateTime dateTime,
      final Continuation<? super List<String>> $completion) {
    final String _sql = "SELECT id FROM boarding_pass_group WHERE scheduled_departure_date_time_at_station < ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The argument goes through the same converter that wrote the column, so both sides of the <
    // comparison are in one text form.
    final String _tmp = __localDateTimeConverter.fromLocalDateTime(dateTime);
    // If the converter yields null, NULL is bound. In SQL a comparison with NULL is never true, so
    // the list comes back empty.
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Each matching row adds its id, read from the single selected column.
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            _result.add(_cursor.getString(0));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
