/*
 * Builds an editable rating bar whose star count and star images come from a style map, and which
 * speaks its rating to accessibility services. The constructor passes the map to applyAttributes,
 * which sets the star count and step, installs the star images through setStarDrawables, and
 * registers the accessibility delegate. setStarDrawables copies the supplied images into the three
 * layers of a layer-list resource and installs it as the tiled drawable. Both the node-info
 * delegate and sendAccessibilityEvent turn the whole-star rating into a label from a string array
 * that is chosen by star count.
 */
package com.lorrovia.sdk.ubform.customViews

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.os.Build
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import app.resources.Drawables as DrawableIds
import app.resources.StringIds

class UbRatingBar(context: Context, defStyle: HashMap<String, Any>, style: Int) :
    AppCompatRatingBar(context, null, style) {
    /**
     * Counts of 3, 10 and 11 get their own label arrays, and any other count gets the default one.
     * The array is resolved once, on first access, from numStars at that moment. It is indexed by
     * rating minus one, so a rating of 4 reads element 3.
     */
    private val starLabels by lazy {
        val arrayResId = when (numStars) {
            3 -> StringIds.threeStarLabels
            10 -> StringIds.tenStarLabels
            11 -> StringIds.elevenStarLabels
            else -> StringIds.defaultStarLabels
        }
        context.resources.getStringArray(arrayResId)
    }

    /**
     * Mirrors numStars and is the number used in the spoken scale announcement; applyAttributes
     * overwrites the 5.
     */
    var numberOfStars = 5

    val ratingBarlayoutParams = LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.WRAP_CONTENT,
        LinearLayout.LayoutParams.WRAP_CONTENT
    )

    init {
        applyAttributes(defStyle)
    }

    /**
     * The map must hold "numStars" as an Int and both star entries as Drawables, otherwise a cast
     * fails during construction.
     */
    fun applyAttributes(defStyle: HashMap<String, Any>) {
        numberOfStars = defStyle["numStars"] as Int
        val unselectDrawable = defStyle["unselectStarDrawable"] as Drawable
        val selectDrawable = defStyle["selectStarDrawable"] as Drawable

        layoutParams = ratingBarlayoutParams
        // A step of 1 keeps the rating whole, so rating.toInt() is the selected star count used as
        // the label index.
        stepSize = 1f
        // Setting max equal to the star count makes one progress unit equal one star.
        max = numberOfStars
        numStars = numberOfStars
        setStarDrawables(unselectDrawable, selectDrawable)

        // Not an indicator, so the user can change the rating by touch.
        setIsIndicator(false)

        setupAccessibility()
    }

    fun setupAccessibility() {
        ViewCompat.setAccessibilityDelegate(
            this, object : AccessibilityDelegateCompat() {

                override fun onPopulateAccessibilityEvent(
                    host: View,
                    event: AccessibilityEvent
                ) {
                    super.onPopulateAccessibilityEvent(host, event)
                }

                override fun onInitializeAccessibilityNodeInfo(
                    host: View,
                    info: AccessibilityNodeInfoCompat
                ) {
                    super.onInitializeAccessibilityNodeInfo(host, info)

                    // With a rating of 3, the label is starLabels[2]; with a rating of 0, the text
                    // "0 star." is built instead of reading the array.
                    if (rating > 0) {
                        info.stateDescription = starLabels[rating.toInt() - 1]
                    } else {
                        info.stateDescription = "${rating.toInt()} star."
                    }
                }

                override fun onInitializeAccessibilityEvent(
                    host: View,
                    event: AccessibilityEvent
                ) {
                    super.onInitializeAccessibilityEvent(host, event)
                }
            })
    }

    fun setStarDrawables(unselectDrawable: Drawable, selectDrawable: Drawable) {
        // These plain drawables are replaced by the tiled layer list at the end of this method.
        indeterminateDrawable = unselectDrawable
        progressDrawable = selectDrawable
        // The background, secondaryProgress and progress layers must each be a BitmapDrawable,
        // otherwise the casts below throw.
        val layerDrawable = resources.getDrawable(DrawableIds.ratingStarLayers) as LayerDrawable
        val backgroundDrawable =
            layerDrawable.findDrawableByLayerId(android.R.id.background) as BitmapDrawable
        val secondaryDrawable =
            layerDrawable.findDrawableByLayerId(android.R.id.secondaryProgress) as BitmapDrawable
        val progressDrawable =
            layerDrawable.findDrawableByLayerId(android.R.id.progress) as BitmapDrawable

        // On S and later, the supplied bitmaps replace the layer bitmaps, so both arguments must
        // be BitmapDrawables. On earlier versions, only their color filters are copied onto the
        // resource's own bitmaps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            backgroundDrawable
                .setBitmap((unselectDrawable as BitmapDrawable).bitmap)
            secondaryDrawable
                .setBitmap((unselectDrawable as BitmapDrawable).bitmap)
            progressDrawable
                .setBitmap((selectDrawable as BitmapDrawable).bitmap)
        } else {
            backgroundDrawable.colorFilter = unselectDrawable.colorFilter
            secondaryDrawable.colorFilter = unselectDrawable.colorFilter
            progressDrawable.colorFilter = selectDrawable.colorFilter
        }

        // The tiled setters repeat each layer's bitmap across the bar, one copy per star.
        setIndeterminateDrawableTiled(layerDrawable)
        setProgressDrawableTiled(layerDrawable)
    }

    override fun dispatchPopulateAccessibilityEvent(event: AccessibilityEvent): Boolean {
        return super.dispatchPopulateAccessibilityEvent(event)
    }

    override fun sendAccessibilityEvent(eventType: Int) {
        super.sendAccessibilityEvent(eventType)

        // At a rating of zero, the label is a single space, so the announcement ends in ". ."
        val starLabel = if (rating > 0) {
            starLabels[rating.toInt() - 1]
        } else {
            " "
        }

        // Only click and accessibility-focus events add the announcement: the scale text formatted
        // with numberOfStars, then the star label.
        if (eventType == AccessibilityEvent.TYPE_VIEW_CLICKED || eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED) {
            announceForAccessibility(
                context.getString(
                    StringIds.ratingScaleAnnouncement,
                    numberOfStars
                ) + ". $starLabel."
            )
        }
    }
}
