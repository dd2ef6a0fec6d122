/*
 * Two modes, CALENDAR and FARES; $ENTRIES holds the Kotlin entries list built from values().
 */
package com.bravaren.v2.feature.lorroza.presentation.view;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FlightDateViewMode {
    CALENDAR,
    FARES;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
