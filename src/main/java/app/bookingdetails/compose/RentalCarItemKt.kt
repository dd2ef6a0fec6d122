/*
 * Renders a rental-car entry in the booking details: a header showing the date and whether it is a
 * pick-up or drop-off, then a card with general info, optional car details and action rows.
 * RentalCarItem hands parts of its UI model to private composables. Card holds the only saved
 * state, which is whether the manage-booking dialog is open. It reports the dialog choice as a
 * boolean, and RentalCarItem turns that into the booking code or null. Content colour is set at
 * the top and dimmed inside the card by an alpha that depends on enabled. Car features are built
 * into a list, recomputed only when their inputs change, and laid out two per row.
 */
package app.bookingdetails.compose

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.flightinfo.RentalCarGeneralInfo
import app.resources.Drawables
import app.resources.PluralResources
import app.resources.Strings
import app.theme.AppColors
import app.theme.AppTypography
import app.ui.compose.ButtonAlphaHelper
import app.ui.compose.EwCard
import app.ui.compose.SelectableMainMenuListItemContent
import app.ui.compose.TextAlignmentOption
import com.bravaren.v2.feature.bookingdetails.presentation.BookingDetailsItem
import com.bravaren.v2.feature.bookingdetails.presentation.RentalCarCarInfoUiModel
import com.bravaren.v2.feature.bookingdetails.presentation.RentalCarHeaderUiModel

/**
 * Stacks the header above the card. The manage-booking callback gets the booking code only when
 * the user picked the copy option in the dialog, and null otherwise.
 */
@Composable
fun RentalCarItem(
    uiModel: BookingDetailsItem.RentalCar,
    onManageBookingClick: (bookingCode: String?) -> Unit,
    onGetDirectionsClick: (address: String) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier) {
        // Card reads LocalContentColor.current to build its dimmed colour, so this onSurface value
        // is the base that the alpha is applied to.
        CompositionLocalProvider(LocalContentColor provides AppColors.onSurface) {
            Header(
                uiModel = uiModel.header, modifier = Modifier
                    .padding(start = 4.dp)
                    .fillMaxWidth()
            )

            // The card reports true from the dialog's copy button and false from its continue
            // button; true maps to generalInfo.bookingCode and false maps to null.
            Card(
                generalInfo = uiModel.generalInfo,
                carInfo = uiModel.carInfo,
                address = uiModel.address,
                enabled = uiModel.enabled,
                onManageBookingClick = {
                    onManageBookingClick(if (it) uiModel.generalInfo.bookingCode else null)
                },
                onGetDirectionsClick = onGetDirectionsClick,
                modifier = Modifier
                    .padding(top = 16.dp)
            )
        }
    }
}

@Composable
private fun Header(
    uiModel: RentalCarHeaderUiModel,
    modifier: Modifier = Modifier
) {
    // The when covers both header item types with no else branch, so adding a type to the enum
    // requires a new string branch here.
    val titleServerId = when (uiModel.itemType) {
        RentalCarHeaderUiModel.RentalCarHeaderItemType.PickUp -> Strings.rentalCarPickUp
        RentalCarHeaderUiModel.RentalCarHeaderItemType.DropOff -> Strings.rentalCarDropOff
    }

    // The date goes in the first title slot and the localized pick-up or drop-off label in the
    // second; no swap icon is drawn.
    bookingDetailsItemHeader(
        iconId = Drawables.icRentalCar,
        title1 = uiModel.date,
        title2 = stringResource(id = titleServerId),
        imageUrl = uiModel.carImageUrl,
        drawSwapIcon = false,
        modifier = modifier
    )
}

/**
 * Enabled only changes the alpha of the general-info and car-info sections; the action rows are
 * given no enabled value and are always rendered.
 */
@Composable
private fun Card(
    generalInfo: RentalCarGeneralInfo,
    carInfo: RentalCarCarInfoUiModel?,
    address: String?,
    enabled: Boolean,
    onManageBookingClick: (show: Boolean) -> Unit,
    onGetDirectionsClick: (address: String) -> Unit,
    modifier: Modifier = Modifier,
) {
    EwCard(
        modifier = modifier
    ) {
        // Animates the card's height when its content changes size, such as when the car section
        // or the directions row appears or disappears.
        Column(
            modifier = Modifier.animateContentSize()
        ) {
            // The same alpha is computed once here and used for both the general-info and car-info
            // colour overrides.
            val colorAlpha = ButtonAlphaHelper.alpha(enabled)
            val contentColor = LocalContentColor.current.copy(alpha = colorAlpha)
            CompositionLocalProvider(LocalContentColor provides contentColor) {
                GeneralInfo(
                    generalInfo = generalInfo,
                    enabled = enabled,
                    modifier = Modifier.padding(16.dp)
                )
            }

            // The divider and the car section appear only together, and only when car info exists.
            if (carInfo != null) {
                Divider(color = AppColors.inactive)

                CompositionLocalProvider(LocalContentColor provides contentColor) {
                    CarInfo(
                        carInfo = carInfo,
                        modifier = Modifier.padding(16.dp)
                    )
                }
            }

            // Kept with rememberSaveable, so an open dialog stays open after the activity is
            // recreated.
            var manageBookingAlertDialogVisible by rememberSaveable { mutableStateOf(false) }

            if (manageBookingAlertDialogVisible) {
                // Every button closes the dialog, but only copy and continue notify the caller;
                // dismissing closes it without calling onManageBookingClick.
                RentalCarManageBookingAlertDialog(
                    onCopyButtonClick = {
                        onManageBookingClick(true)
                        manageBookingAlertDialogVisible = false
                    },
                    onContinueButtonClick = {
                        onManageBookingClick(false)
                        manageBookingAlertDialogVisible = false
                    },
                    onDismissRequest = {
                        manageBookingAlertDialogVisible = false
                    }
                )
            }

            // The manage row never calls the outer callback directly; tapping it only opens the
            // dialog, which then decides what to report.
            ManageBookingAction(
                onClick = {
                    manageBookingAlertDialogVisible = true
                }
            )

            // The directions row is omitted when there is no address; address is a val parameter,
            // so the lambda captures the smart-cast non-null value.
            if (address != null) {
                GetDirectionsAction(
                    onClick = {
                        onGetDirectionsClick(address)
                    }
                )
            }
        }
    }
}

@Composable
private fun GeneralInfo(
    generalInfo: RentalCarGeneralInfo,
    enabled: Boolean,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
    ) {
        // The image is dimmed with the same alpha helper the card uses, so it fades together with
        // the surrounding text.
        Image(
            painter = painterResource(id = Drawables.rentalCarGeneralInfoImage),
            contentDescription = null,
            modifier = Modifier.height(14.dp),
            alpha = ButtonAlphaHelper.alpha(enabled)
        )

        // The time sits on the left and the details column on the right, with both top-aligned and
        // spaced 16dp apart.
        Row(
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            modifier = Modifier.padding(top = 16.dp),
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = generalInfo.time,
                style = AppTypography.displayTextStyle,
                modifier = Modifier.testTag("RentalCarItemTime")
            )

            Column {
                Text(
                    text = generalInfo.station,
                    style = AppTypography.bodyTextStyle,
                    modifier = Modifier.testTag("RentalCarItemStation")
                )

                // The company line is left out entirely when the company is null, so no empty row
                // is drawn.
                generalInfo.rentalCarCompany?.let {
                    Text(
                        text = it,
                        style = AppTypography.bodyTextStyle,
                        modifier = Modifier.testTag("RentalCarItemRentalCarCompany")
                    )
                }

                // The booking code is inserted into a formatted string resource rather than shown
                // on its own.
                Text(
                    text = stringResource(id = Strings.rentalCarBookingCode, generalInfo.bookingCode),
                    style = AppTypography.bodyTextStyle,
                    modifier = Modifier.testTag("RentalCarItemBookingCode")
                )
            }
        }
    }
}

@Composable
private fun CarInfo(
    carInfo: RentalCarCarInfoUiModel,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
    ) {
        /* Car description. */
        Text(
            text = carInfo.description,
            modifier = Modifier.testTag("RentalCarItemDescription"),
            style = AppTypography.displayTextStyle
        )

        /* Car features. */
        val context = LocalContext.current
        // The list is rebuilt only when one of the four feature inputs changes. The description is
        // read outside this block and so is not a key, and neither is context.
        val features = remember(
            carInfo.doorCount,
            carInfo.baggageCount,
            carInfo.airConditioning,
            carInfo.transmission,
        ) {
            buildList {
                // A zero or negative count adds nothing. getQuantityString receives the count
                // twice, once to pick the plural form and once as the format argument.
                if (carInfo.doorCount > 0) {
                    add(
                        RentalCarFeatureData(
                            iconId = Drawables.icCarDoor,
                            text = context.resources.getQuantityString(
                                PluralResources.doorCount,
                                carInfo.doorCount,
                                carInfo.doorCount
                            ),
                            testTag = "RentalCarItemCarFeatureDoorCount"
                        )
                    )
                }

                if (carInfo.baggageCount > 0) {
                    add(
                        RentalCarFeatureData(
                            iconId = Drawables.icBaggage,
                            text = context.resources.getQuantityString(
                                PluralResources.baggageCount,
                                carInfo.baggageCount,
                                carInfo.baggageCount
                            ),
                            testTag = "RentalCarItemCarFeatureBaggageCount"
                        )
                    )
                }

                if (carInfo.airConditioning) {
                    add(
                        RentalCarFeatureData(
                            iconId = Drawables.icAirConditioning,
                            text = context.getString(Strings.rentalCarAirConditioning),
                            testTag = "RentalCarItemCarFeatureAirConditioning"
                        )
                    )
                }

                // Copied to a local val so the null check smart-casts before stringResId is
                // called.
                val transmission = carInfo.transmission
                if (transmission != null) {
                    add(
                        RentalCarFeatureData(
                            iconId = Drawables.icTransmission,
                            text = context.getString(transmission.stringResId()),
                            testTag = "RentalCarItemCarFeatureTransmission"
                        )
                    )
                }
            }
        }

        // With no features, the whole block and its 16dp top padding are skipped, so the note
        // follows the description directly.
        if (features.isNotEmpty()) {
            Column(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                modifier = Modifier.padding(top = 16.dp)
            ) {
                // chunked(2) splits, for example, three features into rows [doors, baggage] and
                // [air conditioning]. Each weighted item shares its row's width equally, so a lone
                // last item takes the full width.
                features.chunked(2).forEach { rowFeatures ->
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(8.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        rowFeatures.forEach { feature ->
                            FeatureRow(
                                feature = feature,
                                modifier = Modifier.weight(1f)
                            )
                        }
                    }
                }
            }
        }

        // The note is shown whenever car info is present, even if the feature list is empty.
        Text(
            text = stringResource(id = Strings.rentalCarInfoNote),
            modifier = Modifier.padding(top = 16.dp),
            style = AppTypography.captionTextStyle
        )
    }
}

@Composable
private fun FeatureRow(
    feature: RentalCarFeatureData,
    modifier: Modifier = Modifier,
) {
    // The 16dp icon and the caption are centred vertically; the caption is kept to one ellipsized
    // line so long localized text cannot wrap and break the two-column grid.
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(feature.iconId),
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )

        Text(
            text = feature.text,
            style = AppTypography.captionTextStyle,
            modifier = Modifier
                .padding(start = 8.dp)
                .testTag(feature.testTag),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}

@Composable
private fun ManageBookingAction(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Uses the same list-item layout and top alignment as the directions row, so the two actions
    // look alike.
    SelectableMainMenuListItemContent(
        itemName = stringResource(id = Strings.rentalCarManageBooking),
        onClick = onClick,
        modifier = modifier,
        alignment = TextAlignmentOption.TOP
    )
}

@Composable
private fun GetDirectionsAction(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Mirrors ManageBookingAction, differing only in its label; the address-bound callback is
    // supplied by Card.
    SelectableMainMenuListItemContent(
        itemName = stringResource(id = Strings.rentalCarGetDirections),
        onClick = onClick,
        modifier = modifier,
        alignment = TextAlignmentOption.TOP
    )
}

/** String resource id describing this transmission type. */
fun RentalCarCarInfoUiModel.Transmission.stringResId(): Int = when (this) {
    // Both transmission values map to a string, so adding a value to the enum requires a new
    // branch here.
    RentalCarCarInfoUiModel.Transmission.Manual -> Strings.rentalCarTransmissionManual
    RentalCarCarInfoUiModel.Transmission.Automatic -> Strings.rentalCarTransmissionAutomatic
}
