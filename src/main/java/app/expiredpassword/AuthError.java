/*
 * Lists six error kinds, from OFFLINE to GENERAL_API. entries wraps values() as a Kotlin
 * EnumEntries list in declaration order.
 */
package app.expiredpassword;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AuthError {
   OFFLINE,
   TIMEOUT,
   PASSWORD_RESET_FAILED,
   ACCOUNT_DEACTIVATED,
   MAINTENANCE_MODE,
   GENERAL_API;

   private static final EnumEntries<AuthError> entries = EnumEntriesKt.enumEntries(values());
}
