/*
 * Draws the nearby-airports loading icon, tinted with the selection-handle colour and tagged for
 * UI tests, and can spin it. The rotating variant runs an endless transition that moves the angle
 * from 0 to 360 degrees. It passes each frame's angle to the static icon, which applies it through
 * a rotate modifier.
 */
package airport.compose

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import app.resources.Drawables
import app.theme.AppColors

@Composable
fun NearbyAirportsLoadingIcon(rotation: Float = 0f) {
    Icon(
        painter = painterResource(Drawables.nearbyAirportsLoadingIcon),
        contentDescription = null,
        modifier = Modifier.testTag("NearbyAirportsLoadingIcon").rotate(rotation),
        tint = AppColors.selectionHandle
    )
}

@Composable
fun RotatingNearbyAirportsLoadingIcon() {
    val infiniteTransition = rememberInfiniteTransition()
    val rotation by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 360f,
        animationSpec = infiniteRepeatable(
            animation = tween(2000, easing = LinearEasing),
        )
    )
    NearbyAirportsLoadingIcon(rotation)
}
