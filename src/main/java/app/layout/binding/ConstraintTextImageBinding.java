/*
 * Binds an already inflated ConstraintLayout to typed fields for three EwCustomTextView texts and
 * two images. Only bind is offered, so callers inflate the layout themselves. bind resolves the
 * primary text, the start image, the end image, the secondary text and the tertiary text in that
 * order. It throws on the first one that is absent, naming its resource.
 */
package app.layout.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;

import com.bravaren.v1.ui.customview.EwCustomTextView;

public final class ConstraintTextImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EwCustomTextView textPrimary;

  @NonNull
  public final ImageView imageStart;

  @NonNull
  public final ImageView imageEnd;

  @NonNull
  public final EwCustomTextView textSecondary;

  @NonNull
  public final EwCustomTextView textTertiary;

  /**
   * Private, so every instance comes from bind with all five views already checked for null.
   */
  private ConstraintTextImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull EwCustomTextView textPrimary, @NonNull ImageView imageStart,
      @NonNull ImageView imageEnd, @NonNull EwCustomTextView textSecondary,
      @NonNull EwCustomTextView textTertiary) {
    this.rootView = rootView;
    this.textPrimary = textPrimary;
    this.imageStart = imageStart;
    this.imageEnd = imageEnd;
    this.textSecondary = textSecondary;
    this.textTertiary = textTertiary;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintTextImageBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup. A null result breaks to the throw with id naming the
    // absent view, and no later IDs are tried.
    missingId: {
      id = ViewIds.textImagePrimaryText;
      EwCustomTextView textPrimary = ViewBindings.findChildViewById(rootView, id);
      if (textPrimary == null) {
        break missingId;
      }

      id = ViewIds.textImageStartImage;
      ImageView imageStart = ViewBindings.findChildViewById(rootView, id);
      if (imageStart == null) {
        break missingId;
      }

      id = ViewIds.textImageEndImage;
      ImageView imageEnd = ViewBindings.findChildViewById(rootView, id);
      if (imageEnd == null) {
        break missingId;
      }

      id = ViewIds.textImageSecondaryText;
      EwCustomTextView textSecondary = ViewBindings.findChildViewById(rootView, id);
      if (textSecondary == null) {
        break missingId;
      }

      id = ViewIds.textImageTertiaryText;
      EwCustomTextView textTertiary = ViewBindings.findChildViewById(rootView, id);
      if (textTertiary == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all lookups succeed, and a different root
      // type throws ClassCastException here.
      return new ConstraintTextImageBinding((ConstraintLayout) rootView, textPrimary, imageStart,
          imageEnd, textSecondary, textTertiary);
    }
    // If the ID has no resource entry, getResourceName throws Resources.NotFoundException instead
    // of the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
