/*
 * Binds a TextInputLayout root to its TextInputEditText child. bind checks that the edit text
 * exists under the root, then exposes the root twice, through getRoot and through inputLayout. If
 * the edit text is absent, bind ends in a NullPointerException naming its ID.
 */
package app.layout.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class TextInputBinding implements ViewBinding {
  @NonNull
  private final TextInputLayout rootView;

  @NonNull
  public final TextInputEditText inputEditText;

  /**
   * Same object as rootView, assigned by a cast in bind.
   */
  @NonNull
  public final TextInputLayout inputLayout;

  private TextInputBinding(@NonNull TextInputLayout rootView,
      @NonNull TextInputEditText inputEditText, @NonNull TextInputLayout inputLayout) {
    this.rootView = rootView;
    this.inputEditText = inputEditText;
    this.inputLayout = inputLayout;
  }

  @Override
  @NonNull
  public TextInputLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.inputEditText;
      TextInputEditText inputEditText = ViewBindings.findChildViewById(rootView, id);
      if (inputEditText == null) {
        break missingId;
      }

      // The root is cast rather than looked up because the child lookup searches only beneath the
      // root. A root that is not a TextInputLayout throws ClassCastException.
      TextInputLayout inputLayout = (TextInputLayout) rootView;

      return new TextInputBinding((TextInputLayout) rootView, inputEditText, inputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
