/*
 * Compound view that inflates a switch plus description and sub-description texts into itself. XML
 * attributes set both texts and whether the switch is enabled, and a disabled switch is forced
 * checked. setChecked and the listener setter pass straight through to the inner switch.
 */
package com.bravaren.v2.feature.privacy.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.renrilor.android.Styleables
import com.renrilor.android.databinding.ViewPrivacyToggleSwitchBinding

class PrivacyToggleSwitchView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttrs: Int = 0) : FrameLayout(context, attrs, defStyleAttrs) {

    /**
     * Declared before the init block so the binding exists when attributes are applied; attaching
     * inflates the layout directly into this FrameLayout.
     */
    private val binding = ViewPrivacyToggleSwitchBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Views built in code without attributes keep the layout's defaults.
        if (attrs != null) {
            applyAttributes(attrs, binding)
        }
    }

    private fun applyAttributes(attrs: AttributeSet, binding: ViewPrivacyToggleSwitchBinding) {
        context.obtainStyledAttributes(attrs, Styleables.PrivacyToggleSwitchView).run {
            try {
                // Styleable indices: 0 description text, 1 sub description text, 2 switch enabled
                val enabled = getBoolean(2, true)

                val text = getText(0)
                val subDescription = getText(1)

                binding.toggleSwitchText.text = text
                binding.privacyToggleSwitchSubDescription.text = subDescription
                binding.toggleSwitch.isEnabled = enabled
                // Only the disabled case changes the checked state; an enabled switch keeps
                // whatever the layout set.
                if (!enabled) binding.toggleSwitch.isChecked = true
            } finally {
                // Runs in finally so the TypedArray is released even if reading an attribute
                // throws.
                recycle()
            }
        }
    }

    fun setChecked(checked: Boolean) {
        binding.toggleSwitch.isChecked = checked
    }

    /**
     * The lambda becomes the switch's checked-change listener; it also fires when setChecked
     * changes the state in code.
     */
    fun setOnCheckedChangListener(listener: (View, Boolean) -> Unit) {
        binding.toggleSwitch.setOnCheckedChangeListener(listener)
    }

}
