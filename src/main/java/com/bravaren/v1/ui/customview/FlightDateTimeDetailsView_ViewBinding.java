/*
 * Binds the date-time text and the terminal/gate text of a FlightDateTimeDetailsView, and clears
 * both fields on unbind.
 */
package com.bravaren.v1.ui.customview;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrilor.android.R;

public class FlightDateTimeDetailsView_ViewBinding implements Unbinder {
  private FlightDateTimeDetailsView target;

  public FlightDateTimeDetailsView_ViewBinding(FlightDateTimeDetailsView target, View source) {
    this.target = target;

    // Both views must be EwCustomTextView, otherwise the lookup fails.
    target.dateTimeInfo = Utils.findRequiredViewAsType(source, R.id.tv_flight_date_time_info, "field 'dateTimeInfo'", EwCustomTextView.class);
    target.terminalGateInfo = Utils.findRequiredViewAsType(source, R.id.tv_boarding_terminal_gate_info, "field 'terminalGateInfo'", EwCustomTextView.class);
  }

  @Override
  public void unbind() {
    // unbind may run only once; the null check throws on a repeat call.
    FlightDateTimeDetailsView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dateTimeInfo = null;
    target.terminalGateInfo = null;
  }
}
