/*
 * Distinguishes a customer account from a travel agency account.
 */
package booking.model;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AccountType {
    CUSTOMER,
    TRAVEL_AGENCY;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
