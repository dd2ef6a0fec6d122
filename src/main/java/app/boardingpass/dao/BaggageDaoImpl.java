/*
 * Reads the baggage data of one journey of a booking from three tables, baggage_passenger,
 * baggage_overview and baggage_item, each filtered by booking code and journey number. Every read
 * binds both keys into a pooled RoomSQLiteQuery and runs it through CoroutinesRoom.execute with a
 * cancellation signal. It then maps the cursor rows to entities, closing the cursor and releasing
 * the query in a finally block. findBaggage instead runs the interface's default findBaggage
 * inside a Room transaction, so whatever that implementation does happens as one unit. Each public
 * method takes a Continuation and returns Object, the Java shape of a Kotlin suspend function.
 */
package app.boardingpass.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.booking.model.BaggageItemEntity;
import app.booking.model.BaggageOverviewEntity;
import app.booking.model.BaggagePassengerEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class BaggageDaoImpl implements RemoteSource {
    /**
     * Database handed to CoroutinesRoom, DBUtil and withTransaction on every call.
     */
    private final RoomDatabase database;

    public BaggageDaoImpl(RoomDatabase database) {
        this.database = database;
    }

    /**
     * No type converters are needed, because every column read here maps directly to a String, int
     * or boolean.
     */
    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * Named bridge to RemoteSource.DefaultImpls.findBaggage with this as the receiver, so the
     * lambda in findBaggage can hand it the transaction's continuation.
     */
    private Object findBaggageInTransaction(String bookingCode, int journeyNumber, Continuation continuation) {
        return RemoteSource.DefaultImpls.findBaggage(this, bookingCode, journeyNumber, continuation);
    }

    @Override
    public Object findPassengers(String bookingCode, int journeyNumber, Continuation continuation) {
        // The 2 is the number of bind arguments. Placeholders are 1-based, so the booking code
        // goes to 1 and the journey number to 2, bound as a long.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM baggage_passenger where booking_code = ? AND journey_number = ?",
                2);
        query.bindString(1, bookingCode);
        query.bindLong(2, journeyNumber);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        // inTransaction is false, so the read is not wrapped in its own transaction. The signal
        // lets a cancelled coroutine abort the running query.
        return CoroutinesRoom.execute(database, false, signal, new Callable<List<BaggagePassengerEntity>>() {
            @Override
            public List<BaggagePassengerEntity> call() {
                Cursor cursor = DBUtil.query(database, query, false, null);
                List<BaggagePassengerEntity> passengers;
                try {
                    int bookingCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "booking_code");
                    int journeyNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "journey_number");
                    int passengerNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "passenger_number");
                    int firstNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "first_name");
                    int lastNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_name");
                    // Presized to the row count; when no row matches, the result is an empty list,
                    // not null.
                    passengers = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String code = cursor.getString(bookingCodeIndex);
                        int journey = cursor.getInt(journeyNumberIndex);
                        int passengerNumber = cursor.getInt(passengerNumberIndex);
                        String firstName = cursor.getString(firstNameIndex);
                        String lastName = cursor.getString(lastNameIndex);
                        passengers.add(new BaggagePassengerEntity(code, journey, passengerNumber, firstName, lastName));
                    }
                } finally {
                    // The cursor is closed and the query released even when getColumnIndexOrThrow
                    // throws for a missing column. After release the pooled query must not be
                    // touched again.
                    cursor.close();
                    query.release();
                }
                return passengers;
            }
        }, continuation);
    }

    @Override
    public Object findBaggage(String bookingCode, int journeyNumber, Continuation continuation) {
        // withTransaction suspends until the transaction ends and passes a continuation tied to it
        // into the lambda, which findBaggageInTransaction forwards to the default implementation.
        return RoomDatabaseKt.withTransaction(database,
                transactionContinuation -> findBaggageInTransaction(bookingCode, journeyNumber, transactionContinuation),
                continuation);
    }

    @Override
    public Object findOverview(String bookingCode, int journeyNumber, Continuation continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM baggage_overview where booking_code = ? AND journey_number = ?",
                2);
        query.bindString(1, bookingCode);
        query.bindLong(2, journeyNumber);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, signal, new Callable<BaggageOverviewEntity>() {
            @Override
            public BaggageOverviewEntity call() {
                // Stays null when no row matches, so callers get null for a journey without an
                // overview row.
                BaggageOverviewEntity overview = null;
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    int bookingCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "booking_code");
                    int journeyNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "journey_number");
                    int buttonVisibleIndex = CursorUtil.getColumnIndexOrThrow(cursor,
                            "is_book_additional_baggage_button_visible");
                    // Only the first row is read; any further rows with the same keys are ignored.
                    if (cursor.moveToFirst()) {
                        String code = cursor.getString(bookingCodeIndex);
                        int journey = cursor.getInt(journeyNumberIndex);
                        // The flag is stored as an integer: 0 gives false, and any other value,
                        // for example 1, gives true.
                        boolean buttonVisible = cursor.getInt(buttonVisibleIndex) != 0;
                        overview = new BaggageOverviewEntity(code, journey, buttonVisible);
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                return overview;
            }
        }, continuation);
    }

    @Override
    public Object findItems(String bookingCode, int journeyNumber, Continuation continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM baggage_item where booking_code = ? AND journey_number = ?",
                2);
        query.bindString(1, bookingCode);
        query.bindLong(2, journeyNumber);
        CancellationSignal signal = DBUtil.createCancellationSignal();
        return CoroutinesRoom.execute(database, false, signal, new Callable<List<BaggageItemEntity>>() {
            @Override
            public List<BaggageItemEntity> call() {
                Cursor cursor = DBUtil.query(database, query, false, null);
                List<BaggageItemEntity> items;
                try {
                    int bookingCodeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "booking_code");
                    int journeyNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "journey_number");
                    int passengerNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "passenger_number");
                    int itemNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "baggage_item_number");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int countIndex = CursorUtil.getColumnIndexOrThrow(cursor, "count");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int moreInfoUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "more_info_url");
                    items = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String code = cursor.getString(bookingCodeIndex);
                        int journey = cursor.getInt(journeyNumberIndex);
                        int passengerNumber = cursor.getInt(passengerNumberIndex);
                        int itemNumber = cursor.getInt(itemNumberIndex);
                        String name = cursor.getString(nameIndex);
                        String description = cursor.getString(descriptionIndex);
                        int count = cursor.getInt(countIndex);
                        String type = cursor.getString(typeIndex);
                        // more_info_url is the only column checked for SQL NULL, so items may
                        // carry a null link.
                        String moreInfoUrl = cursor.isNull(moreInfoUrlIndex) ? null : cursor.getString(moreInfoUrlIndex);
                        items.add(new BaggageItemEntity(code, journey, passengerNumber, itemNumber, name, description, count, type, moreInfoUrl));
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                return items;
            }
        }, continuation);
    }
}
