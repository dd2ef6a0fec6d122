/*
 * Shows the travel-plan quick action: a test-tagged QuickActionItem whose icon is an endlessly
 * looping Lottie animation and whose title is a localized string.
 */
package app.mytrips.compose2

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import app.res.R

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition

@Composable
fun TravelPlanQuickAction(modifier: Modifier = Modifier, onClick: () -> Unit) {
    // The composition loads asynchronously, so value stays null at first and the animation appears
    // only once loading completes.
    val buddyIcon = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.ic_buddy))
    QuickActionItem(modifier = modifier.testTag("TravelPlanQuickAction"), icon = {
        LottieAnimation(
            buddyIcon.value,
            modifier = Modifier
                .size(30.dp)
                .align(Alignment.Center),
            iterations = LottieConstants.IterateForever
        )
    }, title = stringResource(R.string.travel_plan_quick_action_title), null, onClick = onClick)
}
