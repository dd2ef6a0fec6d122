/*
 * Renders the profile screen inside the details theme as a full-size Scaffold holding the profile
 * content with a top app bar over it. One scroll state is created here, starting at offset 0 and
 * remembered across recompositions, and is shared by the content and the bar. Click callbacks pass
 * straight through to the content, and profile may be null.
 */
package app.profile

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.profile.compose.ProfileTopAppBar
import app.resources.ResourceIds
import app.theme.DetailsScreenTheme
import app.manageaccount.model.ProfileItem
import com.bravaren.v2.feature.profile.domain.model.ProfileDomainModel

@Composable
fun ProfileScreen(
    profile: ProfileDomainModel?,
    onItemClicked: (ProfileItem) -> Unit,
    onLoginClicked: () -> Unit
) {
    DetailsScreenTheme {
        val scrollState = rememberScrollState(0)
        // Zero content insets keep system-bar insets out of the inner padding, and with no
        // Scaffold bars set that padding is zero.
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            contentWindowInsets = WindowInsets(0)
        ) { innerPaddingModifier ->
            ProfileScreenContent(
                Modifier.padding(innerPaddingModifier),
                profile,
                scrollState,
                onItemClicked,
                onLoginClicked
            )
            // Drawn after the content so the bar sits on top of it and reacts to its scrolling
            ProfileTopAppBar(
                title = stringResource(id = ResourceIds.profileScreenTitle),
                scrollState
            )
        }
    }
}
