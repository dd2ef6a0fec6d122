/*
 * Holds one Room database and moves ImportantMessage2 objects into important_message rows and
 * back. Each write binds entity fields into a statement and runs inside a transaction, so a call
 * that throws leaves the table as it was. Reads walk a cursor and rebuild each object column by
 * column. Enum fields go through the string switches at the end of the class and dates through one
 * LocalDateTimeConverter instance, so what is written and what is read back must stay symmetric.
 */
package app.boardingpass.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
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

import app.booking.model.ImportantMessage2;

import com.bravaren.v2.app.core.domain.model.FlightDirection;

import converter.LocalDateTimeConverter;

import importantmessage.ImportantMessage;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room DAO over the important_message table. Methods taking a Continuation run as suspend
 * functions through CoroutinesRoom; observeAll re-queries whenever the table changes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ImportantMessageDaoImpl implements IdStore {
  // Every statement here is compiled against this database and every transaction is opened on it.
  // CoroutinesRoom also uses it to run the suspend calls and to watch the table for changes.
  private final RoomDatabase __db;

  // One converter instance serves both directions. bind turns a LocalDateTime into the text of the
  // date column, and observeAll turns that text back, so both directions must agree on the format.
  private final LocalDateTimeConverter __localDateTimeConverter = new LocalDateTimeConverter();

  // Built in the constructor. It compiles the INSERT OR IGNORE statement once and binds each list
  // element through bind below, one row per element.
  private final EntityInsertionAdapter<ImportantMessage2> __insertionAdapterOfImportantMessage2;

  // Compiled once and shared. Each markAsRead call acquires it, binds the id and must release it
  // again.
  private final SharedSQLiteStatement __preparedStmtOfMarkAsRead;

  public ImportantMessageDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfImportantMessage2 = new EntityInsertionAdapter<ImportantMessage2>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR IGNORE: a message that is already stored keeps its row, so its read flag survives a
        // new sync.
        return "INSERT OR IGNORE INTO `important_message` (`id`,`index`,`date`,`importance`,`headline`,`description`,`filter_stations`,`filter_flight_direction`,`read`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final ImportantMessage2 entity) {
        // Bind positions follow the placeholder order of createQuery: 1 is id, 3 is date and 9 is
        // read. Moving a column in the query means moving its bind here too.
        statement.bindLong(1, entity.getMessageId());
        statement.bindLong(2, entity.getIndex());
        // A null converter result is stored as SQL NULL, and observeAll throws
        // IllegalStateException when it reads such a row back.
        final String _tmp = __localDateTimeConverter.fromLocalDateTime(entity.getDate());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        // Importance is stored as its constant name, for example HIGH as the text HIGH. observeAll
        // maps it back with the matching switch.
        statement.bindString(4, __Importance_enumToString(entity.getImportance()));
        statement.bindString(5, entity.getHeadline());
        statement.bindString(6, entity.getDescription());
        statement.bindString(7, entity.getFilterStations());
        // The flight direction filter is optional. null is stored as NULL and read back as null,
        // and any other value is stored as OUTBOUND or INBOUND.
        if (entity.getFilterFlightDirection() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, __FlightDirection_enumToString(entity.getFilterFlightDirection()));
        }
        // SQLite has no boolean column type, so read is stored as 1 or 0.
        final int _tmp_1 = entity.isRead() ? 1 : 0;
        statement.bindLong(9, _tmp_1);
      }
    };
    // A single UPDATE with one placeholder, kept for reuse across markAsRead calls.
    this.__preparedStmtOfMarkAsRead = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "UPDATE important_message SET `read` = 1 WHERE id = ?";
        return _query;
      }
    };
  }

  // Deletes every message whose id is not in the list. An empty list gives "NOT IN ()", which
  // SQLite accepts and which deletes every row.
  @Override
  public Object deleteAllExcept(final List<Integer> items, final Continuation<? super Unit> continuation) {
    // Passing true makes CoroutinesRoom run the block as a transaction on the database's
    // transaction executor, and the result comes back through the continuation.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM important_message WHERE id NOT IN (");
        final int _inputSize = items.size();
        // Adds one placeholder per id. For ids [3, 7] the SQL becomes NOT IN (?,?), with 3 bound
        // at position 1 and 7 at position 2.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Compiled on each call because the SQL text changes with the list size, unlike the shared
        // markAsRead statement.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (Integer _item : items) {
          // Unboxes each Integer, so a null element throws NullPointerException before the
          // transaction opens and before any row is deleted.
          _stmt.bindLong(_argIndex, _item);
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

  @Override
  public Object markAsRead(final int id, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Taken from the shared statement before the transaction opens. The outer finally hands it
        // back even when the update or the commit throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkAsRead.acquire();
        int _argIndex = 1;
        // An id with no stored row updates nothing, and that is not reported as an error.
        _stmt.bindLong(_argIndex, id);
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfMarkAsRead.release(_stmt);
        }
      }
    }, continuation);
  }

  @Override
  public Object insertMessages(final List<ImportantMessage2> entity,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      @NonNull
      public Unit call() throws Exception {
        // Every element goes in under one transaction. If one insert throws, endTransaction runs
        // without setTransactionSuccessful and rolls back the rows this call already wrote. Ids
        // already stored are skipped by OR IGNORE and do not count as failures.
        __db.beginTransaction();
        try {
          __insertionAdapterOfImportantMessage2.insert(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  // Runs the interface's default replaceMessages inside withTransaction, so the delete and the
  // insert commit together.
  @Override
  public Object replaceMessages(final List<ImportantMessage2> items,
      final Continuation<? super Unit> continuation) {
    // The default body receives this instance, so any DAO method it calls is the Room
    // implementation in this class.
    return RoomDatabaseKt.withTransaction(__db, (__cont) -> IdStore.DefaultImpls.replaceMessages(ImportantMessageDaoImpl.this, items, __cont), continuation);
  }

  @Override
  public Flow<List<ImportantMessage2>> observeAll() {
    final String _sql = "SELECT * FROM important_message";
    // The query has no arguments, so the statement is acquired with 0 bind slots. It is kept for
    // the life of the Flow rather than released after each read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Passing false runs each read outside a transaction. Room watches the tables named in the
    // array, so a write through any method here triggers a fresh call of the Callable below.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"important_message"}, new Callable<List<ImportantMessage2>>() {
      @Override
      @NonNull
      public List<ImportantMessage2> call() throws Exception {
        // The cursor is closed in the finally of every emission, but the statement stays acquired
        // for the next re-query.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per query. A missing column throws instead
          // of reading the wrong one.
          final int _cursorIndexOfMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "index");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfImportance = CursorUtil.getColumnIndexOrThrow(_cursor, "importance");
          final int _cursorIndexOfHeadline = CursorUtil.getColumnIndexOrThrow(_cursor, "headline");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfFilterStations = CursorUtil.getColumnIndexOrThrow(_cursor, "filter_stations");
          final int _cursorIndexOfFilterFlightDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "filter_flight_direction");
          final int _cursorIndexOfIsRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
          // Sized to the row count. An empty table emits an empty list, not null.
          final List<ImportantMessage2> _result = new ArrayList<ImportantMessage2>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ImportantMessage2 _item;
            final int _tmpMessageId;
            _tmpMessageId = _cursor.getInt(_cursorIndexOfMessageId);
            final int _tmpIndex;
            _tmpIndex = _cursor.getInt(_cursorIndexOfIndex);
            final LocalDateTime _tmpDate;
            final String _tmp;
            // A NULL date column becomes null before it reaches the converter.
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(_cursorIndexOfDate);
            }
            _tmpDate = __localDateTimeConverter.toLocalDateTime(_tmp);
            // ImportantMessage2 takes a non-null date here. A row whose date converts to null ends
            // this emission with IllegalStateException, and no object is created for it.
            if (_tmpDate == null) {
              throw new IllegalStateException("Expected NON-NULL 'java.time.LocalDateTime', but it was NULL.");
            }
            final ImportantMessage.Importance _tmpImportance;
            // An importance text other than exactly HIGH or LOW, lowercase high included, throws
            // IllegalArgumentException from the switch and ends the read.
            _tmpImportance = __Importance_stringToEnum(_cursor.getString(_cursorIndexOfImportance));
            final String _tmpHeadline;
            _tmpHeadline = _cursor.getString(_cursorIndexOfHeadline);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpFilterStations;
            _tmpFilterStations = _cursor.getString(_cursorIndexOfFilterStations);
            final FlightDirection _tmpFilterFlightDirection;
            // NULL is checked first because a Java switch on a null String throws.
            if (_cursor.isNull(_cursorIndexOfFilterFlightDirection)) {
              _tmpFilterFlightDirection = null;
            } else {
              _tmpFilterFlightDirection = __FlightDirection_stringToEnum(_cursor.getString(_cursorIndexOfFilterFlightDirection));
            }
            final boolean _tmpIsRead;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsRead);
            // Any non-zero value counts as read, so both 1 and 2 map to true. Only 0 is unread.
            _tmpIsRead = _tmp_1 != 0;
            _item = new ImportantMessage2(_tmpMessageId,_tmpIndex,_tmpDate,_tmpImportance,_tmpHeadline,_tmpDescription,_tmpFilterStations,_tmpFilterFlightDirection,_tmpIsRead);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Runs when the Callable is garbage collected, which is how the statement acquired for the
      // Flow goes back to Room's pool.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Empty: the date converter is created in this class with its no-argument constructor.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  private String __Importance_enumToString(@NonNull final ImportantMessage.Importance _value) {
    // Writes the constant name. A constant with no case here throws IllegalArgumentException, so a
    // new Importance constant needs a case in this switch and in the reverse one.
    switch (_value) {
      case HIGH:
        return "HIGH";
      case LOW:
        return "LOW";
      default:
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  private ImportantMessage.Importance __Importance_stringToEnum(@NonNull final String _value) {
    // An exact, case-sensitive match of the stored text.
    switch (_value) {
      case "HIGH":
        return ImportantMessage.Importance.HIGH;
      case "LOW":
        return ImportantMessage.Importance.LOW;
      default:
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  // Uses the same name mapping for the flight direction filter. Only OUTBOUND and INBOUND are
  // written, and anything else throws.
  private String __FlightDirection_enumToString(@NonNull final FlightDirection _value) {
    switch (_value) {
      case OUTBOUND:
        return "OUTBOUND";
      case INBOUND:
        return "INBOUND";
      default:
        throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // Only the texts OUTBOUND and INBOUND read back. Any other stored text throws
  // IllegalArgumentException and ends that emission of observeAll.
  private FlightDirection __FlightDirection_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "OUTBOUND":
        return FlightDirection.OUTBOUND;
      case "INBOUND":
        return FlightDirection.INBOUND;
      default:
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}
