/*
 * Shows one airport row in the selection list, with the search query marked in each text. The
 * three TextViews are bound once in init. Each bind call rebuilds the name, country and code as
 * spannable text, passing each to applyHighlight with the item's query, and sends row taps to the
 * given listener.
 */
package com.bravaren.v2.feature.selectairport.presentation.fragment.recyclerview

import android.text.SpannableString
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import com.renrilor.android.R

import library.common.core.base.presentation.text.span.applyHighlight

class AirportListItemHolder(view: View) : RecyclerView.ViewHolder(view) {

    @BindView(R.id.airport_name)
    lateinit var airportName: TextView

    @BindView(R.id.airport_country)
    lateinit var countryName: TextView

    @BindView(R.id.airport_code)
    lateinit var airportCode: TextView

    init {
        ButterKnife.bind(this, view)
    }

    fun bind(airportItem: AirportListItem.Airport, clickListener: ClickListener) {
        val airportSelection = airportItem.airport

        airportName.text = SpannableString(airportSelection.name).apply {
            applyHighlight(this, airportItem.searchQuery)
        }

        countryName.text = SpannableString(airportSelection.countryName).apply {
            applyHighlight(this, airportItem.searchQuery)
        }

        // A hidden code sets the text to null. A reused row then shows no code left over from the
        // airport it showed before.
        airportCode.text = if (airportSelection.isCodeHidden) null else SpannableString(
            airportSelection.code).apply {
                applyHighlight(this, airportItem.searchQuery)
            }

        // The tap handler is replaced on every bind, so a reused row reports the airport it shows
        // now.
        itemView.setOnClickListener {
            clickListener.onAirportClick(airportItem.airport)
        }
    }
}
