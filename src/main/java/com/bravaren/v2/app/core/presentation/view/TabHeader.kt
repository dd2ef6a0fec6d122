/*
 * Binds a tab header that shows a title and an image, plus an optional action button. The title
 * and image each fall back to placeholders from Configuration when Data lacks them. The image
 * switcher is set up in the reusable-binding initialisation hook with the fade flag. Each bind
 * fills in the content and resets the button state.
 */
package com.bravaren.v2.app.core.presentation.view

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bravaren.v2.app.core.presentation.view.epoxy.ViewBindingKotlinModel
import app.layout.binding.TabSwitcherBinding
import app.flight.status.configureWithDefaults
import app.flight.status.loadImage
import app.resources.Drawables
import app.resources.LayoutIds

data class TabHeader(
    val configuration: Configuration,
    val data: Data
) : ViewBindingKotlinModel<TabSwitcherBinding>(LayoutIds.TAB_HEADER) {
    override fun TabSwitcherBinding.bind() {
        if (data.title != null) {
            second0Tv.setText(data.title)
        } else {
            second0Tv.setText(configuration.placeholderText)
        }
        // The second text view is hidden on every bind, whatever the data.
        second1Tv.isVisible = false

        if (data.imageLink != null) {
            val imageRequest = Glide.with(root)
                .load(data.imageLink)
                .placeholder(configuration.placeholderImage)
            imageRequest.loadImage(imageSwitcher, false)
        } else {
            imageSwitcher.setImageResource(configuration.placeholderImage)
        }

        // Clamps alpha to the range 0..1 before use, so 1.4 becomes 1 and -0.2 becomes 0.
        val headerGradientAlpha = configuration.headerGradientAlpha.coerceAtMost(1f).coerceAtLeast(0f)
        selectedTabIdicator.alpha = headerGradientAlpha
        // A buttonText of 0, which is the default, means there is no button and hides it.
        if (configuration.buttonText != 0) {
            secondTabHeader.isVisible = true
            secondTabHeader.setTitleResource(configuration.buttonText)
            // Clearing the listener first keeps a reused view from firing a listener left by an
            // earlier bind when this model has none.
            secondTabHeader.setOnClickListener(null)
            configuration.buttonClickListener?.let { listener ->
                secondTabHeader.setOnClickListener {
                    listener.invoke()
                }
            }
        } else {
            secondTabHeader.isVisible = false
        }
    }

    override fun TabSwitcherBinding.onReusableViewBindingInitialised() {
        imageSwitcher.configureWithDefaults(animate = configuration.imageFadeAnimation)
    }

    data class Configuration(
        @StringRes val placeholderText: Int,
        @DrawableRes val placeholderImage: Int = Drawables.headerPlaceholderImage,
        val headerGradientAlpha: Float = 1f,
        @StringRes val buttonText: Int = 0,
        val buttonClickListener: (() -> Unit)? = null,
        val imageFadeAnimation: Boolean = true
    )

    data class Data(
        val title: String?,
        val imageLink: String?
    )

}
