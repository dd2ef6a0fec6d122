/*
 * Wraps an included search field layout whose root is a LinearLayout and exposes the edit text and
 * its TextInputLayout parent. Its bind looks up the same two ids, in the same order, as
 * HeaderBinding.bind, and fails the same way when a child is missing.
 */
package app.layout.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.renrilor.android.R;

/**
 * Binding for the included search field: one text input in its layout.
 */
public final class IncludedLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText fieldInput;

  @NonNull
  public final TextInputLayout tilFieldParent;

  private IncludedLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextInputEditText fieldInput,
      @NonNull TextInputLayout tilFieldParent) {
    this.rootView = rootView;
    this.fieldInput = fieldInput;
    this.tilFieldParent = tilFieldParent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, and a null result breaks out of the block. The lines after the
    // block turn that id into its resource name, so a missing til_field_parent yields a message
    // ending in til_field_parent.
    missingId: {
      id = R.id.field_input;
      TextInputEditText fieldInput = ViewBindings.findChildViewById(rootView, id);
      if (fieldInput == null) {
        break missingId;
      }

      id = R.id.til_field_parent;
      TextInputLayout tilFieldParent = ViewBindings.findChildViewById(rootView, id);
      if (tilFieldParent == null) {
        break missingId;
      }

      return new IncludedLayoutBinding((LinearLayout) rootView, fieldInput, tilFieldParent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
