/*
 * One rental-car feature: a drawable icon id, display text and test tag.
 */
package app.bookingdetails.compose

import androidx.annotation.DrawableRes

data class RentalCarFeatureData(@DrawableRes val iconId: Int, val text: String, val testTag: String)
