/*
 * Wraps an inflated card layout, rooted at a CardView, in typed fields for its divider, its image
 * and its two text views. inflate builds the tree from LayoutIds.cardText and passes the root to
 * bind, and bind can also be called on a root inflated elsewhere. bind looks up every child by ID
 * and either returns a complete binding or throws.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import com.bravaren.v1.ui.customview.EwCustomTextView;

public final class CardTextBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final EwCustomTextView titleText;

  @NonNull
  public final EwCustomTextView subtitleText;

  private CardTextBinding(@NonNull CardView rootView, @NonNull View divider,
      @NonNull ImageView imageView, @NonNull EwCustomTextView titleText,
      @NonNull EwCustomTextView subtitleText) {
    this.rootView = rootView;
    this.divider = divider;
    this.imageView = imageView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent with false applies the parent's layout params to the root
    // without attaching it, and addView then attaches it only when asked.
    View root = inflater.inflate(LayoutIds.cardText, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardTextBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so a null result breaks out of this block with id
    // naming the first absent view, and the views after it are not looked up.
    missingId: {
      id = ViewIds.cardTextDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.cardTextImage;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.cardTextTitle;
      EwCustomTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.cardTextSubtitle;
      EwCustomTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new CardTextBinding((CardView) rootView, divider, imageView, titleText, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
