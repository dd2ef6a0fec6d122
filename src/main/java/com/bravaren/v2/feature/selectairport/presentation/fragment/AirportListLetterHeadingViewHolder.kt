/*
 * Shows one letter heading in the airport list. The TextView is bound once when the holder is
 * created, and each bind call writes the heading's letter into it.
 */
package com.bravaren.v2.feature.selectairport.presentation.fragment

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import com.renrilor.android.R

import com.bravaren.v2.feature.selectairport.presentation.fragment.recyclerview.AirportListItem

class AirportListLetterHeadingViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    @BindView(R.id.alphabet_heading)
    lateinit var textView: TextView

    init {
        // This must run before bind, because textView is lateinit and is only filled in by this
        // binding.
        ButterKnife.bind(this, view)
    }

    fun bind(headingContent: AirportListItem.Heading) {
        textView.text = headingContent.letter.toString()
    }
}
