/*
 * Fills a HeaderHolder's label and icon from the header row view when constructed, and nulls both
 * on unbind so the holder keeps no view references afterwards.
 */
package com.renrilor.android.presentation.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravaren.v1.ui.customview.EwCustomTextView;
import com.renrilor.android.R;

public class FlyUpListAdapter$HeaderHolder_ViewBinding implements Unbinder {
  private FlyUpListAdapter.HeaderHolder target;

  public FlyUpListAdapter$HeaderHolder_ViewBinding(FlyUpListAdapter.HeaderHolder target, View source) {
    this.target = target;

    // Both lookups are required, so a header layout lacking either id, or holding a view of
    // another type under it, fails here at construction.
    target.label = Utils.findRequiredViewAsType(source, R.id.flyUpHeaderLabel, "field 'label'", EwCustomTextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.flyUpHeaderIcon, "field 'icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    FlyUpListAdapter.HeaderHolder target = this.target;
    // A second unbind throws, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.label = null;
    target.icon = null;
  }
}
