/*
 * Shows a centred, coloured status label whose background is one layer taken from a layer-list
 * drawable, chosen by the status.
 */
package com.bravaren.v2.app.core.presentation.customview

import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.renrilor.android.R
import com.google.android.material.textview.MaterialTextView

class DestinationStatusLabel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MaterialTextView(context, attrs, defStyleAttr) {

    /**
     * Loaded once per view instance; the cast fails if the resource is not a layer list.
     */
    private val backgroundLayers =
        ResourcesCompat.getDrawable(resources, R.drawable.bg_destination_status_label, context.theme) as LayerDrawable

    /**
     * The default empty text clears any earlier label text.
     */
    fun applyStatus(status: DestinationStatus, text: String = "") {
        setText(text)
        setTextColor(ContextCompat.getColor(context, status.colorRes))
        textAlignment = View.TEXT_ALIGNMENT_CENTER
        // The layer is chosen by enum ordinal, so PARTIALLY_OPEN (ordinal 2) uses the third layer;
        // reordering the enum or the drawable's layers changes the mapping.
        background = backgroundLayers.getDrawable(status.ordinal)
    }

    enum class DestinationStatus(val colorRes: Int){
        OPEN(R.color.info_success),
        CLOSED(R.color.info_error),
        PARTIALLY_OPEN(R.color.info_error_light)
    }
}
