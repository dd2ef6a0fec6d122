/*
 * Assigns the last-update text, next-action text and four action buttons of a FlightNextActionView
 * to its fields, and nulls them on unbind. No click listeners are attached here, because
 * FlightNextActionView attaches its own in initView.
 */
package com.bravaren.v1.ui.customview;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrilor.android.R;

public class FlightNextActionView_ViewBinding implements Unbinder {
  private FlightNextActionView target;

  public FlightNextActionView_ViewBinding(FlightNextActionView target, View source) {
    this.target = target;

    target.lastUpdate = Utils.findRequiredViewAsType(source, R.id.txt_last_update, "field 'lastUpdate'", EwCustomTextView.class);
    target.nextAction = Utils.findRequiredViewAsType(source, R.id.txt_next_action, "field 'nextAction'", EwCustomTextView.class);
    // All four buttons must be EwCustomButton, and a wrong type fails the binding.
    target.actionLeft = Utils.findRequiredViewAsType(source, R.id.btn_next_action_left, "field 'actionLeft'", EwCustomButton.class);
    target.actionRight = Utils.findRequiredViewAsType(source, R.id.btn_next_action_right, "field 'actionRight'", EwCustomButton.class);
    target.actionCenterPrio1 = Utils.findRequiredViewAsType(source, R.id.btn_next_action_center_prio1, "field 'actionCenterPrio1'", EwCustomButton.class);
    target.actionCenterPrio3 = Utils.findRequiredViewAsType(source, R.id.btn_next_action_center_prio3, "field 'actionCenterPrio3'", EwCustomButton.class);
  }

  @Override
  public void unbind() {
    // The target is cleared first, so a second unbind throws. The buttons' click listeners stay in
    // place, because they were set outside this binding.
    FlightNextActionView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lastUpdate = null;
    target.nextAction = null;
    target.actionLeft = null;
    target.actionRight = null;
    target.actionCenterPrio1 = null;
    target.actionCenterPrio3 = null;
  }
}
