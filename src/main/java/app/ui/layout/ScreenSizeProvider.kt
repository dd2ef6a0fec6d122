package app.ui.layout

import android.content.Context
import kotlin.math.max

data class ScreenSizeProvider(
    private val context: Context,
) : SizeProvider {
    // Square size using the longer side of the display.
    override suspend fun getSize(): Size2 {
        val dm = context.resources.displayMetrics
        // A 1080x2400 display yields 2400x2400; this throws if both sides are zero.
        val dimension = Dimension.Pixels(max(dm.widthPixels, dm.heightPixels))
        return Size2(dimension, dimension)
    }
}
