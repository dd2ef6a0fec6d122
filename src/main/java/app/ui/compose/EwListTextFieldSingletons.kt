/*
 * Holds two composable lambdas as single shared instances: one draws the list-text-field icon
 * tinted with the selection-handle colour and no content description, the other shows a
 * ListTextField labelled "Select Card" whose click does nothing.
 */
package app.ui.compose

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.resources.Drawables
import app.theme.AppColors

internal object EwListTextFieldSingletons {
    val iconLambda: @Composable () -> Unit = @Composable {
        Icon(
            painter = painterResource(id = Drawables.listTextFieldIcon),
            contentDescription = null,
            tint = AppColors.selectionHandle
        )
    }

    val selectCardLambda = @Composable {
        ListTextField(
            textValue = "",
            label = "Select Card",
            onClick = {}
        )
    }
}
