/*
 * Binds an already inflated layout whose root is a NestedScrollView to typed fields for an in-view
 * notification, its LinearLayout container, a button and a text field. There is no inflate method,
 * so callers inflate the layout themselves and pass its root to bind. bind resolves the four
 * children by id in order and throws a NullPointerException naming the first one missing.
 */
package app.layout.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;

import com.bravaren.v1.ui.customview.EwCustomButton;
import com.bravaren.v1.ui.customview.EwCustomTextField;
import com.bravaren.v2.app.core.presentation.customview.EwCustomInViewNotificationWithIcon;

public final class NotificationFieldBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final EwCustomInViewNotificationWithIcon notification;

  @NonNull
  public final LinearLayout notificationContainer;

  /**
   * Holds the EwCustomButton found under ViewIds.actionButton, not a scroll view; the root is the
   * only scrolling container bound.
   */
  @NonNull
  public final EwCustomButton scrollView;

  /**
   * Holds the EwCustomTextField found under ViewIds.textField.
   */
  @NonNull
  public final EwCustomTextField subSubTextEdit;

  private NotificationFieldBinding(@NonNull NestedScrollView rootView,
      @NonNull EwCustomInViewNotificationWithIcon notification,
      @NonNull LinearLayout notificationContainer, @NonNull EwCustomButton scrollView,
      @NonNull EwCustomTextField subSubTextEdit) {
    this.rootView = rootView;
    this.notification = notification;
    this.notificationContainer = notificationContainer;
    this.scrollView = scrollView;
    this.subSubTextEdit = subSubTextEdit;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationFieldBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in this order, so when several children are missing the notification is the
      // one reported.
      id = ViewIds.notification;
      EwCustomInViewNotificationWithIcon notification = ViewBindings.findChildViewById(rootView, id);
      if (notification == null) {
        break missingId;
      }

      id = ViewIds.notificationContainer;
      LinearLayout notificationContainer = ViewBindings.findChildViewById(rootView, id);
      if (notificationContainer == null) {
        break missingId;
      }

      id = ViewIds.actionButton;
      EwCustomButton scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.textField;
      EwCustomTextField subSubTextEdit = ViewBindings.findChildViewById(rootView, id);
      if (subSubTextEdit == null) {
        break missingId;
      }

      // The NestedScrollView cast comes after every lookup, so a root of another type fails here
      // with ClassCastException.
      return new NotificationFieldBinding((NestedScrollView) rootView, notification,
          notificationContainer, scrollView, subSubTextEdit);
    }
    // Example: if only the text field is absent, three lookups succeed, id is left as
    // ViewIds.textField, and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
