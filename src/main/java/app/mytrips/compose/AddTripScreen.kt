/*
 * Shows the add-trip form from the view model's LiveData state and passes the navigation events in
 * that state to the host's callbacks. On each recomposition the current AddTripState is read,
 * pending events go through runOnce, and effects scroll the screen or set whether the sheet can be
 * dismissed. Form input goes straight to the view model handlers.
 */
package app.mytrips.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import app.addtrip.AddTripState
import app.addtrip.AddTripViewModel
import app.destination.ui.Url
import app.ui.compose.SubmitButtonState

@Composable
internal fun AddTripScreen(
    viewModel: AddTripViewModel,
    setCancelable: (Boolean) -> Unit,
    scrollToBottom: () -> Unit,
    closeScreen: (String) -> Unit,
    navigateToPostNotificationsPermission: (String) -> Unit,
    navigateToGroupBookingWebView: () -> Unit
) {
    // The default AddTripState covers the time before the LiveData first emits, so the state is
    // never null.
    val uiState =
        viewModel.state.observeAsState(AddTripState())

    uiState.unwrapUiState().navigateBack?.runOnce {
        // The payload is cast to Url and its value to String, so any other type throws
        // ClassCastException.
        closeScreen((it as Url).value as String)
    }

    uiState.unwrapUiState().navigateToNotificationPermission?.runOnce {
        navigateToPostNotificationsPermission((it as Url).value as String)
    }

    // Unlike the two events above, this one is read without a null check.
    uiState.unwrapUiState().navigateToGroupBookingWebView.runOnce {
        navigateToGroupBookingWebView()
    }

    // Keyed on displayError, so the scroll runs on the first composition and again each time the
    // error value changes.
    LaunchedEffect(key1 = uiState.unwrapUiState().displayError) {
        scrollToBottom()
    }

    // The sheet may only be dismissed while no submission is in progress
    LaunchedEffect(key1 = uiState.unwrapUiState().buttonState) {
        setCancelable(uiState.unwrapUiState().buttonState != SubmitButtonState.LOADING)
    }

    AddTripContent(
        state = uiState.unwrapUiState(),
        onBookingCodeTooltipDismissed = viewModel::onBookingCodeTooltipDismissed,
        onBookingCodeTooltipIconClicked = viewModel::onBookingCodeTooltipIconClicked,
        onBookingCodeChanged = viewModel::onBookingCodeChanged,
        onLastNameTooltipDismissed = viewModel::onLastNameTooltipDismissed,
        onLastNameTooltipIconClicked = viewModel::onLastNameTooltipIconClicked,
        onLastNameChanged = viewModel::onLastNameChanged,
        onGroupBookingErrorMessageClicked = viewModel::onGroupBookingErrorMessageClicked,
        onAddTripClicked = viewModel::onAddTripClicked,
    )
}

private fun State<AddTripState>.unwrapUiState(): AddTripState = this.value
