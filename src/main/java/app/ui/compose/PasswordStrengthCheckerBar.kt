/*
 * Shows password strength as five coloured segments above a text label. The level comes from one
 * of two places: scoring a given password with zxcvbn, whose score runs from 0 to 4, or the
 * strength argument. Each segment picks its colour from that level and its own index, and colour
 * changes are animated.
 */
package app.ui.compose

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.nulabinc.zxcvbn.Zxcvbn as PasswordStrengthChecker
import app.resources.Colors
import app.resources.Strings
import app.theme.AppColors
import app.theme.AppTypography

/**
 * The checker is held at file level and shared by every bar, rather than being rebuilt on each
 * recomposition.
 */
private val strengthChecker = PasswordStrengthChecker()

@Composable
fun PasswordStrengthCheckerBar(modifier: Modifier = Modifier, password: String? = null, strength: Int = 0, userData: List<String> = emptyList()) {
    // A given password is scored here; otherwise the passed strength is shown
    val currentStrength = if(password != null) remember(password) {
        // Keyed only on password, so changing userData alone keeps the old score until the password
        // changes.
        strengthChecker.measure(password, userData).score
    } else strength

    Column(modifier) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.Top
        ) {
            // There are five segments, indices 0 to 4, matching the five possible zxcvbn scores.
            // weight(1f) splits the row width evenly between them.
            repeat(5) {
                PasswordStrengthCheckerBarItem(
                    barIndex = it,
                    currentStrength = currentStrength,
                    modifier = Modifier.weight(1f)
                )
            }
        }
        Spacer(modifier = Modifier.size(8.dp))
        // Any level outside 1 to 4 falls back to the none label. That includes 0 and any
        // out-of-range strength argument.
        Text(
            text = stringResource(
                id = when(currentStrength) {
                    1 -> Strings.passwordStrengthWeak
                    2 -> Strings.passwordStrengthFair
                    3 -> Strings.passwordStrengthGood
                    4 -> Strings.passwordStrengthStrong
                    else -> Strings.passwordStrengthNone
                }
            ),
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .testTag("PasswordStrengthCheckerLabel"),
            color = AppColors.onSurface,
            style = AppTypography.captionTextStyle
        )
    }
}

/**
 * Draws one 8 dp high segment. Its corner shape depends on its index, and its colour depends on
 * whether that index is at or below the level.
 */
@Composable private fun PasswordStrengthCheckerBarItem(
    barIndex: Int,
    currentStrength: Int,
    modifier: Modifier = Modifier,
) {
    // Only the outer ends of the bar are rounded
    val shape = when (barIndex) {
        4 -> RoundedCornerShape(
            topStart = 0.dp,
            topEnd = 2.dp,
            bottomEnd = 2.dp,
            bottomStart = 0.dp
        )

        0 -> RoundedCornerShape(
            topStart = 2.dp,
            topEnd = 0.dp,
            bottomEnd = 0.dp,
            bottomStart = 2.dp
        )

        else -> RoundedCornerShape(
            topStart = 0.dp,
            topEnd = 0.dp,
            bottomEnd = 0.dp,
            bottomStart = 0.dp
        )
    }
    // Segments at or below the level all take that level's colour. For example, level 2 lights
    // indices 0, 1 and 2 in the fair colour and leaves 3 and 4 inactive. At level 0, index 0 still
    // passes the test and takes the none colour. animateColorAsState fades to each new target
    // rather than switching at once.
    val color = animateColorAsState(
        targetValue = colorResource(
            id = if(barIndex <= currentStrength) {
                when (currentStrength) {
                    1 -> Colors.passwordStrengthWeak
                    2 -> Colors.passwordStrengthFair
                    3 -> Colors.passwordStrengthGood
                    4 -> Colors.passwordStrengthStrong
                    else -> Colors.passwordStrengthNone
                }
            } else Colors.passwordStrengthInactive
        ),
        label = "PasswordStrengthItemAnimation"
    )
    // Clipping before drawing the background keeps the fill inside the rounded shape.
    Box(modifier.height(8.dp).clip(shape).background(color.value))
}
