/*
 * Abstract view model base holding one SingleLiveEvent, exposed through getState. Subclasses
 * supply the BookingDetailsState LiveData and the callback and lifecycle behavior.
 */
package com.bravaren.v2.feature.bookingdetails.presentation;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import app.bookingdetails.BookingDetailsCallbacks;
import app.livedata.SingleLiveEvent;
import app.destination.ui.Clearable;

public abstract class BookingDetailsBaseViewModel extends ViewModel implements Clearable, DefaultLifecycleObserver, BookingDetailsCallbacks {

    private final SingleLiveEvent state = new SingleLiveEvent();

    public final SingleLiveEvent getState() {
        return this.state;
    }

    public abstract LiveData<BookingDetailsState> observeState();
}
