/*
 * Names four trackable error cases in the airport search, route search and passenger selection
 * forms.
 */
package app.tracking2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ErrorCode {
    AIRPORT_SEARCH_NOT_FOUND,
    BOOKING_SEARCH_INVALID_ROUTE,
    SELECT_PASSENGERS_GROUP_BOOKING_FORM,
    SELECT_PASSENGERS_TRAVELLING_WITH_CHILDREN;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
