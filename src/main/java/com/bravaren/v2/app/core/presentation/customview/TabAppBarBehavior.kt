package com.bravaren.v2.app.core.presentation.customview

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import app.fullscreen.FullscreenHelper
import app.resources.StyleableIds

/**
 * Fades an [AppBarLayout] in while the scrolling content moves from the start to the end scroll position
 * read from the attributes.
 */
class TabAppBarBehavior(
    private val context: Context?,
    attrs: AttributeSet?,
) : AppBarLayout.Behavior() {

    companion object

    /**
     * -1 marks a bound as unset. Scrolling is not accepted until both bounds are set.
     */
    private var startScrollY: Int = -1
    private var endScrollY: Int = -1

    init {
        if (context != null && attrs != null) {
            with(context.obtainStyledAttributes(attrs, StyleableIds.tabAppBarAttrs)) {
                startScrollY = getDimensionPixelSize(StyleableIds.startScrollY, -1)
                endScrollY = getDimensionPixelSize(StyleableIds.endScrollY, -1)
                recycle()
            }
        }
    }

    /**
     * Updates the app bar alpha from the target's scroll position.
     */
    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: AppBarLayout,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int,
    ) {
        // RecyclerView does not move its own scrollY, so its offset comes from
        // computeVerticalScrollOffset.
        val alpha =
            computeAlpha(if (target is RecyclerView) target.computeVerticalScrollOffset() else target.scrollY)
        child.alpha = alpha
        // System UI flags switch once the bar is more than 30% opaque.
        FullscreenHelper.setSystemUiFlags(target, alpha > 0.3)
    }

    /**
     * Required to receive the [onNestedPreScroll] callbacks.
     */
    override fun onStartNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        child: AppBarLayout,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int,
    ): Boolean = (axes and ViewCompat.SCROLL_AXIS_VERTICAL) != 0 && isScrollRangeSet()

    /**
     * Computes the alpha value based on the target's scroll position.
     *
     * @return The alpha value in the range <0, 1>.
     */
    private fun computeAlpha(y: Int): Float {
        // The ranges share startScrollY, and the first branch wins with 0, so start == end never
        // divides by zero. Example: start 100, end 300, y = 200 gives 0.5. Negative y falls to
        // else and gives 1.
        return when (y) {
            in 0..startScrollY -> 0f
            in startScrollY..endScrollY -> (y - startScrollY).toFloat() / (endScrollY - startScrollY)
            else -> 1f
        }
    }

    private fun isScrollRangeSet(): Boolean {
        // A missing bound is only logged. The behavior then ignores scrolling.
        return (startScrollY >= 0 && endScrollY >= 0).also {
            if (!it) Log.w("TabAppBarBehavior", "startScrollY or/and endScrollY is not set")
        }
    }

}
