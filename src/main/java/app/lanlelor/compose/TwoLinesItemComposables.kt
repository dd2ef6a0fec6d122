/*
 * Holds composable lambdas built around two-line text items. One renders a single caption line for
 * a given string. The other two build TwoLinesItem with fixed sample strings and the same trailing
 * drawable, and they differ only in the showIcon argument.
 */
package app.lanlelor.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.resources.Drawables
import app.theme.AppColors
import app.theme.AppTypography

object TwoLinesItemComposables {

  /**
   * The caption is cut to one line with an ellipsis. Only start and bottom padding of 16dp is
   * applied, and the "TwoLinesItemText2" tag lets tests locate it.
   */
  val twoLinesLambda1: @Composable (String) -> Unit = { targetText ->
    Text(
      text = targetText,
      modifier = Modifier
        .padding(start = 16.dp, bottom = 16.dp)
        .testTag("TwoLinesItemText2"),
      color = AppColors.overscroll,
      overflow = TextOverflow.Ellipsis,
      maxLines = 1,
      style = AppTypography.captionTextStyle
    )
  }

  /**
   * painterResource is called inside the lambda because it must run during composition. showIcon
   * is left at TwoLinesItem's default.
   */
  val twoLinesLambda2: @Composable (() -> Unit) = {
    TwoLinesItem(
      text1 = "This is the upper text",
      text2 = "This is the lower text. The text size here is smaller.",
      trailingIcon = painterResource(id = Drawables.resUS)
    )
  }

  /**
   * Differs from twoLinesLambda2 only by passing showIcon = true.
   */
  val twoLinesLambda3: @Composable (() -> Unit) = {
    TwoLinesItem(
      text1 = "This is the upper text",
      text2 = "This is the lower text. The text size here is smaller.",
      trailingIcon = painterResource(id = Drawables.resUS),
      showIcon = true
    )
  }

}
