/*
 * Drives the bag tag screen: it observes one boarding pass group from the repository, turns it
 * into per-passenger bag tag UI models, and wraps each result in a BagTagsState for the view. The
 * screen view is tracked once at construction. A bag tag click tracks an event, copies the tag id
 * to the clipboard and then vibrates.
 */
package com.bravaren.v2.feature.lanlelor.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import app.boarding.BagTag
import app.boarding.BoardingPassGroup
import app.boardingpass.BoardingPassGroupsRepository
import app.lanlelor.MeasureFormatHelper
import app.lanlelor.parseType
import app.core.network.ClipboardHelper
import app.core.network.VibrationManager
import app.destination.ui.AddBookingContract
import app.destination.ui.ParcelableStateHolder
import app.tracking2.AnalyticsTracker
import app.tracking2.trackActionWith
import app.tracking2.trackScreenWith

import logging.Logger2

import kotlinx.coroutines.flow.map

class BagTagViewModel(
    stateHandle: SavedStateHandle,
    private val logger: Logger2,
    repository: BoardingPassGroupsRepository,
    boardingPassGroupId: String,
    private val weightFormatter: MeasureFormatHelper,
    private val clipboardManager: ClipboardHelper,
    private val vibrationManager: VibrationManager,
    private val trackingService: AnalyticsTracker
) : LanleLorBaseViewModel(), AddBookingContract {

    private val trackingListener = BagTagTrackingDelegate()

    private val stateHolder = ParcelableStateHolder<BoardingPassBagTagUiState>(
        BoardingPassBagTagUiState.Loading,
        this,
        logger,
        stateHandle
    )

    /**
     * The flow is collected only while the LiveData has active observers, using the viewModelScope
     * context, and each emission replaces the whole list.
     */
    private val groupsLiveData = repository.observeGroups(boardingPassGroupId)
        .map { group -> group.toGroupUiModels() }
        .asLiveData(viewModelScope.coroutineContext)

    init {
        trackScreenWith(trackingService, trackingListener)
    }

    /**
     * Each new list becomes a fresh BagTagsState whose reducer yields Data holding that list.
     */
    private val bagTagsLiveData =
        groupsLiveData.map { BagTagsState.of(it) }

    override fun getState(): LiveData<BoardingPassBagTagUiState> = stateHolder.stateLiveData

    override val uiState: LiveData<BagTagsState>
        get() = bagTagsLiveData

    override fun onScreenClosed() {}

    /**
     * The raw id is what is copied to the clipboard, and tracking runs before the copy and the
     * vibration.
     */
    override fun onBagTagClick(bagTagId: String) {
        trackActionWith(
            trackingService,
            trackingListener,
            BagTagTrackingDelegate.TrackingEvent.BAG_TAG_COPIED
        )
        clipboardManager.copyToClipboard(
            data = bagTagId,
            clipDataLabel = "Bag Tag ID"
        )
        vibrationManager.vibrate()
    }

    private fun BoardingPassGroup.toGroupUiModels(): List<BoardingPassPassengerBagTagsUiModel> {

        // Passengers without bag tags are dropped, so a group of three passengers where only one
        // has tags yields a one-element list; the result can be empty.
        return lanleLor
            .filter { it.bagTags.isNotEmpty() }
            .map { boardingPass ->
                BoardingPassPassengerBagTagsUiModel(
                    passengerName = boardingPass.fullName,
                    bagTags = boardingPass.bagTags.map { it.toBagTagUiModel() }
                )
            }
    }

    private fun BagTag.toBagTagUiModel(): BoardingPassBagTagUiModel {

        return BoardingPassBagTagUiModel(
            id = this.id,
            formattedWeight = weightInKg?.toDouble()?.let(weightFormatter::formatKilograms),
            baggageType = this.baggageType.parseType()
        )
    }
}
