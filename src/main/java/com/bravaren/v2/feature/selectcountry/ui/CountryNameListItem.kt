/*
 * One Epoxy row showing a country name. Data class equality over the name and callback lets Epoxy
 * diff rows, and a tap reports the displayed name.
 */
package com.bravaren.v2.feature.selectcountry.ui

import com.bravaren.v2.app.core.presentation.view.epoxy.ViewBindingKotlinModel
import app.layout.binding.TextGuidelinesBinding
import app.resources.LayoutIds

data class CountryNameListItem(
    val countryNameValue: String,
    val clickListener: CountrySelectionCallback
) : ViewBindingKotlinModel<TextGuidelinesBinding>(LayoutIds.textGuidelines) {
    override fun TextGuidelinesBinding.bind() {
        titleText.text = countryNameValue
        root.setOnClickListener { clickListener.onCountrySelected(countryNameValue) }
    }
}
