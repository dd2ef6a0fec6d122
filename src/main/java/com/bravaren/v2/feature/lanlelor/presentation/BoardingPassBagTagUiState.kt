/*
 * Bag-tag screen state is either Loading or Data holding the tags grouped into one model per
 * passenger, and every variant is Parcelable so it can be put in a Bundle.
 */
package com.bravaren.v2.feature.lanlelor.presentation

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize

sealed class BoardingPassBagTagUiState : Parcelable {

    /**
     * Loading is a singleton object, so every loading state compares equal.
     */
    @Parcelize
    @Keep
    object Loading : BoardingPassBagTagUiState()

    @Parcelize
    @Keep
    data class Data(
        val bagTagsPerPassenger: List<BoardingPassPassengerBagTagsUiModel>
    ) : BoardingPassBagTagUiState()

}
