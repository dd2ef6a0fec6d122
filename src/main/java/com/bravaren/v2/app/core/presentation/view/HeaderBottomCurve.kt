/*
 * Provides a single shared model instance that inflates the header bottom curve layout and binds
 * no data.
 */
package com.bravaren.v2.app.core.presentation.view

import com.bravaren.v2.app.core.presentation.view.epoxy.ViewBindingKotlinModel
import databinding.ActionButton
import app.resources.LayoutIds

object HeaderBottomCurve :
    ViewBindingKotlinModel<ActionButton>(LayoutIds.HEADER_BOTTOM_CURVE) {

    // Static layout, nothing to bind
    override fun ActionButton.bind() {
    }
}
