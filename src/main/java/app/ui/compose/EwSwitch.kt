/*
 * Wraps the Material 3 switch so its colours are set in one place, passing state and callback
 * through unchanged.
 */
package app.ui.compose

import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchColors
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.AppColors

@Composable
fun EwSwitch(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        colors = ewSwitchColors()
    )
}

@Composable
private fun ewSwitchColors(): SwitchColors {
    // Only the unchecked track colour is changed; the other colours keep the library defaults.
    return SwitchDefaults.colors(uncheckedTrackColor = AppColors.disabled)
}
