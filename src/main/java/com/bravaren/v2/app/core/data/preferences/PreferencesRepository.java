package com.bravaren.v2.app.core.data.preferences;

import androidx.datastore.preferences.core.Preferences;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Reads and writes values of the preferences data store.
 */
public interface PreferencesRepository {

	/**
	 * Each method takes a Continuation last and returns an Object, in the form of a suspending
	 * call.
	 */
	public abstract Object removePreference(Preferences.Key key, Continuation $completion);

	public abstract Object setPreference(Preferences.Key key, Object value, Continuation $completion);

	public abstract Object getPreference(Preferences.Key key, Object defaultValue, Continuation $completion);

	public abstract Object getFirstPreference(Preferences.Key key, Object defaultValue, Continuation $completion);

	public abstract Object getAllPreferences(Continuation $completion);

	public abstract Object removePreferences(List keyList, Continuation $completion);

	/**
	 * Calls with the default value left out; bit 2 of the mask marks a missing default value.
	 */
	public static abstract class DefaultImpls {
		public static Object getFirstPreference(PreferencesRepository preferencesRepository, Preferences.Key key, Object defaultValue, Continuation continuation, int defaultMask, Object superCallMarker) {
			// A non-null marker always throws; only calls on an instance are served.
			if (superCallMarker != null) {
				throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getFirstPreference");
			} else {
				// Only the bit of value 2 is checked: mask 2 or 3 replaces the passed default with
				// null, while mask 1 keeps it.
				if ((defaultMask & 2) != 0) {
					defaultValue = null;
				}

				return preferencesRepository.getFirstPreference(key, defaultValue, continuation);
			}
		}

		public static Object getPreference(PreferencesRepository preferencesRepository, Preferences.Key key, Object defaultValue, Continuation continuation, int defaultMask, Object superCallMarker) {
			if (superCallMarker != null) {
				throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getPreference");
			} else {
				// Same rule as getFirstPreference: the bit of value 2 turns the default into null.
				if ((defaultMask & 2) != 0) {
					defaultValue = null;
				}

				return preferencesRepository.getPreference(key, defaultValue, continuation);
			}
		}
	}
}
