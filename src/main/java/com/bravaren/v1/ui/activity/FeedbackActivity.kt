package com.bravaren.v1.ui.activity

import android.os.Bundle
import app.shared.base.ui.toolbar.ToolbarConfig
import com.renrilor.android.R

/**
 * Hosts the product feedback screen inside the shared toolbar activity.
 */
class FeedbackActivity : ToolbarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // The layout id is assigned before super.onCreate runs; keep that order.
        contentLayoutId = R.layout.activity_feedback
        super.onCreate(savedInstanceState)
        toolbarConfig = ToolbarConfig(
            true,
            false,
            true,
            R.string.product_feedback_uc,
            false,
            false
        )
    }
}
