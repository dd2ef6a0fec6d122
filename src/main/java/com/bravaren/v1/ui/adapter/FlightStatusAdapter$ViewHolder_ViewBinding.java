/*
 * Binds the divider view shared by every FlightStatusAdapter row holder and clears it on unbind;
 * the header and flight-row bindings extend this class and call it from their constructors and
 * unbind methods.
 */
package com.bravaren.v1.ui.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrilor.android.R;

public class FlightStatusAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FlightStatusAdapter.ViewHolder target;

  public FlightStatusAdapter$ViewHolder_ViewBinding(FlightStatusAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    FlightStatusAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.divider = null;
  }
}
