/*
 * Binds an existing form hierarchy rooted at a NestedScrollView and exposes two text fields, three
 * buttons, two in-view notifications and a button row as typed fields. It has no inflate method,
 * so it only wraps a view the caller already has. bind looks up the eight children in a fixed
 * order and aborts at the first one absent, naming it by resource name. It then casts the root and
 * builds the binding.
 */
package app.layout.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bravaren.v1.ui.customview.EwCustomButton;
import com.bravaren.v1.ui.customview.EwCustomTextField;
import com.bravaren.v2.app.core.presentation.customview.EwCustomInViewNotificationWithIcon;

import app.resources.ViewIds;

public final class NestedFormBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final EwCustomButton firstButton;

  @NonNull
  public final EwCustomTextField firstField;

  @NonNull
  public final EwCustomInViewNotificationWithIcon firstNotification;

  @NonNull
  public final LinearLayout buttonsLayout;

  @NonNull
  public final EwCustomTextField secondField;

  @NonNull
  public final EwCustomButton secondButton;

  @NonNull
  public final EwCustomInViewNotificationWithIcon secondNotification;

  @NonNull
  public final EwCustomButton thirdButton;

  /**
   * Constructor parameters follow the lookup order in bind rather than the field order. Several
   * neighbouring parameters share a type, so a misordered call compiles yet assigns the wrong
   * view.
   */
  private NestedFormBinding(@NonNull NestedScrollView rootView,
      @NonNull EwCustomInViewNotificationWithIcon firstNotification,
      @NonNull EwCustomButton firstButton, @NonNull EwCustomButton secondButton,
      @NonNull EwCustomInViewNotificationWithIcon secondNotification,
      @NonNull LinearLayout buttonsLayout, @NonNull EwCustomTextField firstField,
      @NonNull EwCustomButton thirdButton, @NonNull EwCustomTextField secondField) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.firstField = firstField;
    this.firstNotification = firstNotification;
    this.buttonsLayout = buttonsLayout;
    this.secondField = secondField;
    this.secondButton = secondButton;
    this.secondNotification = secondNotification;
    this.thirdButton = thirdButton;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NestedFormBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so a missing view can be reported by name.
    int id;
    // A break from here lands on the throw with id set to the lookup that failed. Reaching the
    // return means all eight children were found.
    missingId: {
      id = ViewIds.firstNotification;
      // findChildViewById searches beneath rootView, and the assignment casts the result. A view
      // with this id but of another class therefore throws ClassCastException instead of the
      // missing-view error.
      EwCustomInViewNotificationWithIcon firstNotification = ViewBindings.findChildViewById(rootView, id);
      if (firstNotification == null) {
        break missingId;
      }

      id = ViewIds.nestedFormFirstButton;
      EwCustomButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ViewIds.nestedFormSecondButton;
      EwCustomButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      // For example, if the first notification and both buttons are found but this lookup fails,
      // the break leaves id equal to ViewIds.secondNotification and the message names that entry.
      // The later views are never looked up.
      id = ViewIds.secondNotification;
      EwCustomInViewNotificationWithIcon secondNotification = ViewBindings.findChildViewById(rootView, id);
      if (secondNotification == null) {
        break missingId;
      }

      id = ViewIds.buttonsLayout;
      LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = ViewIds.firstField;
      EwCustomTextField firstField = ViewBindings.findChildViewById(rootView, id);
      if (firstField == null) {
        break missingId;
      }

      id = ViewIds.nestedFormThirdButton;
      EwCustomButton thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = ViewIds.secondField;
      EwCustomTextField secondField = ViewBindings.findChildViewById(rootView, id);
      if (secondField == null) {
        break missingId;
      }

      // The NestedScrollView cast runs after every lookup, so a missing child is reported before a
      // root of the wrong type would be.
      return new NestedFormBinding((NestedScrollView) rootView, firstNotification, firstButton,
          secondButton, secondNotification, buttonsLayout, firstField, thirdButton, secondField);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
