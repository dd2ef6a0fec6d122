/*
 * Draws the imprint and legal menu: a scaffold with a centered title bar and close button, above a
 * scrollable card that holds one row per item. The caller supplies the items and decides what a
 * row tap or a close does through the two callbacks.
 */
package app.imprint

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import model.ImprintItem
import app.resources.ResourceIds
import app.ui.compose.CenteredTopBar
import app.ui.compose.CloseIconButton
import app.ui.compose.OutlinedCard
import app.ui.compose.SelectableMainMenuListItem

@Composable
fun ImprintAndLegalScreen(
    items: List<ImprintItem>,
    onItemClicked: (ImprintItem) -> Unit,
    onCloseClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // This one scroll state goes to both the top bar and the content column, so both see the same
    // scroll position.
    val scrollState = rememberScrollState()

    Scaffold(
        modifier = modifier,
        topBar = {
            CenteredTopBar(
                title = stringResource(id = ResourceIds.common_navigation_item_imprintandlegal),
                null,
                actions = {
                    CloseIconButton(onCloseClicked)
                },
                scrollState = scrollState,
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .padding(padding)
                .padding(horizontal = 16.dp, vertical = 24.dp)
                .verticalScroll(scrollState)
        ) {
            // All rows share one outlined card, in list order; an empty list leaves the card with
            // no rows.
            OutlinedCard {
                Column(Modifier.fillMaxWidth()) {
                    // Each row's click lambda captures its own item, so onItemClicked receives the
                    // tapped entry.
                    items.forEach { item ->
                        SelectableMainMenuListItem(
                            label = item.titleRes(),
                            onClick = { onItemClicked(item) }
                        )
                    }
                }
            }
        }
    }
}
