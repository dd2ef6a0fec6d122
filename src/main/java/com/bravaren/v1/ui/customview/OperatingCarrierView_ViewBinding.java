/*
 * Binds the carrier logo image and label text of an OperatingCarrierView from its layout; unbind
 * nulls both fields, and a second unbind throws IllegalStateException.
 */
package com.bravaren.v1.ui.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrilor.android.R;

public class OperatingCarrierView_ViewBinding implements Unbinder {
  private OperatingCarrierView target;

  public OperatingCarrierView_ViewBinding(OperatingCarrierView target, View source) {
    this.target = target;

    target.logoView = Utils.d(source, R.id.iv_carrier_logo, "field 'logoView'", ImageView.class);
    target.carrierLabel = Utils.d(source, R.id.tv_carrier_label, "field 'carrierLabel'", TextView.class);
  }

  @Override
  public void unbind() {
    OperatingCarrierView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind hit the guard above.
    this.target = null;

    target.logoView = null;
    target.carrierLabel = null;
  }
}
