/*
 * Connects an EntryHolder to its row view: the constructor fills label from the source view, and
 * unbind clears it again so the holder keeps no reference to the row.
 */
package com.renrilor.android.presentation.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravaren.v1.ui.customview.EwCustomTextView;
import com.renrilor.android.R;

public class FlyUpListAdapter$EntryHolder_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; it is null afterwards.
   */
  private FlyUpListAdapter.EntryHolder target;

  public FlyUpListAdapter$EntryHolder_ViewBinding(FlyUpListAdapter.EntryHolder target, View source) {
    this.target = target;

    target.label = Utils.findRequiredViewAsType(source, R.id.flyUpEntryText, "field 'label'", EwCustomTextView.class);
  }

  @Override
  public void unbind() {
    FlyUpListAdapter.EntryHolder target = this.target;
    // A second unbind throws, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.label = null;
  }
}
