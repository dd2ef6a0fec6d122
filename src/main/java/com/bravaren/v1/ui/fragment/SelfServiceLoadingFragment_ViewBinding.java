/*
 * Assigns the required loading_view ImageView to the fragment's loadingSpinner field and throws if
 * it is absent or of another class. unbind nulls the field, and a second call throws.
 */
package com.bravaren.v1.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrilor.android.R;

public class SelfServiceLoadingFragment_ViewBinding implements Unbinder {
  private SelfServiceLoadingFragment target;

  public SelfServiceLoadingFragment_ViewBinding(SelfServiceLoadingFragment target, View source) {
    this.target = target;

    target.loadingSpinner = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingSpinner'", ImageView.class);
  }

  @Override
  public void unbind() {
    SelfServiceLoadingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingSpinner = null;
  }
}
