/*
 * Implements BelnoRixDao on a Room database, storing one BelnoRixEntity per row of the
 * service_overview table. Each write hands a Callable to CoroutinesRoom.execute, which completes
 * through the given Continuation, and runs its statement inside an explicit transaction. The
 * delete methods reuse shared statements that are acquired, bound and released around each run.
 * getBelnoRix returns a Flow that reruns its single-row query whenever service_overview changes.
 */
package app.booking;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public final class BelnoRixDaoImpl extends BelnoRixDao {
    /**
     * Binds an entity's fields to the five placeholders of its insert query, in the column order
     * listed there.
     */
    private final EntityInsertionAdapter insertionAdapter;
    private final RoomDatabase database;
    private final SharedSQLiteStatement deleteByBookingCodeAndJourneyStatement;
    private final SharedSQLiteStatement deleteByBookingCodeStatement;
    private final SharedSQLiteStatement deleteByTourOperatorBookingCodeStatement;
    private final SharedSQLiteStatement deleteAllStatement;

    /**
     * All statements are set up once here and reused by every call on this instance.
     */
    public BelnoRixDaoImpl( RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new EntityInsertionAdapter<BelnoRixEntity>( roomDatabase) {
            @Override
            protected void bind(SupportSQLiteStatement statement, BelnoRixEntity belnoRixEntity) {
                // Indices follow the column list in createQuery: 1 booking_code, 2 last_name, 3
                // tour_operator_booking_code, 4 journey_number, 5 service_overview_json.
                statement.bindString(1, belnoRixEntity.getBookingCode());
                statement.bindString(2, belnoRixEntity.getLastName());
                // Only the tour operator code is checked for null and stored as SQL NULL; the
                // other strings go straight to bindString.
                if (belnoRixEntity.getTourOperatorBookingCode() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, belnoRixEntity.getTourOperatorBookingCode());
                }
                statement.bindLong(4, belnoRixEntity.getJourneyNumber());
                statement.bindString(5, belnoRixEntity.getBelnoRixJson());
            }

            @Override 
            protected String createQuery() {
                // OR REPLACE means a row clashing on a primary-key or unique constraint is removed
                // and replaced, so inserting the same key twice keeps only the newer values.
                return "INSERT OR REPLACE INTO `service_overview` (`booking_code`,`last_name`,`tour_operator_booking_code`,`journey_number`,`service_overview_json`) VALUES (?,?,?,?,?)";
            }
        };
        this.deleteByBookingCodeAndJourneyStatement = new SharedSQLiteStatement( roomDatabase) {
            @Override 
            public String createQuery() {
                return "DELETE FROM service_overview WHERE booking_code = ? AND journey_number = ?";
            }
        };
        this.deleteByBookingCodeStatement = new SharedSQLiteStatement( roomDatabase) {
            @Override 
            public String createQuery() {
                return "DELETE FROM service_overview WHERE booking_code = ?";
            }
        };
        this.deleteByTourOperatorBookingCodeStatement = new SharedSQLiteStatement( roomDatabase) {
            @Override 
            public String createQuery() {
                return "DELETE FROM service_overview WHERE tour_operator_booking_code = ?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement( roomDatabase) {
            @Override 
            public String createQuery() {
                return "DELETE FROM service_overview";
            }
        };
    }

    public static List getEmptyList() {
        return Collections.emptyList();
    }

    @Override 
    public Object insertBelnoRix(final BelnoRixEntity belnoRixEntity,  Continuation continuation) {
        // The true flag runs the Callable in Room's transaction context; the caller's Continuation
        // resumes with Unit once the write ends.
        return CoroutinesRoom.Companion.execute(this.database, true, new Callable() {
            @Override 
            public Unit call() {
                // endTransaction in finally commits only if setTransactionSuccessful was reached;
                // if insert throws, the insert is rolled back and the exception propagates.
                BelnoRixDaoImpl.this.database.beginTransaction();
                try {
                    BelnoRixDaoImpl.this.insertionAdapter.insert(belnoRixEntity);
                    BelnoRixDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    BelnoRixDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override 
    public Object deleteByBookingCodeAndJourney(final String bookingCode, final int journeyNumber, Continuation continuation) {
        return CoroutinesRoom.Companion.execute(this.database, true, new Callable() {
            @Override 
            public Unit call() {
                // The statement is bound before the transaction, and the outer finally releases it
                // even if the delete throws, so later calls can acquire it again.
                SupportSQLiteStatement acquire = BelnoRixDaoImpl.this.deleteByBookingCodeAndJourneyStatement.acquire();
                acquire.bindString(1, bookingCode);
                // journeyNumber is widened to long; for example bookingCode "ABC" with journey 2
                // deletes only rows matching both values.
                acquire.bindLong(2, journeyNumber);
                try {
                    BelnoRixDaoImpl.this.database.beginTransaction();
                    try {
                        // The count of deleted rows is discarded, so a call that matches nothing
                        // completes normally.
                        acquire.executeUpdateDelete();
                        BelnoRixDaoImpl.this.database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        BelnoRixDaoImpl.this.database.endTransaction();
                    }
                } finally {
                    BelnoRixDaoImpl.this.deleteByBookingCodeAndJourneyStatement.release(acquire);
                }
            }
        }, continuation);
    }

    @Override 
    public Object deleteByBookingCode(final String bookingCode,  Continuation continuation) {
        return CoroutinesRoom.Companion.execute(this.database, true, new Callable() {
            @Override 
            public Unit call() {
                // Unlike the variant above, this removes every journey stored under the booking
                // code.
                SupportSQLiteStatement acquire = BelnoRixDaoImpl.this.deleteByBookingCodeStatement.acquire();
                acquire.bindString(1, bookingCode);
                try {
                    BelnoRixDaoImpl.this.database.beginTransaction();
                    try {
                        acquire.executeUpdateDelete();
                        BelnoRixDaoImpl.this.database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        BelnoRixDaoImpl.this.database.endTransaction();
                    }
                } finally {
                    BelnoRixDaoImpl.this.deleteByBookingCodeStatement.release(acquire);
                }
            }
        }, continuation);
    }

    @Override 
    public Object deleteByTourOperatorBookingCode(final String tourOperatorBookingCode, Continuation continuation) {
        return CoroutinesRoom.Companion.execute(this.database, true, new Callable() {
            @Override 
            public Unit call() {
                SupportSQLiteStatement acquire = BelnoRixDaoImpl.this.deleteByTourOperatorBookingCodeStatement.acquire();
                // Rows whose tour_operator_booking_code is NULL never match "= ?" in SQL, so this
                // cannot delete them.
                acquire.bindString(1, tourOperatorBookingCode);
                try {
                    BelnoRixDaoImpl.this.database.beginTransaction();
                    try {
                        acquire.executeUpdateDelete();
                        BelnoRixDaoImpl.this.database.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        BelnoRixDaoImpl.this.database.endTransaction();
                    }
                } finally {
                    BelnoRixDaoImpl.this.deleteByTourOperatorBookingCodeStatement.release(acquire);
                }
            }
        }, continuation);
    }

    @Override 
    public Flow getBelnoRix(String bookingCode, String lastName, int journeyNumber) {
        // The query is acquired and bound once per Flow; LIMIT 1 means at most one row is read
        // even if several match.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM service_overview WHERE booking_code = ? AND last_name = ? AND journey_number = ? LIMIT 1", 3);
        acquire.bindString(1, bookingCode);
        acquire.bindString(2, lastName);
        acquire.bindLong(3, journeyNumber);
        // createFlow reruns call each time the service_overview table is invalidated, emitting the
        // current row or null; the false flag runs the read outside a transaction.
        return CoroutinesRoom.Companion.createFlow(this.database, false, new String[]{"service_overview"}, new Callable() {
            @Override 
            protected void finalize() {
                acquire.release();
            }

            @Override 
            public BelnoRixEntity call() {
                BelnoRixEntity  belnoRixEntity = null;
                Cursor query = DBUtil.query(BelnoRixDaoImpl.this.database, acquire, false, null);
                try {
                    // Columns are looked up by name, so a missing column throws instead of reading
                    // the wrong index.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "booking_code");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "last_name");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "tour_operator_booking_code");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "journey_number");
                     int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "service_overview_json");
                    // With no matching row moveToFirst is false and the Flow emits null.
                    if (query.moveToFirst()) {
                        // Only the tour operator code is read through an isNull check; a NULL
                        // there becomes a null field rather than a string.
                        belnoRixEntity = new BelnoRixEntity( query.getString(columnIndexOrThrow), query.getString(columnIndexOrThrow2), query.isNull(columnIndexOrThrow3) ? null : query.getString(columnIndexOrThrow3), query.getInt(columnIndexOrThrow4), query.getString(columnIndexOrThrow5));
                    }
                    return belnoRixEntity;
                } finally {
                    // The cursor is closed on every path, including when a column lookup throws.
                    query.close();
                }
            }
        });
    }
}
