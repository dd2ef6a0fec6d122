/*
 * Binds the check icon and frame layout of an EwCustomRadioView. It routes clicks on the child
 * with id content to the target's onConstraintLayoutClicked. The clicked view is kept in a field
 * so unbind can remove its listener.
 */
package com.bravaren.v1.ui.customview;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrilor.android.R;

public class EwCustomRadioView_ViewBinding implements Unbinder {
  private EwCustomRadioView target;

  private View contentView;

  public EwCustomRadioView_ViewBinding(final EwCustomRadioView target, View source) {
    this.target = target;

    View view;
    target.checkIcon = Utils.findRequiredViewAsType(source, R.id.radio, "field 'checkIcon'", ImageView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'frameLayout'", FrameLayout.class);
    // The content view is not stored on the target; it is only used to attach the click handler.
    view = Utils.findRequiredView(source, R.id.content, "method 'onConstraintLayoutClicked'");
    contentView = view;
    // The debouncing listener passes the clicked view through and ignores clicks that come too
    // quickly after another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConstraintLayoutClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Nulling the target first makes a repeated unbind throw.
    EwCustomRadioView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkIcon = null;
    target.frameLayout = null;

    contentView.setOnClickListener(null);
    contentView = null;
  }
}
