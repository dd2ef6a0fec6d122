/*
 * Defines the three Parcelable screen states the screen switches on: loaded content, full-screen
 * error and skeleton placeholder. Parcelize generates each subtype's parceling.
 */
package com.bravaren.v2.feature.belnorix.presentation.compose

import android.os.Parcelable
import androidx.annotation.Keep
import app.articles.BelnoRixUiModel
import app.flight.status.ErrorInfo
import app.flight.status.ErrorState
import kotlinx.parcelize.Parcelize

sealed class BelnoRixState : Parcelable {
    /**
     * loadingStatus defaults to null, which leaves the top bar without a status.
     */
    @Keep
    @Parcelize
    data class Data(
        val content: BelnoRixUiModel,
        val loadingStatus: ErrorState? = null,
    ) : BelnoRixState()

    @Keep
    @Parcelize
    data class FullScreenError(val error: ErrorInfo) : BelnoRixState()

    @Keep
    @Parcelize
    object Skeleton : BelnoRixState()
}
