/*
 * Wraps the card layout LayoutIds.cardTwoImageText in typed fields for two images and two text
 * views, plus cardView, which is the root CardView itself. inflate creates the tree and passes its
 * root to bind. bind resolves each child by ID and constructs the binding, or throws naming the
 * first ID it could not find.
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

public final class CardTwoImageTextBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imageStart;

  /**
   * Same object as the root, set by a cast in bind rather than by an ID lookup.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final EwCustomTextView textPrimary;

  @NonNull
  public final ImageView imageEnd;

  @NonNull
  public final EwCustomTextView textSecondary;

  private CardTwoImageTextBinding(@NonNull CardView rootView, @NonNull ImageView imageStart,
      @NonNull CardView cardView, @NonNull EwCustomTextView textPrimary,
      @NonNull ImageView imageEnd, @NonNull EwCustomTextView textSecondary) {
    this.rootView = rootView;
    this.imageStart = imageStart;
    this.cardView = cardView;
    this.textPrimary = textPrimary;
    this.imageEnd = imageEnd;
    this.textSecondary = textSecondary;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardTwoImageTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.cardTwoImageText, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardTwoImageTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.cardImageStart;
      ImageView imageStart = ViewBindings.findChildViewById(rootView, id);
      if (imageStart == null) {
        break missingId;
      }

      // The cast runs after the first lookup succeeds, so a root that is not a CardView fails here
      // with ClassCastException before the remaining IDs are checked. findChildViewById searches
      // only below the root, which is why the root is cast rather than looked up.
      CardView cardView = (CardView) rootView;

      id = ViewIds.cardTextPrimary;
      EwCustomTextView textPrimary = ViewBindings.findChildViewById(rootView, id);
      if (textPrimary == null) {
        break missingId;
      }

      id = ViewIds.cardImageEnd;
      ImageView imageEnd = ViewBindings.findChildViewById(rootView, id);
      if (imageEnd == null) {
        break missingId;
      }

      // textSecondary is found under ViewIds.textLabel, the same ID constant that
      // ConstraintWebViewBinding uses for its text view.
      id = ViewIds.textLabel;
      EwCustomTextView textSecondary = ViewBindings.findChildViewById(rootView, id);
      if (textSecondary == null) {
        break missingId;
      }

      return new CardTwoImageTextBinding((CardView) rootView, imageStart, cardView, textPrimary,
          imageEnd, textSecondary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
