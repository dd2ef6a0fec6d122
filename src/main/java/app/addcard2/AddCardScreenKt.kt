/*
 * Shows the add-card form and a modal bottom sheet for picking the card type. Form values come in
 * through `state`, and every edit goes straight out through the callbacks. The only state kept
 * here is whether the sheet is shown. Opening the sheet hides the keyboard and clears focus. Back,
 * choosing a type, or tapping the card type field again all close the sheet the same way: the hide
 * animation runs first, and the flag is cleared only once the sheet is no longer visible.
 */
package app.addcard2

import androidx.compose.foundation.ScrollState
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import app.addcard.AddCardViewState
import app.payment.CardType
import app.resources.ResourceIds
import app.theme.AppColors
import app.theme.DetailsScreenTheme
import app.topbar.SwipeableScrollBehavior
import app.topbar.TopAppBar
import app.ui.compose.CloseIconButton
import elrolio.CardTypeSelectionBottomSheet
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddCardScreen(
    state: AddCardViewState,
    onCardTypeSelected: (CardType) -> Unit,
    onCardNumberChanged: (String) -> Unit,
    onCardHolderChanged: (String) -> Unit,
    onExpiryDateChanged: (String) -> Unit,
    onIsDefaultPaymentChanged: (Boolean) -> Unit,
    onSubmitClicked: () -> Unit,
    onBackClicked: () -> Unit,
    onCloseClicked: () -> Unit,
) {
    DetailsScreenTheme {
        // Kept with `remember` rather than `rememberSaveable`, so it lasts across recompositions
        // but not across a configuration change. Setting it to true is the only way the sheet is
        // opened.
        var isCardTypeSelectionVisible by remember {
            mutableStateOf(false)
        }

        // Skipping the partial state means the sheet opens fully expanded, and `hide()` takes it
        // straight to hidden.
        val sheetState = rememberModalBottomSheetState(
            skipPartiallyExpanded = true,
        )

        val softwareKeyboardController = LocalSoftwareKeyboardController.current

        val focusManager = LocalFocusManager.current

        // Keyed on the flag, so this runs again each time the flag changes, but it only acts when
        // the flag becomes true.
        LaunchedEffect(isCardTypeSelectionVisible) {
            if (isCardTypeSelectionVisible) {
                // Close keyboard when card type selection is visible
                softwareKeyboardController?.hide()
                // Clearing focus as well as hiding the keyboard leaves no form field focused
                // behind the sheet.
                focusManager.clearFocus()
            }
        }

        val coroutineScope = rememberCoroutineScope()

        // One behaviour object drives three things: the Scaffold's nested scroll, the collapsing
        // top bar, and the content's scroll state.
        val scrollBehaviour = SwipeableScrollBehavior.forColumn()

        // While enabled, this takes the system back press, so back closes the sheet instead of
        // reaching outer back handling.
        BackHandler(enabled = isCardTypeSelectionVisible) {
            coroutineScope.launch {
                sheetState.hide()
            }.invokeOnCompletion {
                // The flag is cleared only if the sheet really ended hidden. If the hide coroutine
                // is cancelled, the sheet may still be visible and the flag stays true, so the
                // sheet remains composed.
                if (!sheetState.isVisible) {
                    isCardTypeSelectionVisible = false
                }
            }
        }

        if (isCardTypeSelectionVisible) {
            // A swipe or scrim tap dismisses the sheet itself, so `onDismissRequest` just clears
            // the flag with no extra `hide()` call.
            ModalBottomSheet(
                onDismissRequest = { isCardTypeSelectionVisible = false },
                sheetState = sheetState,
                containerColor = Color.White,
                scrimColor = AppColors.scrim,
            ) {
                CardTypeSelectionBottomSheet(
                    possibleCardTypes = state.possibleCardTypes,
                    selectedCardType = state.selectedCardType,
                ) {
                    coroutineScope.launch {
                        sheetState.hide()
                    }.invokeOnCompletion {
                        if (!sheetState.isVisible) {
                            isCardTypeSelectionVisible = false
                        }
                    }
                    // This is called straight away, not after the hide finishes, so the selected
                    // type reaches the caller while the sheet is still sliding out.
                    onCardTypeSelected(it)
                }
            }
        }
        // `scrollPosition` is cast to `ScrollState` for the content, which works only if
        // `forColumn()` returns a behaviour backed by a `ScrollState`.
        Scaffold(
            modifier = Modifier
                .nestedScroll(
                    connection = scrollBehaviour.nestedScrollConnection,
                ),
            topBar = {
                TopAppBar(
                    title = stringResource(ResourceIds.add_card_title),
                    scrollBehavior = scrollBehaviour,
                    modifier = Modifier.statusBarsPadding(),
                    navigationIcon = onBackClicked,
                    actions = {
                        CloseIconButton(
                            modifier = Modifier.testTag("CloseIcon"),
                            onClick = onCloseClicked,
                        )
                    },
                )
            },
            content = { innerPadding ->
                AddCardScreenContent(
                    state = state,
                    contentScrollState = scrollBehaviour.scrollPosition as ScrollState,
                    onCardTypeClicked = {
                        if (isCardTypeSelectionVisible) {
                            // Tapping the card type field while the sheet is open closes it with
                            // the same animated hide used for back and selection.
                            coroutineScope.launch {
                                sheetState.hide()
                            }.invokeOnCompletion {
                                if (!sheetState.isVisible) {
                                    isCardTypeSelectionVisible = false
                                }
                            }
                        } else {
                            // Opening needs only the flag: this composes the sheet and starts the
                            // keyboard-hiding effect.
                            isCardTypeSelectionVisible = true
                        }
                    },
                    onIsDefaultPaymentChanged = onIsDefaultPaymentChanged,
                    onCardNumberChanged = onCardNumberChanged,
                    onCardHolderChanged = onCardHolderChanged,
                    onExpiryDateChanged = onExpiryDateChanged,
                    onSubmitClicked = onSubmitClicked,
                    modifier = Modifier
                        .padding(innerPadding)
                        .imePadding(),
                )
            },
        )
    }
}
