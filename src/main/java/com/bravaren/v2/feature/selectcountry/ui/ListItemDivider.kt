/*
 * Supplies a divider row for the country list as a single shared model that inflates the divider
 * layout.
 */
package com.bravaren.v2.feature.selectcountry.ui

import app.layout.binding.FrameViewBinding
import app.resources.LayoutIds
import com.bravaren.v2.app.core.presentation.view.epoxy.ViewBindingKotlinModel

object ListItemDivider : ViewBindingKotlinModel<FrameViewBinding>(LayoutIds.divider_id) {

    // Static divider, nothing to bind.
    override fun FrameViewBinding.bind() {
    }
}
