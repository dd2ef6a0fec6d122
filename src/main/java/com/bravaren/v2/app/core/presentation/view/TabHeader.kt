package com.bravaren.v2.app.core.presentation.view

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bravaren.v2.app.core.presentation.view.epoxy.ViewBindingKotlinModel
import app.layout.binding.TabSwitcherBinding
import imagehelpers.configureWithDefaults
import imagehelpers.loadImage
import app.resources.Drawables
import app.resources.LayoutIds

data class TabHeader(
    val configuration: Configuration,
    val data: Data
) : ViewBindingKotlinModel<TabSwitcherBinding>(LayoutIds.TAB_HEADER) {
    override fun TabSwitcherBinding.bind() {
        // A null title falls back to the configured placeholder string.
        if (data.title != null) {
            secondLabel.setText(data.title)
        } else {
            secondLabel.setText(configuration.placeholderText)
        }
        contentHeaderSubtitle.isVisible = false

        // Without a link the placeholder drawable is set directly. With a link, the same drawable
        // is shown while the image loads.
        if (data.imageLink != null) {
            val imageRequest = Glide.with(root)
                .load(data.imageLink)
                .placeholder(configuration.placeholderImage)
            imageRequest.loadImage(bookTabImageSwitcher, false)
        } else {
            bookTabImageSwitcher.setImageResource(configuration.placeholderImage)
        }

        // Clamped to the valid alpha range 0..1. For example, 1.5 becomes 1 and -0.2 becomes 0.
        val headerGradientAlpha = configuration.headerGradientAlpha.coerceAtMost(1f).coerceAtLeast(0f)
        badge.alpha = headerGradientAlpha
        // 0 means no button text resource, and the button is configured only when one is given.
        if (configuration.buttonText != 0) {
            headerButton.isVisible = true
            headerButton.setButtonText(configuration.buttonText)
            configuration.buttonClickListener?.let { listener ->
                headerButton.setOnClickListener {
                    listener.invoke()
                }
            }
        }
    }

    /**
     * Image switcher defaults are set once when the binding is initialised, not on every bind.
     */
    override fun TabSwitcherBinding.onReusableViewBindingInitialised() {
        bookTabImageSwitcher.configureWithDefaults(animateImageIntroductions = configuration.imageFadeAnimation)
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
