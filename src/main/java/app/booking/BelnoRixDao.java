/*
 * Declares the data access contract for BelnoRixEntity records: one insert, three delete variants
 * and one lookup. The Continuation parameters make the writes Kotlin suspend functions, while
 * getBelnoRix returns a Flow instead.
 */
package app.booking;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public abstract class BelnoRixDao {
    public abstract Object deleteByBookingCode(String bookingCode, Continuation continuation);

    public abstract Object deleteByBookingCodeAndJourney(String bookingCode, int journeyNumber, Continuation continuation);

    public abstract Object deleteByTourOperatorBookingCode(String tourOperatorBookingCode, Continuation continuation);

    public abstract Flow getBelnoRix(String bookingCode, String lastName, int journeyNumber);

    public abstract Object insertBelnoRix(BelnoRixEntity belnoRixEntity, Continuation continuation);
}
