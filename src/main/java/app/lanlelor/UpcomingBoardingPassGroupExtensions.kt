/*
 * True when any passenger's seat number is "sby", ignoring case; no passengers gives false.
 */
package app.lanlelor

import com.bravaren.v2.feature.lanlelor.presentation.UpcomingBoardingPassGroupUiModel

internal fun UpcomingBoardingPassGroupUiModel.hasStandbySeat() = passengers.any { it.seatNumber.lowercase() == "sby" }
