/*
 * Sets up an ImageSwitcher with optional fade animations and a factory that builds full-size,
 * centre-cropped image views.
 */
package app.flight.status

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageSwitcher
import android.widget.ImageView
import androidx.annotation.DrawableRes

fun ImageSwitcher.configureWithDefaults(@DrawableRes imageRes: Int = 0, animate: Boolean = true) {
    if (animate) {
        setInAnimation(context, android.R.anim.fade_in)
        setOutAnimation(context, android.R.anim.fade_out)
    }

    // The switcher asks the factory for both of its views, so each one starts with the same image.
    setFactory { createImageView(this, imageRes) }
}

private fun createImageView(
    watermarkImageSwitcher: ImageSwitcher,
    @DrawableRes imageRes: Int
): View {
    val imageView = ImageView(watermarkImageSwitcher.context)
    imageView.scaleType = ImageView.ScaleType.CENTER_CROP
    imageView.layoutParams = FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.MATCH_PARENT,
    )
    // Zero, the default, means no image, so the view starts empty.
    if (imageRes != 0) {
        imageView.setImageResource(imageRes)
    }
    return imageView
}
