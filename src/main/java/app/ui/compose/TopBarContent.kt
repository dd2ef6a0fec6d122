package app.ui.compose

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

/**
 * Uses density to convert back icon width to Dp.
 * Parent padding depends on the maxOf(startWidth, endWidth)
 */
internal class BackIconWidthListener(
    private val density: Density,
    private val width: MutableState<Dp>
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        // Layout reports pixels; converting to Dp makes the value comparable with the dp paddings
        // it is maxed against.
        width.value = with(density) { coordinates.size.width.toDp() }
    }
}

/**
 * Uses density to convert the end content's width to Dp.
 * Parent padding depends on the maxOf(startWidth, endWidth)
 */
internal class EndIconWidthListener(
    private val density: Density,
    private val width: MutableState<Dp>
) : (LayoutCoordinates) -> Unit {

    /**
     * Same pixel-to-Dp conversion as the back icon, so both widths share a unit.
     */
    override fun invoke(coordinates: LayoutCoordinates) {
        width.value = with(density) { coordinates.size.width.toDp() }
    }
}
