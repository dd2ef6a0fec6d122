/*
 * Central holder of the typed data store keys: each key is a private constant reached through a
 * getter on the single INSTANCE, and the private constructor prevents other instances.
 */
package com.bravaren.v2.app.core.data.preferences;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

/**
 * Keys of the values kept in the preferences data store.
 */
public final class PreferenceKeys {
	public static final PreferenceKeys INSTANCE = new PreferenceKeys();

	private PreferenceKeys() {
	}

	/**
	 * The string passed to each key is the name stored on disk, not the constant's name; e.g.
	 * LAST_UPDATE_KEY is saved as LASTUPDATE, and changing a string leaves values saved under the
	 * old name unread.
	 */
	private static final Preferences.Key<String> APP_SECTION_KEY = PreferencesKeys.stringKey("APP_SECTION_KEY");
	private static final Preferences.Key<String> ECID_KEY = PreferencesKeys.stringKey("ECID_KEY");
	private static final Preferences.Key<String> LAST_UPDATE_KEY = PreferencesKeys.stringKey("LASTUPDATE");
	private static final Preferences.Key<String> LAST_UPDATE_FOR_REQUEST_KEY =
			PreferencesKeys.stringKey("LASTUPDATEFORREQUEST");
	private static final Preferences.Key<String> ID_KEY = PreferencesKeys.stringKey("ID");
	private static final Preferences.Key<Boolean> HAS_UPCOMING_TRIPS_KEY = PreferencesKeys.booleanKey("has_upcoming_trips");

	private static final Preferences.Key<Boolean> SYNC_RECENT_BOOKINGS_FINISHED_KEY =
			PreferencesKeys.booleanKey("SYNC_RECENT_BOOKINGS_FINISHED");

	/**
	 * Set in the static block rather than in its declaration, so it is not a compile-time constant
	 * and callers read 8 at run time instead of having it inlined.
	 */
	public static final int VERSION;

	static {
		VERSION = 8;
	}

	public final Preferences.Key<String> getAppSectionKey() {
		return APP_SECTION_KEY;
	}

	public final Preferences.Key<String> getEcidKey() {
		return ECID_KEY;
	}

	public final Preferences.Key<String> getLastUpdateKey() {
		return LAST_UPDATE_KEY;
	}

	public final Preferences.Key<String> getLastUpdateForRequestKey() {
		return LAST_UPDATE_FOR_REQUEST_KEY;
	}

	public final Preferences.Key<String> getIdKey() {
		return ID_KEY;
	}

	public final Preferences.Key<Boolean> getHasUpcomingTripsKey() {
		return HAS_UPCOMING_TRIPS_KEY;
	}

	public final Preferences.Key<Boolean> getSyncRecentBookingsFinishedKey() {
		return SYNC_RECENT_BOOKINGS_FINISHED_KEY;
	}
}
