/*
 * Lists nine payment card kinds; entries keeps them, in declaration order, as a Kotlin EnumEntries
 * list.
 */
package app.payment;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum CardType {
   SEPA,
   VISA,
   DINERS_CLUB,
   AMERICAN_EXPRESS,
   AIRPLUS,
   MASTERCARD,
   VISA_ELECTRON,
   VISA_DEBIT,
   BRAVAREN_VISA;

   private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
