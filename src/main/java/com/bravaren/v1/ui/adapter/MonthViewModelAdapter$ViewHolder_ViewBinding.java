/*
 * Wires the month page holder: the constructor finds the top layout, the month name text and the
 * MonthView in the source view and stores them on the holder, and it fails if any is absent.
 * unbind nulls the three fields and throws if called a second time.
 */
package com.bravaren.v1.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrilor.android.R;
import com.renrilor.android.presentation.view.MonthView;

public class MonthViewModelAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MonthViewModelAdapter.ViewHolder target;

  public MonthViewModelAdapter$ViewHolder_ViewBinding(MonthViewModelAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", ViewGroup.class);
    target.monthName = Utils.findRequiredViewAsType(source, R.id.textView_month_name, "field 'monthName'", TextView.class);
    target.monthView = Utils.findRequiredViewAsType(source, R.id.calendar_month, "field 'monthView'", MonthView.class);
  }

  @Override
  public void unbind() {
    MonthViewModelAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topLayout = null;
    target.monthName = null;
    target.monthView = null;
  }
}
