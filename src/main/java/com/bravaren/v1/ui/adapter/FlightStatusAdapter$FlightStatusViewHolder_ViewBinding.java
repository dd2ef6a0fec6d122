/*
 * Binds the flight row holder's views on top of the divider that the base binding sets up. The
 * constructor runs the superclass lookup first, then finds the container, the three text lines,
 * the route text and the arrow icon. unbind clears these fields and then delegates to the
 * superclass, which clears the divider. Each level keeps its own target, so a second call throws
 * here before it reaches the base.
 */
package com.bravaren.v1.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import com.bravaren.v1.ui.customview.EwCustomTextView;
import com.renrilor.android.R;

public class FlightStatusAdapter$FlightStatusViewHolder_ViewBinding extends FlightStatusAdapter$ViewHolder_ViewBinding {
  /**
   * Shadows the superclass's target so this level can null its own reference and detect a repeated
   * unbind.
   */
  private FlightStatusAdapter.FlightStatusViewHolder target;

  public FlightStatusAdapter$FlightStatusViewHolder_ViewBinding(
      FlightStatusAdapter.FlightStatusViewHolder target, View source) {
    super(target, source);

    this.target = target;

    target.container = Utils.findRequiredViewAsType(source, R.id.layout_flight_status_list_item, "field 'container'", ConstraintLayout.class);
    target.tvOvOriginLine = Utils.findRequiredViewAsType(source, R.id.fsOvOriginLine, "field 'tvOvOriginLine'", EwCustomTextView.class);
    target.tvOvDestinationLine = Utils.findRequiredViewAsType(source, R.id.fsOvDestinationLine, "field 'tvOvDestinationLine'", EwCustomTextView.class);
    target.tvOvNameLine = Utils.findRequiredViewAsType(source, R.id.fsOvNameLine, "field 'tvOvNameLine'", EwCustomTextView.class);
    target.tvRoute = Utils.findRequiredViewAsType(source, R.id.tv_route, "field 'tvRoute'", EwCustomTextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.listview_arrow, "field 'ivArrow'", ImageView.class);
  }

  @Override
  public void unbind() {
    FlightStatusAdapter.FlightStatusViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.tvOvOriginLine = null;
    target.tvOvDestinationLine = null;
    target.tvOvNameLine = null;
    target.tvRoute = null;
    target.ivArrow = null;

    super.unbind();
  }
}
