/*
 * A custom ConstraintLayout that inflates a fixed layout into itself when it is built and meets
 * the ModelBindable contract for TripAction without reading the model.
 */
package com.bravaren.v1.ui.customview

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import bindable.ModelBindable
import app.resources.LayoutIds
import app.selfservice.TripAction

class Cancel2VoucherAlternativeOptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr), ModelBindable<TripAction> {

    init {
        inflateLayout()
    }

    // The layout is static, so there is nothing to bind.
    override fun setModel(optionDataModel: TripAction) {
    }

    private fun inflateLayout() {
        // Passing this view as the root attaches the inflated children directly beneath it.
        inflate(context, LayoutIds.cancel2VoucherAlternativeOptionView, this)
    }
}
