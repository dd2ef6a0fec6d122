/*
 * Gives typed access to the eight EwCustomTextView children of a ConstraintLayout root, plus
 * contentLayout, which is that root again. There is no inflate here, so the root must already be
 * inflated and passed to bind. bind looks the texts up in order from first to eighth and stops at
 * the first one that is absent, throwing with its resource name. Only when all eight are found
 * does it cast the root and build the binding.
 */
package app.layout.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.ViewIds;

import com.bravaren.v1.ui.customview.EwCustomTextView;

public final class ConstraintEightTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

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

  @NonNull
  public final EwCustomTextView textSixth;

  @NonNull
  public final EwCustomTextView textSeventh;

  @NonNull
  public final EwCustomTextView textEighth;

  /**
   * Refers to the same ConstraintLayout as the private root, so getRoot and this field give one
   * object.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  private ConstraintEightTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull EwCustomTextView textFirst, @NonNull EwCustomTextView textSecond,
      @NonNull EwCustomTextView textThird, @NonNull EwCustomTextView textFourth,
      @NonNull EwCustomTextView textFifth, @NonNull EwCustomTextView textSixth,
      @NonNull EwCustomTextView textSeventh, @NonNull EwCustomTextView textEighth,
      @NonNull ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
    this.textFourth = textFourth;
    this.textFifth = textFifth;
    this.textSixth = textSixth;
    this.textSeventh = textSeventh;
    this.textEighth = textEighth;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintEightTextBinding bind(@NonNull View rootView) {
    int id;
    // id carries the ID of the lookup in progress, so breaking out of this labeled block leaves
    // the absent view's ID in place for the error message below.
    missingId: {
      id = ViewIds.contentTextFirst;
      EwCustomTextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = ViewIds.contentTextSecond;
      EwCustomTextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      id = ViewIds.contentTextThird;
      EwCustomTextView textThird = ViewBindings.findChildViewById(rootView, id);
      if (textThird == null) {
        break missingId;
      }

      id = ViewIds.contentTextFourth;
      EwCustomTextView textFourth = ViewBindings.findChildViewById(rootView, id);
      if (textFourth == null) {
        break missingId;
      }

      id = ViewIds.contentTextFifth;
      EwCustomTextView textFifth = ViewBindings.findChildViewById(rootView, id);
      if (textFifth == null) {
        break missingId;
      }

      id = ViewIds.contentTextSixth;
      EwCustomTextView textSixth = ViewBindings.findChildViewById(rootView, id);
      if (textSixth == null) {
        break missingId;
      }

      id = ViewIds.contentTextSeventh;
      EwCustomTextView textSeventh = ViewBindings.findChildViewById(rootView, id);
      if (textSeventh == null) {
        break missingId;
      }

      id = ViewIds.contentTextEighth;
      EwCustomTextView textEighth = ViewBindings.findChildViewById(rootView, id);
      if (textEighth == null) {
        break missingId;
      }

      // The root is cast only after every text lookup has passed, so an absent text is reported
      // before a wrong root type could raise ClassCastException.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      return new ConstraintEightTextBinding((ConstraintLayout) rootView, textFirst, textSecond,
          textThird, textFourth, textFifth, textSixth, textSeventh, textEighth, contentLayout);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message, and
    // it throws Resources.NotFoundException if the ID is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
