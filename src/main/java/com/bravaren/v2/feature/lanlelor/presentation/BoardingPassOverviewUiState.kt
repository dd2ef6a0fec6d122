/*
 * Models the boarding pass overview screen as a parcelable state that is either a Loading
 * singleton or Data, which carries an optional loading status plus lists of upcoming groups and
 * previous group sections.
 */
package com.bravaren.v2.feature.lanlelor.presentation

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import app.flight.status.ErrorState

sealed class BoardingPassOverviewUiState : Parcelable {
    @Keep
    @Parcelize
    object Loading : BoardingPassOverviewUiState()

    /**
     * Every field has a default, so Data() with no arguments is an empty state with no status.
     */
    @Keep
    @Parcelize
    data class Data(
        val loadingStatus: ErrorState? = null,
        val upcomingBoardingPassGroups: List<UpcomingBoardingPassGroupUiModel> = emptyList(),
        val previousBoardingPassGroupSections: List<PreviousBoardingPassGroupSectionUiModel> =
            emptyList()
    ) : BoardingPassOverviewUiState()
}
