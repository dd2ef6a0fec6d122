/*
 * A custom view that inflates a voucher confirmation layout and wires its terms button to open a
 * URL taken from string resources in an external activity. Building the view inflates the layout
 * and attaches the click listener in one step. If no activity can handle the view intent, the
 * error is logged rather than thrown.
 */
package com.bravaren.v1.ui.customview

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import logging.LoggerFactory as LoggerProvider
import app.resources.LayoutIds
import app.resources.ResourceIds
import app.resources.ViewIds

class Cancel2VoucherOptionConfirmationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var ewVoucherTerms: EwCustomButton


    init {
        initViews()
    }

    /**
     * This is declared after the init block, so it is set after initViews has run. That is fine
     * because it is only read inside the click handler, which cannot fire until the view has been
     * built.
     */
    private val logger = LoggerProvider.getLogger()

    private fun initViews() {
        inflate(context, LayoutIds.cancel2VoucherOptionConfirmationView, this)

        ewVoucherTerms = findViewById(ViewIds.ewVoucherTerms)

        ewVoucherTerms.setOnClickListener { openTermsInBrowser() }
    }

    private fun openTermsInBrowser() {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(context.resources.getString(ResourceIds.voucherTermsUrl))
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            logger.error(
                e,
                "Couldn't open voucher terms of usage in external browser",
                Cancel2VoucherOptionConfirmationView::class.toString()
            )
        }
    }
}
