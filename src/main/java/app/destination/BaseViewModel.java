/*
 * Empty abstract base joining the AndroidX ViewModel with the Clearable and StateHolder contracts.
 */
package app.destination;

import androidx.lifecycle.ViewModel;

import app.destination.ui.Clearable;
import app.state.StateHolder;

public abstract class BaseViewModel extends ViewModel implements Clearable, StateHolder {

}
