package app.ui.helpers

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources

/**
 * Image span showing a drawable resource in the text, aligned to the line's bottom. [iconSize] is
 * the side of the icon in pixels; 0 keeps the drawable's own size.
 */
class IconSpan(context: Context, @DrawableRes iconRes: Int, iconSize: Int = 0) :
    ImageSpan(iconDrawable(context, iconRes, iconSize), ALIGN_BOTTOM)

private fun iconDrawable(context: Context, @DrawableRes iconRes: Int, iconSize: Int): Drawable {
    val drawable = requireNotNull(AppCompatResources.getDrawable(context, iconRes)) {
        "No drawable for resource $iconRes"
    }
    val width = if (iconSize > 0) iconSize else drawable.intrinsicWidth
    val height = if (iconSize > 0) iconSize else drawable.intrinsicHeight
    drawable.setBounds(0, 0, width, height)
    return drawable
}
