/*
 * Draws a clickable filled back-arrow icon that passes taps straight to the caller's onClick.
 */
package app.ui.compose

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@Composable
fun EwBackIconButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
    IconButton(
        onClick = onClick,
        modifier = modifier
    ) {
        // With a null contentDescription, accessibility services get no label from this icon.
        Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
    }
}
