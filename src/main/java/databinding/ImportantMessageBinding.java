/*
 * Wraps the important-message layout, whose root is itself the notification view, so bind does no
 * child lookups and only casts the view it is given.
 */
package databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.bravaren.v2.app.core.presentation.customview.EwCustomInViewNotificationWithIcon;

/**
 * Binding for the important-message item, whose root is the notification view itself.
 */
public final class ImportantMessageBinding implements ViewBinding {
  @NonNull
  private final EwCustomInViewNotificationWithIcon rootView;

  private ImportantMessageBinding(@NonNull EwCustomInViewNotificationWithIcon rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public EwCustomInViewNotificationWithIcon getRoot() {
    return rootView;
  }

  @NonNull
  public static ImportantMessageBinding bind(@NonNull View rootView) {
    // A null root fails here with a message naming the parameter; a root of any other type fails
    // at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ImportantMessageBinding((EwCustomInViewNotificationWithIcon) rootView);
  }
}
