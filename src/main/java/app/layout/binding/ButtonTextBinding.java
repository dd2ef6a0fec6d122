/*
 * Binds an already-inflated view to seven typed fields; there is no inflate here, so callers
 * inflate the layout themselves. Six fields come from ViewBindings.findChildViewById, which
 * searches below the root and never matches the root itself. Lookups run in field order, and the
 * first missing one ends the labeled block, so the NullPointerException names that one ID.
 */
package app.layout.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravaren.v1.ui.customview.EwCustomTextView;

import app.resources.ViewIds;

public final class ButtonTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout statusContainer;

  @NonNull
  public final EwCustomTextView tvSubTitle;

  @NonNull
  public final EwCustomTextView tvTitle;

  @NonNull
  public final View view;

  private ButtonTextBinding(@NonNull LinearLayout rootView, @NonNull AppCompatButton button,
      @NonNull ImageView imageView, @NonNull LinearLayout statusContainer, @NonNull EwCustomTextView tvSubTitle,
      @NonNull EwCustomTextView tvTitle, @NonNull View view) {
    this.rootView = rootView;
    this.button = button;
    this.imageView = imageView;
    this.statusContainer = statusContainer;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonTextBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup and read only after a break, so it identifies the missing
    // view. If button is found but imageView is not, getResourceName turns ViewIds.imageView into
    // the text of the message.
    int id;
    missingId: {
      id = ViewIds.button;
      AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root is taken by cast, not looked up, so it has no missing-ID check. statusContainer and
      // getRoot() return the same object, and a root that is not a LinearLayout throws
      // ClassCastException here.
      LinearLayout statusContainer = (LinearLayout) rootView;

      id = ViewIds.tvSubTitle;
      EwCustomTextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = ViewIds.tvTitle;
      EwCustomTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = ViewIds.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // This cast repeats the earlier one on the same object, so rootView and statusContainer end
      // up identical. The binding is built only once every lookup has succeeded.
      return new ButtonTextBinding((LinearLayout) rootView, button, imageView, statusContainer, tvSubTitle,
          tvTitle, view);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
