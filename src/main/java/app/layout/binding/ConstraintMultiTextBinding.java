/*
 * Binds a ConstraintLayout root to typed fields for a header text, a divider, three images and
 * five numbered texts. Only bind is available, so the caller must inflate the layout. bind
 * resolves the views in field order, header first. It either builds the binding from all of them
 * or throws a NullPointerException naming the first ID it did not find under the root.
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

public final class ConstraintMultiTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EwCustomTextView textHeader;

  /**
   * Taken from ViewIds.divider1. It is typed as a plain View, so a view of any type with that ID
   * satisfies the lookup.
   */
  @NonNull
  public final View divider;

  /**
   * The images and texts are separate numbered fields, so adding one needs a new field, a new
   * constructor parameter, a new lookup step and a new constructor argument, all in matching
   * order.
   */
  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final ImageView imageThird;

  @NonNull
  public final EwCustomTextView textFirst;

  @NonNull
  public final EwCustomTextView textSecond;

  @NonNull
  public final EwCustomTextView textThird;

  @NonNull
  public final EwCustomTextView textFourth;

  @NonNull
  public final EwCustomTextView textFifth;


  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ConstraintMultiTextBinding(@NonNull ConstraintLayout rootView, @NonNull EwCustomTextView textHeader, @NonNull View divider, @NonNull ImageView imageFirst, @NonNull ImageView imageSecond, @NonNull ImageView imageThird, @NonNull EwCustomTextView textFirst, @NonNull EwCustomTextView textSecond, @NonNull EwCustomTextView textThird, @NonNull EwCustomTextView textFourth, @NonNull EwCustomTextView textFifth) {
    this.rootView = rootView;
    this.textHeader = textHeader;
    this.divider = divider;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.imageThird = imageThird;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
    this.textFourth = textFourth;
    this.textFifth = textFifth;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintMultiTextBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out to the throw. id is reassigned before each lookup, so the message
    // names exactly the view that was absent.
    missingId: {
      id = ViewIds.textHeader;
      EwCustomTextView textHeader = ViewBindings.findChildViewById(rootView, id);
      if (textHeader == null) {
        break missingId;
      }

      id = ViewIds.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = ViewIds.imageFirst;
      ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = ViewIds.imageSecond;
      ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      id = ViewIds.imageThird;
      ImageView imageThird = ViewBindings.findChildViewById(rootView, id);
      if (imageThird == null) {
        break missingId;
      }

      id = ViewIds.textFirst;
      EwCustomTextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = ViewIds.textSecond;
      EwCustomTextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      id = ViewIds.textThird;
      EwCustomTextView textThird = ViewBindings.findChildViewById(rootView, id);
      if (textThird == null) {
        break missingId;
      }

      id = ViewIds.textFourth;
      EwCustomTextView textFourth = ViewBindings.findChildViewById(rootView, id);
      if (textFourth == null) {
        break missingId;
      }

      id = ViewIds.textFifth;
      EwCustomTextView textFifth = ViewBindings.findChildViewById(rootView, id);
      if (textFifth == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, and it runs only
      // after all ten child lookups have succeeded.
      return new ConstraintMultiTextBinding((ConstraintLayout) rootView, textHeader, divider1,
          imageFirst, imageSecond, imageThird, textFirst, textSecond, textThird, textFourth,
          textFifth);
    }
    // Converts the failing ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
