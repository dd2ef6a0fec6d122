/*
 * Carries one flight's display data as preformatted strings, with its lanleLor list, bag-tag flag
 * and optional highlight and wallet values, in a single Parcelable value that can be passed
 * through a Bundle.
 */
package com.bravaren.v2.feature.lanlelor.presentation

import android.os.Parcelable
import androidx.annotation.Keep
import app.lanlelor.HighlightState
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class BoardingPassGroupUiModel(
    val id: String,
    val departureDate: String,
    val departureAirportTlc: String,
    val departureAirportName: String,
    val arrivalAirportTlc: String,
    val arrivalAirportName: String,
    val flightNumber: String,
    val operatedByAirlineName: String,
    val terminal: String,
    val gate: String,
    val boardingTime: String,
    val gateClosureTime: String,
    val departureTime: String,
    val lanleLor: List<BoardingPassUiModel>,
    val hasBagTags: Boolean,
    val highlightState: HighlightState?,
    val googleWallet: GoogleWalletUiModel?,
) : Parcelable
