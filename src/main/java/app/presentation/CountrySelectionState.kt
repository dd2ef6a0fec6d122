/*
 * Immutable picker state, made Parcelable with kotlinx.parcelize; transitions replace it with
 * copies.
 */
package app.presentation

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CountrySelectionState(
    val selectableCountries: List<String>,
    val currentlySelectedCountry: String?,
    val showSelectedCountry: Boolean = true,
    val filterText: String?,
) : Parcelable
