/*
 * Binds a NotificationHolder by looking up the notification text view in the row and reading the
 * revoked-permission info string from the view's resources; unbind clears only the view field.
 */
package com.renrilor.android.presentation.adapter;

import android.content.Context;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravaren.v1.ui.customview.EwCustomTextView;
import com.renrilor.android.R;

public class FlyUpListAdapter$NotificationHolder_ViewBinding implements Unbinder {
  private FlyUpListAdapter.NotificationHolder target;

  public FlyUpListAdapter$NotificationHolder_ViewBinding(FlyUpListAdapter.NotificationHolder target, View source) {
    this.target = target;

    target.tvNotification = Utils.findRequiredViewAsType(source, R.id.flyUpNotificationLabel, "field 'tvNotification'", EwCustomTextView.class);
    // The string is read through the source view's context, so it follows that context's
    // resources, such as its locale.
    Context context = source.getContext();
    target.permissionLocationAirports = context.getResources().getString(R.string.module_airportselection_text_revokedpermissioninfo);
  }

  @Override
  public void unbind() {
    FlyUpListAdapter.NotificationHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // permissionLocationAirports is left set, since it holds a string rather than a view.
    target.tvNotification = null;
  }
}
