package com.bravaren.v2.app.core.data.preferences;

import androidx.datastore.preferences.core.Preferences;
import androidx.datastore.preferences.core.PreferencesKeys;

/**
 * Keys of the values kept in the preferences data store.
 */
public final class PreferenceKeys {
	/**
	 * Single shared instance; the private constructor leaves it as the only way to reach the
	 * getters.
	 */
	public static final PreferenceKeys INSTANCE = new PreferenceKeys();

	private PreferenceKeys() {
	}

	/**
	 * These names are the stored keys; renaming one leaves values saved under the old name unread.
	 */
	private static final Preferences.Key APP_SECTION_KEY = PreferencesKeys.stringKey("APP_SECTION_KEY");
	private static final Preferences.Key ECID_KEY = PreferencesKeys.stringKey("ECID_KEY");
	private static final Preferences.Key LAST_UPDATE_KEY = PreferencesKeys.stringKey("LASTUPDATE");
	private static final Preferences.Key LAST_UPDATE_FOR_REQUEST_KEY =
			PreferencesKeys.stringKey("LASTUPDATEFORREQUEST");
	private static final Preferences.Key ID_KEY = PreferencesKeys.stringKey("ID");
	/**
	 * Boolean keys hold flags; the rest hold strings, so values must be written with the matching
	 * type.
	 */
	private static final Preferences.Key HAS_UPCOMING_TRIPS_KEY = PreferencesKeys.booleanKey("has_upcoming_trips");

	private static final Preferences.Key SYNC_RECENT_BOOKINGS_FINISHED_KEY =
			PreferencesKeys.booleanKey("SYNC_RECENT_BOOKINGS_FINISHED");

	public static final int VERSION;

	static {
		// Fixed at 8 in a static initializer; nothing in this class reads it.
		VERSION = 8;
	}

	public final Preferences.Key getAppSectionKey() {
		return APP_SECTION_KEY;
	}

	public final Preferences.Key getEcidKey() {
		return ECID_KEY;
	}

	public final Preferences.Key getLastUpdateKey() {
		return LAST_UPDATE_KEY;
	}

	public final Preferences.Key getLastUpdateForRequestKey() {
		return LAST_UPDATE_FOR_REQUEST_KEY;
	}

	public final Preferences.Key getIdKey() {
		return ID_KEY;
	}

	public final Preferences.Key getHasUpcomingTripsKey() {
		return HAS_UPCOMING_TRIPS_KEY;
	}

	public final Preferences.Key getSyncRecentBookingsFinishedKey() {
		return SYNC_RECENT_BOOKINGS_FINISHED_KEY;
	}
}
