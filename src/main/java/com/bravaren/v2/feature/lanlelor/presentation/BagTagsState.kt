/*
 * Wraps a state reducer for the bag tag screen; of builds one that ignores the previous state and
 * always returns Data holding the given passenger list.
 */
package com.bravaren.v2.feature.lanlelor.presentation

import app.destination.ui.TransitionAdapter

class BagTagsState private constructor(
    reducer: (BoardingPassBagTagUiState) -> BoardingPassBagTagUiState
) : TransitionAdapter<BoardingPassBagTagUiState>(reducer) {

    companion object {

        fun of(
            boardingPassPassengerBagTags: List<BoardingPassPassengerBagTagsUiModel>
        ) = BagTagsState {

            BoardingPassBagTagUiState.Data(bagTagsPerPassenger = boardingPassPassengerBagTags)
        }
    }
}
