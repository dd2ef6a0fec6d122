/*
 * Fills a PaymentMethodView's payment fields (logo, label, number, text block) and voucher fields
 * (headline, value, text block) from its layout, and unbind nulls all seven again. No click
 * listeners are attached, so unbinding only clears fields and marks the binding as used.
 */
package com.bravaren.v1.ui.customview;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrilor.android.R;

public class PaymentMethodView_ViewBinding implements Unbinder {
  private PaymentMethodView target;

  public PaymentMethodView_ViewBinding(PaymentMethodView target, View source) {
    this.target = target;

    target.paymentLogo = Utils.d(source, R.id.iv_payment_logo, "field 'paymentLogo'", ImageView.class);
    target.paymentLabel = Utils.d(source, R.id.ectv_payment_label, "field 'paymentLabel'", EwCustomTextView.class);
    target.paymentNumber = Utils.d(source, R.id.ectv_payment_number, "field 'paymentNumber'", EwCustomTextView.class);
    target.paymentTextBlock = Utils.d(source, R.id.ectv_payment_text_block, "field 'paymentTextBlock'", EwCustomTextView.class);
    // The three voucher fields are assigned through Utils.b, where the four payment fields above
    // use Utils.d.
    target.voucherHeadline = Utils.b(source, R.id.ectv_voucher_refund_headline, "field 'voucherHeadline'", EwCustomTextView.class);
    target.voucherValueField = Utils.b(source, R.id.ectv_voucher_value, "field 'voucherValueField'", EwCustomTextView.class);
    target.voucherTextBlock = Utils.b(source, R.id.ectv_voucher_refund_textblock, "field 'voucherTextBlock'", EwCustomTextView.class);
  }

  @Override
  public void unbind() {
    PaymentMethodView target = this.target;
    // Throws on a repeated unbind, since the first call set target to null before clearing
    // anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.paymentLogo = null;
    target.paymentLabel = null;
    target.paymentNumber = null;
    target.paymentTextBlock = null;
    target.voucherHeadline = null;
    target.voucherValueField = null;
    target.voucherTextBlock = null;
  }
}
