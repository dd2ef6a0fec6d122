package databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the curved bottom edge under a header; the layout has no child views.
 */
public final class ActionButton implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ActionButton(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionButton bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActionButton((FrameLayout) rootView);
  }
}
