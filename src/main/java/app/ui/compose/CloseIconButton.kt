/*
 * Shows a filled Close icon in an IconButton that passes taps to onClick, tagged
 * "EwCloseIconButton" after the caller's modifier so tests can find it.
 */
package app.ui.compose

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

@Composable
fun CloseIconButton(
	onClick: () -> Unit,
	modifier: Modifier = Modifier
) {
	IconButton(
		onClick = onClick,
		modifier = modifier
			.testTag("EwCloseIconButton")
	) {
		Icon(imageVector = Icons.Filled.Close, contentDescription = null)
	}
}
