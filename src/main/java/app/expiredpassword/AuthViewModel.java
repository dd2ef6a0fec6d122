/*
 * An abstract ViewModel base that also takes the Clearable and AuthView contracts, leaving their
 * callbacks to subclasses.
 */
package app.expiredpassword;

import androidx.lifecycle.ViewModel;

import app.destination.ui.Clearable;

public abstract class AuthViewModel extends ViewModel implements Clearable, AuthView {
}
