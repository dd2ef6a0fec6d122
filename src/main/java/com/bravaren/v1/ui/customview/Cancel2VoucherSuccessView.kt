/*
 * A custom view that inflates a success layout, keeps a reference to its email text view when it
 * is built, and fills that field from the VoucherCancelOption passed to setModel.
 */
package com.bravaren.v1.ui.customview

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import bindable.ModelBindable
import app.resources.LayoutIds
import app.resources.ViewIds
import app.selfservice.VoucherCancelOption

class Cancel2VoucherSuccessView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr), ModelBindable<VoucherCancelOption?> {

    /**
     * This is assigned in inflateLayout during init, so setModel can use it on any call made after
     * the view is built.
     */
    private lateinit var passengerMailField: EwCustomTextView

    init {
        inflateLayout()
    }

    /**
     * Shows the recipient email address. A null model clears the text.
     */
    override fun setModel(optionViewModel: VoucherCancelOption?) {
        passengerMailField.text = optionViewModel?.recipientEmailAddress
    }

    private fun inflateLayout() {
        inflate(context, LayoutIds.cancel2VoucherSuccessView, this)

        passengerMailField = findViewById(ViewIds.passengerMail)
    }
}
