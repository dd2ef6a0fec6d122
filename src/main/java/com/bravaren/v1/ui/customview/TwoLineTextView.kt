/*
 * A compound view that inflates its own layout into this FrameLayout and shows two text lines.
 * Each text property is delegated to an observer that copies every new value into its text view.
 * Optional left and right icons are read once from the XML attributes at construction. Each icon
 * is shown when its drawable is given and hidden when it is absent.
 */
package com.bravaren.v1.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.renrilor.android.R
import com.renrilor.android.databinding.TwoLineTextViewBinding
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class TwoLineTextView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
        FrameLayout(context, attrs, defStyleAttr) {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : this(context, attrs, 0)

    /**
     * With attachToRoot set to true, the inflated layout becomes this view's child. The observers
     * reach views through this binding.
     */
    private val binding = TwoLineTextViewBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The initial null is not passed to afterChange, so the headline keeps its layout text until
     * the first assignment. Assigning null later clears it.
     */
    var firstLineText: String? by FirstLineObserver(this)

    var secondLineText: String? by SecondLineObserver(this)

    init {
        // A view built in code without attributes skips this block, so both icons keep whatever
        // visibility the layout gives them.
        if (attrs != null) {
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TwoLineTextView)

            typedArray.getDrawable(R.styleable.TwoLineTextView_iconLeft)?.let {
                binding.iconLeft.setImageDrawable(it)
                binding.iconLeft.visibility = View.VISIBLE
            } ?: let {
                binding.iconLeft.visibility = View.GONE
            }

            typedArray.getDrawable(R.styleable.TwoLineTextView_iconRight)?.let {
                binding.iconRight.setImageDrawable(it)
                binding.iconRight.visibility = View.VISIBLE
            } ?: let {
                binding.iconRight.visibility = View.GONE
            }

            // The typed array is recycled only after both icon attributes have been read from it.
            typedArray.recycle()
        }
    }

    /**
     * Each observer keeps a reference to its owning view so it can reach the binding when the
     * property is assigned.
     */
    private class FirstLineObserver(val view: TwoLineTextView) : ObservableProperty<String?>(null) {
        override fun afterChange(property: KProperty<*>, oldValue: String?, newValue: String?) =
                with(view.binding.headline) {
                    text = newValue
                }
    }

    private class SecondLineObserver(val view: TwoLineTextView) : ObservableProperty<String?>(null) {
        override fun afterChange(property: KProperty<*>, oldValue: String?, newValue: String?) =
                with(view.binding.subline) {
                    text = newValue
                }
    }
}
