/*
 * Hosts a wrapped view and a SkeletonView in a FrameLayout, sizing itself to the wrapped view and
 * centering the skeleton over it. onMeasure measures only the wrapped view and copies its size.
 * onLayout stretches the wrapped view to the container bounds, then shrinks the skeleton to the
 * text bounds when the wrapped view is a TextView. All four lateinit fields must be set before the
 * first measure or layout, or Kotlin throws UninitializedPropertyAccessException.
 */
package com.zennera.skelly.factory

import android.annotation.SuppressLint
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.zennera.skelly.SkeletonView

@SuppressLint("ViewConstructor")
internal class SkeletonWrapView protected constructor() : FrameLayout(null) {
    private lateinit var wrappedView: View
    private lateinit var skeletonView: SkeletonView
    private lateinit var size: Size
    private lateinit var textBounds: Rect

    /**
     * For a TextView, getTextBounds fills textBounds with the box of the whole current text, and
     * that box's width and height replace size. For any other view, size keeps the container
     * dimensions.
     */
    private fun updateSizeFromText(size: Size) {
        val wrapView = wrappedView
        if (wrapView is TextView) {
            val text = wrapView.text.toString()
            wrapView.paint.getTextBounds(text, 0, text.length, textBounds)
            size.setFromRect(textBounds)
        } else {
            height
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        if (changed) {
            size.setSize(
                    this.width,
                    this.height
            )
            wrappedView.layout(
                    0,
                    0,
                    size.width,
                    size.height
            )
            // Must run after the wrapped view is laid out, because from here on size holds the
            // text box, not the container size.
            updateSizeFromText(size)
            // Centers the skeleton: a 200x40 container with a 120x16 text box gives offsets 40 and
            // 12, so the skeleton spans 40 to 160 across and 12 to 28 down.
            val offsetX: Int =
                    (this.width - size.width) / 2
            val offsetY: Int = (this.height - size.height) / 2
            skeletonView.layout(
                    offsetX,
                    offsetY,
                    size.width + offsetX,
                    size.height + offsetY
            )
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The wrapped view receives the same specs; the skeleton is never measured here and gets
        // its size only from layout.
        wrappedView.measure(widthMeasureSpec, heightMeasureSpec)
        setMeasuredDimension(
                wrappedView.measuredWidth,
                wrappedView.measuredHeight
        )
    }

    private data class Size(
            internal var width: Int = 0,
            internal var height: Int = 0
    ) {
        fun setSize(width: Int, height: Int) {
            this.width = width
            this.height = height
        }

        fun setFromRect(rect: Rect) {
            setSize(rect.width(), rect.height())
        }
    }
}
