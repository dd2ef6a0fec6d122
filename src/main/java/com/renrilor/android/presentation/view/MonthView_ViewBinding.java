/*
 * Fills MonthView's recyclerView from the calendar_recyclerView id inside source, and nulls it in
 * unbind. A second unbind throws IllegalStateException.
 */
package com.renrilor.android.presentation.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrilor.android.R;

public class MonthView_ViewBinding implements Unbinder {
  private MonthView target;

  public MonthView_ViewBinding(MonthView target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.calendar_recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MonthView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
