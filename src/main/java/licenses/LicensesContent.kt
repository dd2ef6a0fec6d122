package licenses

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.ui.compose.OutlinedCard
import app.ui.compose.SelectableMainMenuListItemContent

/**
 * Card listing the licenses.
 *
 * @param licenses contains the licenses to display
 * @param onNavigateToLicense callback for triggering the url navigation
 */
@Composable
internal fun LicensesContent(
    licenses: List<LicenseUiModel>,
    onNavigateToLicense: (url: String) -> Unit,
    modifier: Modifier = Modifier
) {
    OutlinedCard(modifier = modifier) {
        // UI tests find the list by this tag, so renaming it breaks them.
        LazyColumn(modifier = Modifier.testTag("licensesList")) {
            // One row per license, and a tap passes that license's url. An empty list shows an
            // empty card.
            items(licenses) { license ->
                SelectableMainMenuListItemContent(
                    license.projectName,
                    { onNavigateToLicense(license.url) },
                    icon = null
                )
            }
        }
    }
}
