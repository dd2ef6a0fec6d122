/*
 * Binds a LinearLayout root to its two EwCustomTextView children. There is no inflate, so callers
 * pass an inflated root to bind. bind finds the primary text, then the secondary text, and throws
 * naming the first ID that is not present.
 */
package app.layout.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;

import com.bravaren.v1.ui.customview.EwCustomTextView;

public final class LinearTwoTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EwCustomTextView textPrimary;

  @NonNull
  public final EwCustomTextView textSecondary;

  private LinearTwoTextBinding(@NonNull LinearLayout rootView,
      @NonNull EwCustomTextView textPrimary, @NonNull EwCustomTextView textSecondary) {
    this.rootView = rootView;
    this.textPrimary = textPrimary;
    this.textSecondary = textSecondary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearTwoTextBinding bind(@NonNull View rootView) {
    int id;
    // A null result breaks here to the throw, with id holding the failing ID.
    missingId: {
      id = ViewIds.linearTextPrimary;
      EwCustomTextView textPrimary = ViewBindings.findChildViewById(rootView, id);
      if (textPrimary == null) {
        break missingId;
      }

      id = ViewIds.linearTextSecondary;
      EwCustomTextView textSecondary = ViewBindings.findChildViewById(rootView, id);
      if (textSecondary == null) {
        break missingId;
      }

      // The cast fails with ClassCastException when the root is not a LinearLayout.
      return new LinearTwoTextBinding((LinearLayout) rootView, textPrimary, textSecondary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
