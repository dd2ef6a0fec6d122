/*
 * Empty abstract base joining ViewModel with Clearable, MessageView and NoticeView, so concrete
 * subclasses must implement all their methods.
 */
package app.presentation;

import androidx.lifecycle.ViewModel;

import app.destination.ui.Clearable;

public abstract class BasePresenter extends ViewModel implements Clearable, MessageView, NoticeView {

}
