package com.bravaren.v2.feature.lanlelor.presentation;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import app.destination.ui.Clearable;

/**
 * Base for boarding pass view models that react to bag tag clicks.
 */
public abstract class LanleLorBaseViewModel extends ViewModel implements Clearable {
    public abstract LiveData<BoardingPassBagTagUiState> getState();

    public abstract void onScreenClosed();

    public abstract void onBagTagClick(String bagTagId);
}
