/*
 * A ConstraintLayout that inflates the cancelAlternativeOptionView layout into itself from every
 * constructor and accepts a TripAction through the ModelBindable interface, so it can be used
 * wherever a ModelBindable of TripAction is expected.
 */
package com.bravaren.v1.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import bindable.ModelBindable;

import app.resources.LayoutIds;

import app.selfservice.TripAction;

public class CancelAlternativeOptionView extends ConstraintLayout implements ModelBindable<TripAction> {

    public CancelAlternativeOptionView(Context context) {
        super(context);
        inflateContent();
    }

    public CancelAlternativeOptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateContent();
    }

    public CancelAlternativeOptionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateContent();
    }

    /**
     * Used by all three constructors, so the layout's children exist before setModel can be
     * called.
     */
    private void inflateContent() {
        View.inflate(getContext(), LayoutIds.cancelAlternativeOptionView, this);
    }


    public void setModel(TripAction item) {
    }
}
