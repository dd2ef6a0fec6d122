/*
 * Boarding-pass details screen state is a Loading singleton, a Data holding the boarding-pass
 * group plus optional status and wallet event fields, or an Error wrapping ErrorInfo, with every
 * variant Parcelable.
 */
package com.bravaren.v2.feature.lanlelor.presentation

import android.os.Parcelable
import androidx.annotation.Keep
import app.flight.status.ErrorInfo
import app.flight.status.ErrorState
import app.navigation4.OneTimeAction
import app.navigation4.OneTimeEvent
import kotlinx.parcelize.Parcelize

sealed class BoardingPassDetailsUiState : Parcelable {

    @Parcelize
    @Keep
    object Loading : BoardingPassDetailsUiState()

    @Parcelize
    @Keep
    data class Data(
        val loadingStatus: ErrorState? = null,
        val boardingPassGroup: BoardingPassGroupUiModel,
        val shouldSimulateBoardingPassSwipe: Boolean,
        val navigateToGoogleWallet: OneTimeEvent? = null,
        val displayGoogleWalletError: OneTimeAction? = null,
    ) : BoardingPassDetailsUiState()

    @Parcelize
    @Keep
    data class Error(val error: ErrorInfo) : BoardingPassDetailsUiState()

}
