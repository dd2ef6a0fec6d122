/*
 * Four tab identifiers; entries exposes values() as a Kotlin EnumEntries list.
 */
package app.tracking2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum TabName {
    BOOKING_SEARCH,
    FLIGHT_GUIDE,
    MY_TRIPS,
    PROFILE;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
