/*
 * Two-value outcome enum; entries holds its constants as a Kotlin EnumEntries list.
 */
package app.flightinfo;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ResultStatus {
    Success,
    Failure;
    
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
