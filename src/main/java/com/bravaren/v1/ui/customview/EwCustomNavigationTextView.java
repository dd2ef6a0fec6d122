/*
 * Holds a resource id read from the XML attributes of an EwCustomTextView subclass. It falls back
 * to undefined_navigation when no attributes are given or the attribute is missing. Each
 * constructor sets the fallback before it calls readAttributes.
 */
package com.bravaren.v1.ui.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.renrilor.android.R;
import com.renrilor.android.Styleables;

/**
 * A text view that carries a navigation id read from its XML attributes
 */
public class EwCustomNavigationTextView extends EwCustomTextView {

    /**
     * Holds undefined_navigation unless the XML sets the attribute at index 0 of the styleable.
     */
    private int navigationId;

    public EwCustomNavigationTextView(Context context) {
        super(context);
        navigationId = R.id.undefined_navigation;
        // A view built in code has no attribute set, so it keeps the fallback id.
        readAttributes(null);
    }

    public EwCustomNavigationTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        navigationId = R.id.undefined_navigation;
        readAttributes(attrs);
    }

    public EwCustomNavigationTextView(Context context,
                                      AttributeSet attrs,
                                      int defStyle) {
        super(context, attrs, defStyle);
        navigationId = R.id.undefined_navigation;
        readAttributes(attrs);
    }

    /**
     * When attrs is null this does nothing, and the value set by the constructor stays. Otherwise
     * index 0 is read with the same fallback, and the TypedArray is recycled, as the platform
     * requires once its values have been read.
     */
    private void readAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, Styleables.EwCustomNavigationTextView);
            navigationId = a.getResourceId(0, R.id.undefined_navigation);
            a.recycle();
        }
    }

    public int getNavigationId() {
        return navigationId;
    }
}
