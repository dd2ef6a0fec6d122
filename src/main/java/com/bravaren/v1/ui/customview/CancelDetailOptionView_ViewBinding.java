/*
 * Looks up the four child views of a CancelDetailOptionView (payment container, refund amount,
 * refund headline and confirmation option) and assigns them to its fields. unbind nulls the fields
 * and guards against running twice.
 */
package com.bravaren.v1.ui.customview;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrilor.android.R;

public class CancelDetailOptionView_ViewBinding implements Unbinder {
  private CancelDetailOptionView target;

  public CancelDetailOptionView_ViewBinding(CancelDetailOptionView target, View source) {
    this.target = target;

    // The payment container must be a LinearLayout and the confirmation option a ConstraintLayout;
    // the other two must be EwCustomTextView. A view of any other type fails the lookup.
    target.paymentMethodContainer = Utils.findRequiredViewAsType(source, R.id.ll_payment_container, "field 'paymentMethodContainer'", LinearLayout.class);
    target.ectvRefundAmount = Utils.findRequiredViewAsType(source, R.id.ectv_refund_amount, "field 'ectvRefundAmount'", EwCustomTextView.class);
    target.ectvRefundHeadline = Utils.findRequiredViewAsType(source, R.id.ectv_refund_headline, "field 'ectvRefundHeadline'", EwCustomTextView.class);
    target.clCancelConfirmationOption = Utils.findRequiredViewAsType(source, R.id.cl_cancel_confirmation_option, "field 'clCancelConfirmationOption'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    // Clearing this.target before the fields means a repeated unbind throws IllegalStateException
    // rather than doing nothing.
    CancelDetailOptionView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paymentMethodContainer = null;
    target.ectvRefundAmount = null;
    target.ectvRefundHeadline = null;
    target.clCancelConfirmationOption = null;
  }
}
