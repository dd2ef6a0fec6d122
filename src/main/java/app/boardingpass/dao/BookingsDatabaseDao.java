/*
 * Runs three inherited BookingRepository operations, each inside one Room transaction through
 * RoomDatabaseKt.withTransaction: finding the next booking after a time, finding the earliest
 * irregular flight and saving individual bookings.
 */
package app.boardingpass.dao;

import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;

import com.bravaren.v2.app.core.data.storage.BookingsDatabase;

import java.time.LocalDateTime;
import java.util.Collections;
import java.util.List;

import kotlin.coroutines.Continuation;

public final class BookingsDatabaseDao extends BookingRepository {
    private final RoomDatabase database;

    public BookingsDatabaseDao(BookingsDatabase database) {
        super(database);
        this.database = database;
    }

    public static List getRequiredConverters() {
        return Collections.emptyList();
    }

    /**
     * The super helpers reach the inherited code. Calling the overriding method from the lambda
     * instead would start another withTransaction and recurse without end.
     */
    private Object superFindNextBookingAfter(LocalDateTime dateTime, Continuation continuation) {
        return super.findNextBookingAfter(dateTime, continuation);
    }

    private Object superFindEarliestIrregularFlight(Continuation continuation) {
        return super.findEarliestIrregularFlight(continuation);
    }

    private Object superSaveIndividualBookings(List list, Continuation continuation) {
        return super.saveIndividualBookings(list, continuation);
    }

    @Override
    public Object findNextBookingAfter(LocalDateTime dateTime, Continuation continuation) {
        // The lambda receives the transaction's continuation, so the inherited work suspends and
        // resumes within the transaction, and the outer continuation gets the result.
        return RoomDatabaseKt.withTransaction(database,
                transactionContinuation -> superFindNextBookingAfter(dateTime, transactionContinuation), continuation);
    }

    @Override
    public Object findEarliestIrregularFlight(Continuation continuation) {
        return RoomDatabaseKt.withTransaction(database,
                transactionContinuation -> superFindEarliestIrregularFlight(transactionContinuation), continuation);
    }

    @Override
    public Object saveIndividualBookings(List list, Continuation continuation) {
        return RoomDatabaseKt.withTransaction(database,
                transactionContinuation -> superSaveIndividualBookings(list, transactionContinuation), continuation);
    }
}
