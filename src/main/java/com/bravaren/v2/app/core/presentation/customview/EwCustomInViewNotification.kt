/*
 * Shows an in-view notification card. A numeric type sets the divider color, and XML attributes or
 * setters fill its two text views. The init block reads the style attributes before the text ones,
 * and the public setters can override any of them later. The mapping crosses over: the text
 * attribute and setText fill titleText, while the title attribute and setTitle fill subtitleText.
 */
package com.bravaren.v2.app.core.presentation.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import app.layout.binding.CardTextBinding
import app.resources.Colors
import app.resources.StyleIds
import app.resources.StyleableIds

class EwCustomInViewNotification @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding = CardTextBinding.inflate(LayoutInflater.from(context), this, true)
    init {
        // Without attrs no type is applied, so the divider keeps whatever color the inflated
        // layout gives it.
        if (attrs != null) {
            applyStyleAttributes(attrs)
            applyTitleAttribute(attrs)
            applyTextAttribute(attrs)
        }
    }

    private fun applyTextAttribute(attrs: AttributeSet) =
        with(context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.text))) {
            try {
                getString(0)?.let {
                    // An empty attribute value is skipped, which leaves the inflated text in place
                    // instead of blanking it.
                    if (it.isNotEmpty()) binding.titleText.text = it
                }
            } finally {
                recycle()
            }
        }

    private fun applyTitleAttribute(attrs: AttributeSet) =
        with(context.obtainStyledAttributes(attrs, intArrayOf(android.R.attr.title))) {
            try {
                getString(0)?.let {
                    if (it.isNotEmpty()) binding.subtitleText.text = it
                }
            } finally {
                recycle()
            }
        }

    private fun applyStyleAttributes(attrs: AttributeSet) =
        context.obtainStyledAttributes(attrs, StyleableIds.notificationAttrs).apply {
            // When the type attribute is missing it falls back to 3, which setNotificationType
            // turns into the error color.
            setNotificationType(getInt(StyleableIds.notificationType, 3))
            TextViewCompat.setTextAppearance(
                binding.subtitleText,
                getResourceId(StyleableIds.subtitleTextAppearance, StyleIds.subtitleStyleDefault),
            )
            TextViewCompat.setTextAppearance(
                binding.titleText,
                getResourceId(StyleableIds.titleTextAppearance, StyleIds.titleStyleDefault),
            )
        }.recycle()

    fun setText(text: CharSequence, withNavigationIcon: Boolean = false) {
        binding.titleText.text = text
        // Passing false never hides an icon that an earlier call made visible.
        if (withNavigationIcon) binding.imageView.visibility = View.VISIBLE
    }

    fun setNotificationType(notificationType: Int) {
        // Types 1 to 4 pick success, warning, error and info in that order, and any other value,
        // such as 0, also gives the error color.
        binding.divider.setBackgroundColor(ContextCompat.getColor(context, when (notificationType) {
            1 -> Colors.success
            2 -> Colors.warning
            3 -> Colors.error
            4 -> Colors.info
            else -> Colors.error
        }))
    }

    fun setTitle(titleText: String) {
        binding.subtitleText.text = titleText
    }
}
