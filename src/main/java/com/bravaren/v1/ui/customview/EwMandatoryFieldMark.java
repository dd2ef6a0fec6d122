/*
 * Inflates the mandatory-field mark layout into a ConstraintLayout. Both constructors take an
 * AttributeSet, so the view can be built from XML or by passing attributes, but not from a context
 * alone.
 */
package com.bravaren.v1.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.renrilor.android.R;

public class EwMandatoryFieldMark  extends ConstraintLayout {

    public EwMandatoryFieldMark(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(attrs);
    }


    public EwMandatoryFieldMark(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(attrs);
    }

    /**
     * Inflating before ButterKnife.bind makes sure any bound children exist when the lookup runs.
     */
    private void initView(AttributeSet attrs) {
        ViewGroup.inflate(getContext(), R.layout.ew_mandatory_field_mark, this);
        ButterKnife.bind(this);
    }

}
