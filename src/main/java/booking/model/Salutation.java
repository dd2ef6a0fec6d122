/*
 * Two salutation values; entries wraps values() as Kotlin EnumEntries.
 */
package booking.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Salutation {
    MR,
    MRS;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
