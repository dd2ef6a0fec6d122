/*
 * Shows a fixed reject option row: the constructors inflate the alternate text-with-divider layout
 * into the view. No binding is kept and setModel does nothing, so the row's content comes entirely
 * from that layout.
 */
package com.bravaren.v1.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.layout.binding.TextWithDividerAltBinding;
import app.selfservice.TripAction;

import bindable.ModelBindable;

public class RejectAlternativeOptionView extends ConstraintLayout implements ModelBindable<TripAction> {

    public RejectAlternativeOptionView(final Context context) {
        super(context);
        inflate();
    }

    public RejectAlternativeOptionView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public RejectAlternativeOptionView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
    }

    private void inflate() {
        TextWithDividerAltBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    /**
     * Required by ModelBindable. No action changes the row.
     */
    @Override
    public void setModel(TripAction action) {
    }

}
