/*
 * Shows a payment method row whose layout depends on the model. The constructors inflate nothing;
 * each setModel call first applies the model to the PinViewModel, then inflates the highlighted or
 * the plain layout, then fills the fields from that state. Both layouts expose the same
 * ContentBinding, so bindFields works on whichever one was inflated.
 */
package com.bravaren.v1.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.booking2.PinViewModel;
import app.layout.binding.ConstraintContentBinding;
import app.layout.binding.ContentBinding;
import app.layout.binding.PaymentMethodDetailBinding;
import app.selfservice.PaymentMethodModel;

public class PaymentMethodView extends ConstraintLayout {

    PinViewModel paymentState = new PinViewModel();
    /**
     * Set only when a highlighted layout is inflated. A later plain inflate leaves the old value
     * in place.
     */
    private PaymentMethodDetailBinding detailBinding;
    private ContentBinding binding;

    public PaymentMethodView(final Context context) {
        super(context);
    }

    public PaymentMethodView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public PaymentMethodView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void inflate() {
        // Removing the previous children first means repeated setModel calls swap the layout
        // instead of adding a second one.
        removeAllViews();
        if (paymentState.isHighlight()) {
            detailBinding = PaymentMethodDetailBinding.inflate(LayoutInflater.from(getContext()), this, true);
            this.binding = detailBinding.content;
        } else {
            ConstraintContentBinding constraintContentBinding = ConstraintContentBinding.inflate(LayoutInflater.from(getContext()), this, true);
            this.binding = constraintContentBinding.constraintTextImage;
        }
    }

    private void bindFields() {
        if (paymentState.isEnabled()) {
            // When the state is not enabled the icon is left untouched and keeps whatever the
            // layout supplied.
            this.binding.iconView.setImageDrawable(ContextCompat.getDrawable(this.getContext(), paymentState.getIconRes()));
        }

        if (paymentState.isVisible())
            this.binding.labelView.setText(paymentState.getLabelRes());
        
        // A null masked pin hides the detail text; any non-null value, even an empty one, shows
        // it.
        if (paymentState.getMaskedPin() != null) {
            this.binding.detailView.setVisibility(VISIBLE);
            this.binding.detailView.setText(paymentState.getMaskedPin());
        } else {
            this.binding.detailView.setVisibility(GONE);
        }

        if (paymentState.isHidePin()) {
            binding.dividerView.setVisibility(VISIBLE);
            // Shows the divider and sets bottom padding to 0. The detail and icon views copy the
            // label's left, top and right padding.
            binding.labelView.setPadding(binding.labelView.getPaddingLeft(), binding.labelView.getPaddingTop(), binding.labelView.getPaddingRight(), 0);
            binding.detailView.setPadding(binding.labelView.getPaddingLeft(), binding.labelView.getPaddingTop(), binding.labelView.getPaddingRight(), 0);
            binding.iconView.setPadding(binding.labelView.getPaddingLeft(), binding.labelView.getPaddingTop(), binding.labelView.getPaddingRight(), 0);
        } else {
            binding.dividerView.setVisibility(GONE);
        }

        // Checking isHighlight as well keeps a detailBinding left over from an earlier highlighted
        // model from being written to while the plain layout is shown.
        if (detailBinding != null && paymentState.isHighlight()) {
            detailBinding.detailText.setText(paymentState.getPinLabel());
        }
    }

    public void setModel(PaymentMethodModel model) {
        paymentState.applyState(model);
        // The order matters: inflate reads isHighlight from the state that applyState just set,
        // and bindFields needs the binding that inflate assigns.
        inflate();
        bindFields();
    }

}
