/*
 * Wraps the two-line text layout and exposes its headline, subline and both icons as typed fields.
 * inflate inflates the layout and delegates to bind, which finds the four children by id and
 * throws at the first absent one, so a constructed binding never holds a null view.
 */
package com.renrilor.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravaren.v1.ui.customview.EwCustomTextView;
import com.renrilor.android.R;

/**
 * Binding for TwoLineTextView's content: a headline and a subline between two icons.
 */
public final class TwoLineTextViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EwCustomTextView headline;

  @NonNull
  public final ImageView iconLeft;

  @NonNull
  public final ImageView iconRight;

  @NonNull
  public final EwCustomTextView subline;

  private TwoLineTextViewBinding(@NonNull LinearLayout rootView, @NonNull EwCustomTextView headline,
      @NonNull ImageView iconLeft, @NonNull ImageView iconRight,
      @NonNull EwCustomTextView subline) {
    this.rootView = rootView;
    this.headline = headline;
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
    this.subline = subline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoLineTextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout parameters; the root is added below, and only when
    // attachToParent is set, so bind gets the layout root.
    View root = inflater.inflate(R.layout.two_line_text_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoLineTextViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it holds the missing view's id; headline is
    // checked first, so if both headline and subline are absent the message names headline.
    missingId: {
      id = R.id.headline;
      EwCustomTextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.icon_left;
      ImageView iconLeft = ViewBindings.findChildViewById(rootView, id);
      if (iconLeft == null) {
        break missingId;
      }

      id = R.id.icon_right;
      ImageView iconRight = ViewBindings.findChildViewById(rootView, id);
      if (iconRight == null) {
        break missingId;
      }

      id = R.id.subline;
      EwCustomTextView subline = ViewBindings.findChildViewById(rootView, id);
      if (subline == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new TwoLineTextViewBinding((LinearLayout) rootView, headline, iconLeft, iconRight,
          subline);
    }
    // Turns the id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
