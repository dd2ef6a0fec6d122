/*
 * Assigns a NotificationView's icon, text and colour-indicator fields at construction, each from a
 * call given the source view and a resource id, and clears them in unbind.
 */
package com.bravaren.v1.ui.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.c.c;

import com.bravaren.v1.ui.customview.EwCustomTextView;
import com.renrilor.android.R;

public class NotificationView_ViewBinding implements Unbinder {
  private NotificationView target;

  public NotificationView_ViewBinding(NotificationView target, View source) {
    this.target = target;

    target.ivNotificationIcon = c.d(source, R.id.iv_notification_icon, "field 'ivNotificationIcon'", ImageView.class);
    target.tvNotification = c.d(source, R.id.tv_notification, "field 'tvNotification'", EwCustomTextView.class);
    target.colorIndicator = c.c(source, R.id.color_indicator, "field 'colorIndicator'");
  }

  @Override
  public void unbind() {
    NotificationView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Dropping the target first makes any second unbind hit the null check above and throw instead
    // of clearing the fields again.
    this.target = null;

    target.ivNotificationIcon = null;
    target.tvNotification = null;
    target.colorIndicator = null;
  }
}
