/*
 * Stores Booking objects in the pending_booking table and returns them, with each call running on
 * the caller's thread and waiting for SQLite. insert and clear each open their own transaction, so
 * a failure leaves the table unchanged. getAll reads every row through a cursor into a new list.
 * The three Booking fields map one to one onto booking_code, last_name and booking_type, and all
 * three are written and read as text.
 */
package app.boardingpass.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.booking.model.Booking;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO over the pending_booking table. Every method blocks the calling thread.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PendingBookingDaoImpl implements PendingBookingDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Booking> __insertionAdapterOfBooking;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public PendingBookingDaoImpl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBooking = new EntityInsertionAdapter<Booking>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Adding the same booking code again replaces the stored row.
        return "INSERT OR REPLACE INTO `pending_booking` (`booking_code`,`last_name`,`booking_type`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final Booking entity) {
        // Bound in the order of the INSERT columns: code, then last name, then type.
        statement.bindString(1, entity.getCode());
        statement.bindString(2, entity.getLastName());
        statement.bindString(3, entity.getType());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM pending_booking";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Booking booking) {
    // This Room check throws when the blocking call comes from a coroutine that inherited a
    // suspending transaction's context but is not on that transaction's thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBooking.insert(booking);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The shared DELETE is acquired outside the transaction and released in the outer finally, so
    // it goes back for reuse even when the delete fails. On an empty table it deletes nothing.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public List<Booking> getAll() {
    final String _sql = "SELECT * FROM pending_booking";
    // The query has no arguments, so the statement has zero bind slots. It is released in the
    // finally right after the cursor closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "booking_code");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "booking_type");
      // The query has no ORDER BY, so rows come back in whatever order SQLite returns them. An
      // empty table gives an empty list.
      final List<Booking> _result = new ArrayList<Booking>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Booking _item;
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final String _tmpLastName;
        _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        final String _tmpType;
        _tmpType = _cursor.getString(_cursorIndexOfType);
        _item = new Booking(_tmpCode,_tmpLastName,_tmpType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Empty: no column of pending_booking needs a type converter.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
