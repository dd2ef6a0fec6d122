/*
 * Wires a CollapsibleLayout to its views. The constructor assigns the icon, title, toggle icon and
 * collapsible list fields from the source view, and makes taps on the header container call
 * onHeadClicked. unbind clears those fields and removes that click listener.
 */
package com.renrilor.android.presentation.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravaren.v1.ui.customview.EwCustomTextView;
import com.renrilor.android.R;

public class CollapsibleLayout_ViewBinding implements Unbinder {
  private CollapsibleLayout target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View headerContainerView;

  public CollapsibleLayout_ViewBinding(final CollapsibleLayout target, View source) {
    this.target = target;

    View view;
    target.imvIcon = Utils.b(source, R.id.imv_icon, "field 'imvIcon'", ImageView.class);
    target.txvTitle = Utils.b(source, R.id.txv_title, "field 'txvTitle'", EwCustomTextView.class);
    target.imvToggleIcon = Utils.b(source, R.id.imv_toggle_icon, "field 'imvToggleIcon'", ImageView.class);
    target.llCollapsible = Utils.d(source, R.id.ll_collapsible, "field 'llCollapsible'", LinearLayout.class);
    // The header container is required, so a base layout without it fails at construction.
    view = Utils.findRequiredView(source, R.id.header_layout_container, "method 'onHeadClicked'");
    headerContainerView = view;
    // DebouncingOnClickListener filters out rapid repeat taps, so a quick double tap toggles once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onHeadClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CollapsibleLayout target = this.target;
    // A second unbind throws, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imvIcon = null;
    target.txvTitle = null;
    target.imvToggleIcon = null;
    target.llCollapsible = null;

    headerContainerView.setOnClickListener(null);
    headerContainerView = null;
  }
}
