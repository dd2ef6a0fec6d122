package app.mytrips.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import app.addtrip.AddTripState
import app.addtrip.AddTripViewModel
import app.ui.compose.SubmitButtonState

@Composable
internal fun AddTripScreen(
    viewModel: AddTripViewModel,
    setCancelable: (Boolean) -> Unit,
    scrollToBottom: () -> Unit,
    closeScreen: (String?) -> Unit,
    navigateToPostNotificationsPermission: (String) -> Unit,
    navigateToGroupBookingWebView: () -> Unit
) {
    // The default AddTripState() keeps the value non-null before the LiveData first emits, so
    // unwrapUiState never returns null.
    val uiState =
        viewModel.uiState().observeAsState(AddTripState())

    uiState.unwrapUiState().navigateBack?.runOnce {
        closeScreen(it.payload())
    }

    uiState.unwrapUiState().navigateToNotificationPermission?.runOnce {
        navigateToPostNotificationsPermission(it.payload())
    }

    // Unlike the two events above, this field is non-null and is invoked without a null check.
    uiState.unwrapUiState().navigateToGroupBookingWebView.runOnce {
        navigateToGroupBookingWebView()
    }

    // Keyed on displayError, so scrollToBottom runs on first composition and again each time the
    // error value changes, not on every recomposition.
    LaunchedEffect(key1 = uiState.unwrapUiState().displayError) {
        scrollToBottom()
    }

    // The sheet may only be dismissed while no submission is in progress
    LaunchedEffect(key1 = uiState.unwrapUiState().buttonState) {
        setCancelable(uiState.unwrapUiState().buttonState != SubmitButtonState.LOADING)
    }

    AddTripContent(
        uiState = uiState.unwrapUiState(),
        onDismissBookingCodeTooltip = viewModel::onBookingCodeTooltipDismissed,
        onBookingCodeTooltipClick = viewModel::onBookingCodeTooltipIconClicked,
        onBookingCodeTextChanged = viewModel::onBookingCodeChanged,
        onDismissLastNameTooltip = viewModel::onLastNameTooltipDismissed,
        onLastNameTooltipClick = viewModel::onLastNameTooltipIconClicked,
        onLastNameTextChanged = viewModel::onLastNameChanged,
        onErrorMessageBannerClick = viewModel::onGroupBookingErrorMessageClicked,
        onActionButtonClick = viewModel::onAddTripClicked,
    )
}

/**
 * Reading value during composition makes this composable recompose whenever the observed state
 * changes.
 */
private fun State<AddTripState>.unwrapUiState(): AddTripState = this.value
