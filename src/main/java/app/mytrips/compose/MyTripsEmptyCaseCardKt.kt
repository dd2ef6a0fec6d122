/*
 * Shows the empty state of the trips list as an EmptyCaseCard. It picks the title and description
 * strings from two independent flags. The add-trip button is always wired, and the info message
 * gets the login click only while logged out.
 */
package app.mytrips.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.resources.ResourceIds
import app.ui.compose.EmptyCaseCard

@Composable
fun MyTripsEmptyCaseCard(
    isLoggedIn: Boolean,
    isAlternateText: Boolean,
    onAddTripButtonClick: () -> Unit,
    onLoginButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Only isAlternateText picks the title; login state has no effect on it.
    val titleRes = when {
        isAlternateText -> ResourceIds.emptyCaseTitleAlternate
        else -> ResourceIds.emptyCaseTitle
    }

    // Only login state picks the description, whatever isAlternateText is.
    val descriptionRes = if (isLoggedIn) ResourceIds.emptyCaseDescriptionLoggedIn else ResourceIds.emptyCaseDescriptionLoggedOut

    EmptyCaseCard(
        title = stringResource(titleRes),
        description = stringResource(descriptionRes),
        primaryButtonText = stringResource(ResourceIds.addTripButtonText),
        secondaryButtonText = stringResource(ResourceIds.emptyCaseInfoMessage),
        onPrimaryButtonClick = onAddTripButtonClick,
        modifier = modifier,
        // The info message is only clickable (to log in) while logged out
        onSecondaryButtonClick = onLoginButtonClick.takeIf { !isLoggedIn },
    )
}
