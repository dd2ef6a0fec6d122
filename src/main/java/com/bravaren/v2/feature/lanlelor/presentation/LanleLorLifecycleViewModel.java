package com.bravaren.v2.feature.lanlelor.presentation;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import app.destination.ui.Clearable;

/**
 * Lifecycle observer base with load and loading-error click and dismiss hooks for subclasses.
 */
public abstract class LanleLorLifecycleViewModel extends ViewModel implements Clearable, DefaultLifecycleObserver {
    public abstract LiveData<BoardingPassOverviewUiState> getStateLiveData();

    public abstract void load();

    public abstract void onLoadingErrorClick();

    public abstract void onLoadingErrorDismiss();
}
