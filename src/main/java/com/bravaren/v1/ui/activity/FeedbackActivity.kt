/*
 * Shows the feedback layout under a toolbar titled with the product feedback string, with the
 * toolbar configured once during creation.
 */
package com.bravaren.v1.ui.activity

import android.os.Bundle
import app.shared.base.ui.toolbar.ToolbarConfig
import com.renrilor.android.R

/**
 * Hosts the product feedback screen inside the older screens' toolbar activity.
 */
class FeedbackActivity : LegacyToolbarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The content layout is handed over before super.onCreate runs, and the toolbar is
        // configured only after super.onCreate returns; keep that order when adding setup steps.
        setContentLayout(R.layout.activity_feedback)
        super.onCreate(savedInstanceState)
        setupToolbar(ToolbarConfig(
            true,
            false,
            true,
            R.string.product_feedback_uc,
            false,
            false
        ))
    }
}
