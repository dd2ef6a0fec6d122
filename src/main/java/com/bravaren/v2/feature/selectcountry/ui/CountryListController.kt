/*
 * Builds the Epoxy country list: when a country is selected, a heading and a row for it come
 * first, then each letter group from groupAlphabetically under its own letter heading. The
 * fragment assigns countries and selectedCountry and then calls requestModelBuild, so setting the
 * fields alone redraws nothing. Every row shares one callback.
 */
package com.bravaren.v2.feature.selectcountry.ui

import com.airbnb.epoxy.EpoxyController
import com.bravaren.v2.app.core.common.ui.listitems.AlphabetLetterListHeading
import com.bravaren.v2.app.core.presentation.view.epoxy.addToController
import com.renrilor.android.Renrilor
import app.ui.helpers.groupAlphabetically
import app.resources.ResourceIds

class CountryListController(val clickListener: CountrySelectionCallback) : EpoxyController() {
    var countries: List<String> = emptyList()
    var selectedCountry: String? = null
    var isFilterActive = false

    override fun buildModels() {
        // The selected country is pinned above the letter groups and can appear a second time
        // inside its group.
        selectedCountry?.let {
            val heading = Renrilor.getAppContext().getString(ResourceIds.selectedCountryHeading)
            AlphabetLetterListHeading(heading).addToController(this)
            CountryNameListItem(it, clickListener).addToController(this)
        }

        val groups = countries.groupAlphabetically()

        for (char in groups.keys) {
            // Keys come from the same map, so this lookup should always find a group.
            val group = groups[char] ?: break
            AlphabetLetterListHeading(char.toString()).addToController(this)
            for (country in group) {
                CountryNameListItem(country, clickListener).addToController(this)
            }
        }
    }
}
