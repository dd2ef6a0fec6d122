/*
 * A passenger confirmation view for a TrainV2Option. setModel stores the option in a
 * BookingPayload, builds a new view pager adapter over its items and then links the tab strip to
 * the pager. The tab strip is shown only when there is more than one item.
 */
package com.bravaren.v1.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import bindable.ModelBindable
import app.booking2.BookingPayload
import app.layout.binding.TabPagerBinding
import ui.passengers.PassengerPagerAdapter
import app.selfservice.TrainV2Option

class TrainV2ConfirmationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr), ModelBindable<TrainV2Option> {

    private val dataHolder = BookingPayload()
    private val binding: TabPagerBinding = TabPagerBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    override fun setModel(model: TrainV2Option) {
        dataHolder.setPayload(model)

        refresh()
    }

    private fun setupTabs() {
        binding.headerTabs.apply {
            setupWithViewPager(binding.headerViewPager)
            visibility = if (dataHolder.items.size > 1) View.VISIBLE else View.GONE
        }
    }

    private fun setupAdapter() {
        binding.headerViewPager.apply {
            adapter = PassengerPagerAdapter(this@TrainV2ConfirmationView.context, dataHolder.items)
        }
    }

    private fun refresh() {
        // The adapter is set before the tabs are linked, so setupWithViewPager picks up the pages
        // of the new adapter.
        setupAdapter()
        setupTabs()
    }
}
