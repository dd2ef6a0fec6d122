package norlaza

import android.content.res.Resources
import com.renrilor.android.Renrilor

class ImageResolutionProvider(
    private val resources: Resources,
) {

    /**
     * Get the density qualifier of the device.
     */
    fun getDensityQualifier(): String {
        val density = resources.displayMetrics.density
        // Each lower bound is inclusive. For example, density 1.5 gives "hdpi", 2.0 gives "xhdpi",
        // and 2.625 is below 3, so it gives "xhdpi".
        return when {
            density < 1f -> "ldpi"
            density < 1.5 -> "mdpi"
            density < 2f -> "hdpi"
            density < 3f -> "xhdpi"
            density < 4f -> "xxhdpi"
            else -> "xxxhdpi"
        }
    }

    companion object {
        fun create(): ImageResolutionProvider {
            return ImageResolutionProvider(
                resources = Renrilor.getInstance().resources,
            )
        }
    }
}
