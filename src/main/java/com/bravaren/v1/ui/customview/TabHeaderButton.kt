/*
 * A card-styled tab header that inflates its own content layout and applies fixed styling: 8dp
 * corners, no elevation and a background color from resources. When the button is declared in XML,
 * optional image and title attributes are applied to its child views. setTitleResource sets the
 * title from code and returns the button so calls can be chained.
 */
package com.bravaren.v1.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.card.MaterialCardView
import app.resources.Colors
import app.resources.LayoutIds
import app.resources.StyleableIds
import app.resources.ViewIds

class TabHeaderButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MaterialCardView(context, attrs, defStyleAttr) {

    init {
        View.inflate(context, LayoutIds.tabHeaderButton, this)

        // This converts 8 dp to pixels for the screen density, so at a density of 2.0 the corner
        // radius is 16 px.
        radius = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            8f,
            resources.displayMetrics
        )
        elevation = 0f
        setCardBackgroundColor(ContextCompat.getColor(context, Colors.tabHeaderBackground))

        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, StyleableIds.tabHeaderButton)

            val tabImageDrawable = typedArray.getResourceId(StyleableIds.tabHeaderButtonImage, 0)
            // A resource id of zero means the attribute was not given, so the inflated layout
            // keeps its own image or title.
            if (tabImageDrawable != 0) {
                findViewById<ImageView>(ViewIds.tabImage).setImageResource(tabImageDrawable)
            }

            val tabTitleRes = typedArray.getResourceId(StyleableIds.tabHeaderButtonTitle, 0)
            if (tabTitleRes != 0) {
                findViewById<TextView>(ViewIds.tabTitle).setText(tabTitleRes)
            }

            typedArray.recycle()
        }
    }

    fun setTitleResource(text: Int): TabHeaderButton {
        // A zero id is ignored and the current title stays unchanged.
        if (text != 0) {
            findViewById<TextView>(ViewIds.tabTitle).setText(text)
        }
        return this
    }

    companion object

}
