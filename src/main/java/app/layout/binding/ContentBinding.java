/*
 * Wraps an inflated content row whose root is a ConstraintLayout and holds its detail text,
 * divider, icon and label views. bind finds the children one at a time and fails on the first one
 * that is absent. PaymentMethodDetailBinding calls it on the view it finds under R.id.content.
 */
package app.layout.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravaren.v1.ui.customview.EwCustomTextView;
import com.renrilor.android.R;

/**
 * Binding for the included content row: an icon, a label, a detail line and a divider.
 */
public final class ContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EwCustomTextView detailView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final EwCustomTextView labelView;

  private ContentBinding(@NonNull ConstraintLayout rootView, @NonNull EwCustomTextView detailView,
      @NonNull View dividerView, @NonNull ImageView iconView, @NonNull EwCustomTextView labelView) {
    this.rootView = rootView;
    this.detailView = detailView;
    this.dividerView = dividerView;
    this.iconView = iconView;
    this.labelView = labelView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order detail, divider, icon, label, and id is set before each one, so the
    // exception names the first absent child. With detail_view present and divider_view absent,
    // the break leaves id at R.id.divider_view, and the message ends with that resource name.
    missingId: {
      id = R.id.detail_view;
      EwCustomTextView detailView = ViewBindings.findChildViewById(rootView, id);
      if (detailView == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.icon_view;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.label_view;
      EwCustomTextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      // The root is cast only after all four children are found; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new ContentBinding((ConstraintLayout) rootView, detailView, dividerView, iconView,
          labelView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
