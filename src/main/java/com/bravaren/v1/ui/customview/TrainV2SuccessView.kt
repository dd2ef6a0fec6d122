/*
 * A passenger success view for a TrainV2Option. setModel stores the option in a
 * TrainConfirmationHolder. refresh then builds a new pager adapter, measures the pager and links
 * the tab strip, which is shown only for more than one item. refresh is public, so callers can
 * rebuild the view from the holder's current data.
 */
package com.bravaren.v1.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import bindable.ModelBindable
import app.booking2.TrainConfirmationHolder
import app.layout.binding.SecondaryTabPagerBinding
import ui.passengers.PassengerPagerAdapter
import app.selfservice.TrainV2Option

class TrainV2SuccessView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr), ModelBindable<TrainV2Option> {

    private val viewContext: Context = context
    private val dataHolder = TrainConfirmationHolder()
    private val binding: SecondaryTabPagerBinding = SecondaryTabPagerBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    override fun setModel(model: TrainV2Option) {
        dataHolder.setTrainConfirmationData(model)

        refresh()
    }

    private fun setupTabs() {
        binding.headerTabs.setupWithViewPager(binding.headerViewPager)
        if (dataHolder.items.size > 1) {
            binding.headerTabs.visibility = View.VISIBLE
        } else {
            binding.headerTabs.visibility = View.GONE
        }
    }

    private fun setupAdapter() {
        binding.headerViewPager.adapter = PassengerPagerAdapter(viewContext, dataHolder.items)
        // This measures the pager at the view's current width with an unconstrained height. Before
        // the first layout pass, width is still zero.
        binding.headerViewPager.measure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        if (dataHolder.items.isNotEmpty()) {
            // This keeps every other page loaded, so 3 items give a limit of 2. The step is
            // skipped for an empty list, where the limit would be -1.
            binding.headerViewPager.offscreenPageLimit = dataHolder.items.size - 1
        }
    }

    fun refresh() {
        setupAdapter()
        setupTabs()
    }
}
