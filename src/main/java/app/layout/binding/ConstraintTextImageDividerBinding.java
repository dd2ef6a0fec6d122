/*
 * Binds a ConstraintLayout row with one text, one image and a divider. inflate builds
 * LayoutIds.constraintTextImageDivider, adds it to the parent if asked, and passes it to bind.
 * bind finds the text, the image and the divider in that order, and returns the binding only if
 * all three are present.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import com.bravaren.v1.ui.customview.EwCustomTextView;

public final class ConstraintTextImageDividerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EwCustomTextView textPrimary;

  @NonNull
  public final ImageView imageView;

  /**
   * Looked up as a plain View, so its concrete type in the layout does not matter.
   */
  @NonNull
  public final View divider;

  private ConstraintTextImageDividerBinding(@NonNull ConstraintLayout rootView,
      @NonNull EwCustomTextView textPrimary, @NonNull ImageView imageView, @NonNull View divider) {
    this.rootView = rootView;
    this.textPrimary = textPrimary;
    this.imageView = imageView;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintTextImageDividerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but with attachToRoot false gives the root the parent's layout
    // params without adding it, so addView is done explicitly.
    View root = inflater.inflate(LayoutIds.constraintTextImageDivider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintTextImageDividerBinding bind(@NonNull View rootView) {
    int id;
    // The first absent view stops the lookups and carries its ID in id to the throw.
    missingId: {
      id = ViewIds.dividerRowText;
      EwCustomTextView textPrimary = ViewBindings.findChildViewById(rootView, id);
      if (textPrimary == null) {
        break missingId;
      }

      id = ViewIds.dividerRowImage;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.dividerRowDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new ConstraintTextImageDividerBinding((ConstraintLayout) rootView, textPrimary,
          imageView, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
