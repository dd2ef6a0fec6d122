/*
 * Holds two fixed composable lambdas for a bottom sheet handle: one emits nothing, the other draws
 * BottomSheetHandle with 16 dp padding.
 */
package app.ui.compose

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object BottomSheetHandleComposables {

    val handleLambda1: @Composable () -> Unit = {}

    val handleLambda2: @Composable () -> Unit = {
        BottomSheetHandle(Modifier.padding(16.dp))
    }

}
