/*
 * Reports whether any seat number is "sby", ignoring case; an empty list gives false.
 */
package app.lanlelor

import com.bravaren.v2.feature.lanlelor.presentation.BoardingPassGroupUiModel

internal fun BoardingPassGroupUiModel.hasStandbySeat() = lanleLor.any { it.seatNumber.lowercase() == "sby" }
