/*
 * Fills its parent and keeps its scroll view from ever scrolling by consuming every touch on it.
 * When k is called, it paints a rectangle background in the given color, with a corner radius and
 * four paddings computed from the presenter's O() values passed through i_2.c. Just before the
 * next draw, it clears the padding of each child in fieldsContainer. For field views, it also
 * centers the title and the direct TextView children of rootView horizontally.
 */
package com.lorrovia.sdk.ubform.sdk.page.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import com.lorrovia.sdk.ubform.sdk.field.view.common.FieldView
import sg.a_2
import app.ui.i_2

/**
 * View that changes the page layout according to the Banner's configuration
 */
@SuppressLint("ViewConstructor", "ClickableViewAccessibility")
class BannerConfigurablePageView(context: Context, private val bannerPresenter: a_2) : PageView<a_2>(context, bannerPresenter) {

    init {
        isClickable = true
        gravity = Gravity.CENTER
        layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        scrollView.setOnTouchListener { view, event -> consumeTouchEvent(view, event) }
        scrollView.isVerticalScrollBarEnabled = false
    }

    /**
     * Returns true for every event, null included, so the scroll view never handles a touch
     * itself.
     */
    private fun consumeTouchEvent(view: View?, event: MotionEvent?): Boolean = true

    override fun k(backgroundColor: Int) {
        val drawable = GradientDrawable()
        drawable.shape = GradientDrawable.RECTANGLE

        // When O() returns null, the radius and all four paddings fall back to 0. O() is called
        // separately for each of the five values.
        val cornerRadius = bannerPresenter.O()?.let { i_2.c(context, it.g()).toFloat() } ?: 0f
        drawable.cornerRadius = cornerRadius

        drawable.setColor(backgroundColor)
        background = drawable

        val paddingLeft = bannerPresenter.O()?.let { i_2.c(context, it.k()) } ?: 0
        val paddingTop = bannerPresenter.O()?.let { i_2.c(context, it.t()) } ?: 0
        val paddingRight = bannerPresenter.O()?.let { i_2.c(context, it.r()) } ?: 0
        val paddingBottom = bannerPresenter.O()?.let { i_2.c(context, it.c()) } ?: 0
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)

        // Runs once, right before the next draw after layout. Removing the listener first keeps it
        // from firing on later draws, though each call to k adds a new one.
        viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                viewTreeObserver.removeOnPreDrawListener(this)
                for (index in 0 until fieldsContainer.childCount) {
                    val child = fieldsContainer.getChildAt(index)
                    // Padding is cleared for every child, whether or not it is a FieldView.
                    child.setPadding(0, 0, 0, 0)
                    if (child is FieldView<*>) {
                        val titleLabel = child.titleLabel
                        titleLabel.gravity = Gravity.CENTER_HORIZONTAL
                        // Only direct TextView children of rootView are centered; nested text
                        // views keep their gravity.
                        for (innerIndex in 0 until child.rootView.childCount) {
                            (child.rootView.getChildAt(innerIndex) as? TextView)?.gravity = Gravity.CENTER_HORIZONTAL
                        }
                    }
                }
                // Returning true lets the pending draw go ahead.
                return true
            }
        })
    }

}
