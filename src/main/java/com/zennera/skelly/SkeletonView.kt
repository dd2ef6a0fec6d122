/*
 * Draws a placeholder rectangle whose shape comes from a GradientDrawable installed as the view's
 * background. Colors and corner radius are read from styled attributes once, in the constructor,
 * and the radius is applied to the drawable after each layout change. The view registers with
 * SkeletonAnimator when attached with a nonzero size, laid out with a change, or made visible. It
 * unregisters when detached or hidden.
 */
package com.zennera.skelly

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View

public open class SkeletonView : View {
    var startColor = 0
    var endColor = 0
    var cornerRadius = 0f

    /**
     * Created in the constructor and set as the background, so changing its properties changes
     * what the view draws.
     */
    internal val gradientDrawable: GradientDrawable

    @JvmOverloads
    constructor(
            context: Context,
            attrs: AttributeSet? = null,
            defStyleAttr: Int = 0
    ) : super(context, attrs, defStyleAttr) {
        gradientDrawable = GradientDrawable().apply { shape = GradientDrawable.RECTANGLE }
        background = gradientDrawable

        context.obtainStyledAttributes(attrs, SkeletonStyleables.SkeletonView, defStyleAttr, 0).apply {
            startColor = getColor(SkeletonStyleables.SkeletonView_skeleton_start_color, Color.LTGRAY)
            endColor = getColor(SkeletonStyleables.SkeletonView_skeleton_end_color, Color.DKGRAY)
            // -1 is the fallback when the attribute is absent, so an unset radius selects the
            // half-height rule in actualRadius.
            cornerRadius = getDimension(SkeletonStyleables.SkeletonView_skeleton_corner_radius, -1f)
            recycle()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Before the first layout, width and height are 0, so registration is left to onLayout.
        if (height > 0 && width > 0) {
            SkeletonAnimator.register(this)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        SkeletonAnimator.unregister(this)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (changed) {
            // Computed here, not in the constructor, because the half-height case needs the
            // laid-out height; a height of 48 gives a radius of 24.
            gradientDrawable.cornerRadius = actualRadius
            SkeletonAnimator.register(this)
        }
    }

    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        // Any state other than VISIBLE, whether INVISIBLE or GONE, unregisters the view.
        if (visibility == View.VISIBLE) {
            SkeletonAnimator.register(this)
        } else {
            SkeletonAnimator.unregister(this)
        }
    }

    // A negative corner radius means "use half of the height"
    private val actualRadius: Float
        get() = if (cornerRadius < 0)
            height / 2f else cornerRadius

    private companion object
}
