/*
 * Keeps a fraction (default 0.5f) and a Dp offset (default 0.dp), each in its own snapshot state
 * and exposed only through getters.
 */
package app.tooltip

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

class AnchorOffset(fraction: Float = 0.5f, offset: Dp = 0.dp) {
    private val fractionState: MutableState<Float> = mutableStateOf(fraction)

    private val offsetState: MutableState<Dp> = mutableStateOf(offset)

    val offset: Dp
        get() = offsetState.value

    val fraction: Float
        get() = fractionState.value
}
