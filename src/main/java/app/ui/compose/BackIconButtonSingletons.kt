/*
 * Keeps two composable lambdas in an object, so every caller reuses the same instances rather than
 * building new ones: a back icon and a padded back button.
 */
package app.ui.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources.Drawables

internal object BackIconButtonSingletons {
  /**
   * The tint reads LocalContentColor when composed, so it follows the surrounding content color.
   */
  val backIcon: @Composable () -> Unit = {
    Icon(
      painter = painterResource(Drawables.ic_back),
      contentDescription = null,
      tint = LocalContentColor.current,
    )
  }

  /**
   * Tapping this button triggers nothing.
   */
  val paddedBackIconButton: @Composable () -> Unit = {
    // No-op click handler
    EwBackIconButton(onClick = {}, modifier = Modifier.padding(16.dp))
  }
}
