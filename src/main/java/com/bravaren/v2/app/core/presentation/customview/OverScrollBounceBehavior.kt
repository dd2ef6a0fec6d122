package com.bravaren.v2.app.core.presentation.customview

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.Transformation
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.resources.StyleableIds
import kotlin.math.abs

/**
 * A [CoordinatorLayout] behavior that stretches a view while the content is overscrolled at the top
 * and animates it back once released.
 * The bounced view is the first item of a [RecyclerView] child, otherwise the view whose id is read from the attributes.
 */
class OverScrollBounceBehavior(context: Context?, attrs: AttributeSet?)
    : CoordinatorLayout.Behavior<View>() {

    companion object

    private var bouncedViewId: Int = 0
    private lateinit var bouncedView: View
    private var restingHeight: Int = 0
    private var maxBounceHeight: Int = 0
    /**
     * dragFactor divides the overscroll distance. sensitivity multiplies the resting height to
     * give the maximum height.
     */
    private var dragFactor: Int = 4
    private var sensitivity: Float = 2f

    init {
        if (context != null && attrs != null) {
            readAttributes(context, attrs)
        }
    }

    private fun hasTargetView(): Boolean {
        return if (!::bouncedView.isInitialized) {
            Log.w("BounceBehavior", "target view was not set")
            false
        } else {
            true
        }
    }

    private fun readAttributes(context: Context, attrs: AttributeSet) {
        with(context.obtainStyledAttributes(attrs, StyleableIds.bounceAttrs)) {
            bouncedViewId = getResourceId(StyleableIds.bouncedViewId, 0)
            dragFactor = getInteger(StyleableIds.dragFactor, 4)
            sensitivity = getFloat(StyleableIds.sensitivity, 2f)
            recycle()
        }
    }

    /**
     * Picks the view to bounce if it has not been found yet.
     */
    override fun onLayoutChild(
        parent: CoordinatorLayout,
        child: View,
        layoutDirection: Int,
    ): Boolean {
        // If item 0 of a RecyclerView is not laid out yet, bouncedView stays unset and is looked
        // up again on the next layout.
        if (!::bouncedView.isInitialized) {
            if(child is RecyclerView) {
                val viewHolder = child.findViewHolderForLayoutPosition(0)
                viewHolder?.itemView?.let { bouncedView = it }
            } else {
                parent.findViewById<View>(bouncedViewId)?.let { bouncedView = it }
            }
        }
        return super.onLayoutChild(parent, child, layoutDirection)
    }

    /**
     * Grows the bounced view while the content is overscrolled at the top.
     */
    override fun onNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        type: Int,
        consumed: IntArray,
    ) {
        // Only overscroll past the top is handled.
        if (dyUnconsumed >= 0) return

        // Let the bounce view grow taller as we overscroll.
        val increment = abs(dyUnconsumed) / dragFactor
        // Example: dyUnconsumed = -40 with dragFactor 4 grows the view by 10 px. A step that would
        // pass maxBounceHeight is dropped whole, so the height can stop short of the maximum.
        with(bouncedView) {
            if (layoutParams.height + increment <= maxBounceHeight) {
                layoutParams.height += increment
                requestLayout()
            }
        }
    }

    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int,
    ): Boolean {
        if (axes and ViewCompat.SCROLL_AXIS_VERTICAL == 0) return false
        // The non-touch (fling) scroll never bounces. Refusing here also keeps the later
        // callbacks, which use bouncedView unchecked, from running.
        if (type == ViewCompat.TYPE_NON_TOUCH || !hasTargetView()) return false

        // Cancels a running bounce-back so a new drag continues from the current height.
        bouncedView.animation?.cancel()
        bouncedView.animation = null

        // Let's set the height parameters as soon as we get a chance to measure the view.
        if (restingHeight == 0) {
            // Measured once, on the first accepted scroll. Example: 200 px with sensitivity 2
            // gives a maximum of 400.
            restingHeight = bouncedView.height
            maxBounceHeight = (restingHeight * sensitivity).toInt()
        }

        return true
    }

    /**
     * Animates the bounced view back to its resting height once it is released after an overscroll.
     */
    override fun onStopNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        target: View,
        type: Int,
    ) {
        // Runs only after onStartNestedScroll accepted, so bouncedView is set here. A view that
        // never grew is left alone.
        if (bouncedView.height > restingHeight) {
            val height = bouncedView.height
            val animation = BounceAnimation(bouncedView, height, restingHeight).apply {
                duration = 700L
                interpolator = DecelerateInterpolator(1.5f)
            }
            bouncedView.startAnimation(animation)
        }
    }

    private class BounceAnimation(
        private val view: View,
        private val startHeight: Int,
        restingHeight: Int,
    ) : Animation() {
        /**
         * Example: start 300, resting 200, interpolatedTime 0.5 gives a height of 250.
         */
        private val heightDelta = startHeight - restingHeight

        override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
            // Stops writing heights once the animation has ended or been cancelled.
            if (hasEnded()) return
            view.layoutParams.height = (startHeight - (heightDelta * interpolatedTime)).toInt()
            view.requestLayout()
        }
    }

}
