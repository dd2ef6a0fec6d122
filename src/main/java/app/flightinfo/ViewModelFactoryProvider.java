/*
 * Builds a ViewModelProvider.Factory from a saved-state owner, an activity, two booking codes, a
 * last name and a multi-journey flag.
 */
package app.flightinfo;

import android.app.Activity;

import androidx.lifecycle.ViewModelProvider;
import androidx.savedstate.SavedStateRegistryOwner;

public interface ViewModelFactoryProvider {
     ViewModelProvider.Factory createFactory( SavedStateRegistryOwner savedStateRegistryOwner,  Activity activity,  String internalBookingCode,  String tourOperatorBookingCode,  String lastName, boolean isMultiJourney);
}
