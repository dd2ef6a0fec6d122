/*
 * Shows one carrier row as an icon and a label. setModel passes the KeyValue and the context to
 * the view model, then copies the icon resource and the label text from it into the inflated
 * views.
 */
package com.bravaren.v1.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.booking2.CheckInInfoViewModel;
import app.layout.binding.OperatingCarrierBinding;
import app.selfservice.KeyValue;

public class OperatingCarrierView extends ConstraintLayout {

    /**
     * Holds what bind derived from the key. bindContent reads it only after bind has run.
     */
    CheckInInfoViewModel carrierState = new CheckInInfoViewModel();
    private OperatingCarrierBinding binding;

    public OperatingCarrierView(final Context context) {
        super(context);
        inflate();
    }

    public OperatingCarrierView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        inflate();
    }

    public OperatingCarrierView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate();
    }

    private void inflate() {
        // Inflation runs in every constructor, so the binding exists before setModel can be
        // called.
        binding = OperatingCarrierBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    public void setModel(KeyValue key) {
        carrierState.bind(key, getContext());
        // Must follow bind, because the getters return what bind stored.
        bindContent();
    }

    private void bindContent() {
        this.binding.imageView.setImageResource(carrierState.getIconRes());
        this.binding.textView.setText(carrierState.getLabelText());
    }

}
