package app.tooltip

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * Each value sits in its own snapshot state, so a composable that reads, say, arrowWidth is
 * tracked on that value alone. Only getters are exposed, so the values stay as the constructor
 * received them.
 */
class TooltipStyle(
    backgroundColor: Color,
    cornerRadius: Dp,
    arrowWidth: Dp,
    arrowHeight: Dp,
    contentPadding: PaddingValues
) {
    private val backgroundColorState: MutableState<Color> = mutableStateOf(backgroundColor)

    private val cornerRadiusState: MutableState<Dp> = mutableStateOf(cornerRadius)

    private val arrowWidthState: MutableState<Dp> = mutableStateOf(arrowWidth)

    private val arrowHeightState: MutableState<Dp> = mutableStateOf(arrowHeight)

    private val contentPaddingState: MutableState<PaddingValues> = mutableStateOf(contentPadding)

    val backgroundColor: Color
        get() = backgroundColorState.value

    val contentPadding: PaddingValues
        get() = contentPaddingState.value

    val cornerRadius: Dp
        get() = cornerRadiusState.value

    val arrowHeight: Dp
        get() = arrowHeightState.value

    val arrowWidth: Dp
        get() = arrowWidthState.value
}
