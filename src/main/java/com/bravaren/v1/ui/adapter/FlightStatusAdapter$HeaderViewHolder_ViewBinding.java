/*
 * Binds the date-header holder. After the base binding sets up the divider, it finds the header
 * date, the departure and arrival texts and the route header layout. unbind clears those four
 * fields, then calls the base unbind, and it throws if it has already run.
 */
package com.bravaren.v1.ui.adapter;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import com.bravaren.v1.ui.customview.EwCustomTextView;
import com.renrilor.android.R;

public class FlightStatusAdapter$HeaderViewHolder_ViewBinding extends FlightStatusAdapter$ViewHolder_ViewBinding {
  private FlightStatusAdapter.HeaderViewHolder target;

  public FlightStatusAdapter$HeaderViewHolder_ViewBinding(
      FlightStatusAdapter.HeaderViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.date = Utils.findRequiredViewAsType(source, R.id.fs_header_date_line, "field 'date'", EwCustomTextView.class);
    target.txtHeaderDep = Utils.findRequiredViewAsType(source, R.id.fs_header_departure, "field 'txtHeaderDep'", EwCustomTextView.class);
    target.txtHeaderArr = Utils.findRequiredViewAsType(source, R.id.fs_header_arrival, "field 'txtHeaderArr'", EwCustomTextView.class);
    target.clRouteHeader = Utils.findRequiredViewAsType(source, R.id.flight_status_header_route_view, "field 'clRouteHeader'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    FlightStatusAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.date = null;
    target.txtHeaderDep = null;
    target.txtHeaderArr = null;
    target.clRouteHeader = null;

    // Runs after this level's fields are cleared, so the divider is released last.
    super.unbind();
  }
}
