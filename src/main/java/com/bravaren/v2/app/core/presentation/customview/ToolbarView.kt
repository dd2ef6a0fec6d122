package com.bravaren.v2.app.core.presentation.customview

import android.view.View

/**
 * The toolbar above a screen's content.
 */
object ToolbarView {
    /**
     * A screen that owns a toolbar gives access to its app bar view.
     */
    interface Host {
        val appBar: View
    }
}
