/*
 * Fills a notification row from code with a start image, two texts and an end navigation icon. A
 * single color resource is applied to both images: as the start image's background and as the end
 * icon's tint. The Style enum maps onto the color resources that setColor hands to both images.
 * Adding a click listener also sets a ripple foreground and makes the whole root the click target.
 * Messages go to textPrimary and titles to textSecondary, each given either as text or as a string
 * resource id.
 */
package com.bravaren.v2.app.core.presentation.customview

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.Keep
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import app.layout.binding.CardTwoImageTextBinding
import app.resources.Colors

/**
 * Notification bar with a start image, a title, a message and an optional navigation icon.
 */
class EwCustomInViewNotificationWithIcon @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding = CardTwoImageTextBinding.inflate(LayoutInflater.from(context), this, true)
    enum class Style { SUCCESS, WARNING, ERROR, INFO }

    @Keep
    @JvmOverloads
    fun isNavigationEnabled(isShown: Boolean, showIcon: Boolean = true) {
        // Disabling the root stops it reacting to clicks. The end icon shows only when both flags
        // are true, so isNavigationEnabled(true, false) enables clicks with no icon.
        binding.root.isEnabled = isShown
        binding.imageEnd.visibility = if (showIcon && isShown) View.VISIBLE else View.GONE
    }

    /**
     * colorRes is a color resource id, and each of the two setters below resolves it on its own.
     */
    fun setColor(colorRes: Int) {
        setImageColor(colorRes)
        setNavigationIconColor(colorRes)
    }

    fun setMessage(text: CharSequence?) {
        binding.textPrimary.text = text
    }

    fun setTitle(titleText: String?) {
        binding.textSecondary.text = titleText
    }

    fun setMessage(message: Int) {
        binding.textPrimary.setText(message)
    }

    fun setTitle(title: Int) {
        binding.textSecondary.setText(title)
    }

    fun setColor(type: Style) {
        setColor(when (type) {
            Style.SUCCESS -> Colors.success
            Style.WARNING -> Colors.warning
            Style.ERROR -> Colors.error
            Style.INFO -> Colors.info
        })
    }

    private fun applyRippleForeground() {
        val outValue = TypedValue()
        // Reads the selectableItemBackground drawable id from the current theme so the pressed
        // feedback follows the theme.
        binding.root.context.theme.resolveAttribute(
            android.R.attr.selectableItemBackground, outValue, true,
        )
        binding.root.foreground = ContextCompat.getDrawable(binding.root.context, outValue.resourceId)
    }

    fun setImage(imageRes: Int) {
        binding.imageStart.setImageResource(imageRes)
    }

    fun setImageColor(colorRes: Int) {
        val color = ContextCompat.getColor(context, colorRes)
        // The color fills the start image's background rather than tinting it, unlike the
        // navigation icon.
        binding.imageStart.setBackgroundColor(color)
    }

    fun setNavigationIcon(imageRes: Int) {
        binding.imageEnd.setImageResource(imageRes)
    }

    fun setNavigationIconColor(colorRes: Int) {
        val color = ContextCompat.getColor(context, colorRes)
        ImageViewCompat.setImageTintList(binding.imageEnd, ColorStateList.valueOf(color))
    }

    @Keep
    fun setOnNavigationClickListener(listener: () -> Unit) {
        // Each call sets the ripple foreground again, and the new listener replaces any earlier
        // one.
        applyRippleForeground()
        binding.root.setOnClickListener { listener() }
    }
}
