/*
 * Shows a looping Lottie animation from a raw resource as a loading indicator, with a 24dp variant
 * for icon slots.
 */
package app.ui.compose

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.resources.RawResources
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition

@Composable
fun LoadingIcon(modifier: Modifier = Modifier, size: Dp = 32.dp) {
    // The composition loads asynchronously and is remembered, so recomposition does not reload the
    // resource.
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(RawResources.loadingAnimation))
    // The caller's modifier comes before size, so a size the caller sets wins over the size
    // parameter. Int.MAX_VALUE iterations keep it looping, and the test tag lets UI tests find it.
    LottieAnimation(
        composition,
        modifier = modifier.size(size).testTag("LoadingIcon"),
        iterations = Int.MAX_VALUE
    )
}

/**
 * The loading animation at icon size, for top bars and buttons where it stands in for an icon.
 */
@Composable
fun InlineLoadingIcon(modifier: Modifier = Modifier) {
    LoadingIcon(modifier = modifier, size = 24.dp)
}
