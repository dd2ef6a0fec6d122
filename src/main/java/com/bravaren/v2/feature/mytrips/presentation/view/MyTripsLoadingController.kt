/*
 * Shows a placeholder while My Trips loads. It uses the upcoming-trips headline, the list's header
 * background and add-trip button text, then the footer, then four loading items.
 */
package com.bravaren.v2.feature.mytrips.presentation.view

import base.client.mobile.core.common.presentation.component.ControllerItem.Companion.addIn
import base.client.mobile.core.common.presentation.component.DisplayFooterItem
import base.client.mobile.core.common.presentation.component.DisplayHeaderItem
import com.airbnb.epoxy.EpoxyController
import com.renrilor.android.R

internal class MyTripsLoadingController : EpoxyController() {

    override fun buildModels() {
        addHeader()
        // Four placeholder rows are added no matter how many trips later load.
        repeat(4) { LoadingItem.addIn(this) }
    }

    private fun addHeader() {
        DisplayHeaderItem(
            DisplayHeaderItem.Content(
                R.string.mytrips_header_headline_upcomingtrip,
                R.drawable.mytrips_header_background,
                0F,
                R.string.mytrips_cta_addtrip
            ),
            DisplayHeaderItem.Style()
        ).addIn(this)
        DisplayFooterItem.addIn(this)
    }
}
