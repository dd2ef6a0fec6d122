/*
 * Lays out the licenses page: a scaffold whose top bar shows the localized title with back and
 * close actions, and whose body is the license list card. It keeps no state, and each action goes
 * straight to the caller's callbacks.
 */
package licenses

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.ResourceIds
import app.ui.compose.CenteredTopBar
import app.ui.compose.CloseIconButton

@Composable
internal fun LicensesScreen(
    licenses: List<LicenseUiModel>,
    onBackClick: () -> Unit,
    onCloseClick: () -> Unit,
    onNavigateToLicense: (url: String) -> Unit
) {
    // Scaffold padding comes first so the card starts below the top bar.
    Scaffold(
        topBar = {
            CenteredTopBar(
                stringResource(ResourceIds.licensesTitle),
                onBackClick,
                actions = { CloseIconButton(onCloseClick) }
            )
        }
    ) { scaffoldPadding ->
        LicensesContent(
            licenses = licenses,
            onNavigateToLicense = onNavigateToLicense,
            modifier = Modifier
                .padding(scaffoldPadding)
                .padding(start = 16.dp, top = 24.dp, end = 16.dp, bottom = 16.dp)
                .fillMaxSize()
        )
    }
}
