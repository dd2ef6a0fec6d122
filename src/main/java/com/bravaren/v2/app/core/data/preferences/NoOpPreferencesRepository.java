/*
 * Repository in which each call completes at once without suspending or touching storage: writes
 * and removals return Unit, streaming reads return a flow that emits nothing, and the single-value
 * read returns null.
 */
package com.bravaren.v2.app.core.data.preferences;

import androidx.datastore.preferences.core.Preferences;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowKt;

/**
 * Preferences repository that stores nothing and returns empty results.
 */
public final class NoOpPreferencesRepository implements PreferencesRepository {

	@Override
	public Object removePreference(Preferences.Key key, Continuation $completion) {
		return Unit.INSTANCE;
	}

	@Override
	public Object setPreference(Preferences.Key key, Object value, Continuation $completion) {
		return Unit.INSTANCE;
	}

	@Override
	public Object getPreference(Preferences.Key key, Object defValue, Continuation $completion) {
		return FlowKt.emptyFlow();
	}

	@Override
	public Object getFirstPreference(Preferences.Key key, Object defValue, Continuation $completion) {
		// defValue is not used here, so callers receive null rather than the default they passed.
		return null;
	}

	@Override
	public Object getAllPreferences(Continuation $completion) {
		return FlowKt.emptyFlow();
	}

	@Override
	public Object removePreferences(List keyList, Continuation $completion) {
		return Unit.INSTANCE;
	}
}
