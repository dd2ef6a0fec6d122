/*
 * Binds a ConstraintLayout-rooted layout with two buttons, a frame, a journey view, an animation
 * view, a radio group, a scroll view, four text views and a separator to typed fields. inflate
 * creates the layout unattached, optionally adds it to the parent and calls bind. bind resolves
 * the twelve children by id in a fixed order and throws a NullPointerException naming the first
 * that is missing. The binding is built only when every lookup succeeds.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import com.airbnb.lottie.LottieAnimationView;
import com.bravaren.v1.ui.customview.EwCustomButton;
import com.bravaren.v1.ui.customview.EwCustomRadioGroup;
import com.bravaren.v1.ui.customview.EwCustomTextView;
import com.bravaren.v1.ui.customview.JourneyView;

public final class JourneyOptionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * button2 and button3 hold the views found under ViewIds.primaryButton and tertiaryButton; there
   * is no button1 field.
   */
  @NonNull
  public final EwCustomButton button2;

  @NonNull
  public final EwCustomButton button3;

  /**
   * The FrameLayout found under ViewIds.frameContainer.
   */
  @NonNull
  public final FrameLayout frame6;

  @NonNull
  public final JourneyView journeyView;

  @NonNull
  public final LottieAnimationView lottie;

  @NonNull
  public final EwCustomRadioGroup radio;

  @NonNull
  public final ScrollView scrollHown;

  /**
   * subTextEdit, text2, text3 and text5 hold the views found under ViewIds.titleText,
   * subtitleText, descriptionText and hintText respectively.
   */
  @NonNull
  public final EwCustomTextView subTextEdit;

  @NonNull
  public final EwCustomTextView text2;

  @NonNull
  public final EwCustomTextView text3;

  @NonNull
  public final EwCustomTextView text5;

  /**
   * The view found under ViewIds.separator.
   */
  @NonNull
  public final View viewId;

  private JourneyOptionsBinding(@NonNull ConstraintLayout rootView, @NonNull EwCustomButton button2,
      @NonNull EwCustomButton button3, @NonNull FrameLayout frame6,
      @NonNull JourneyView journeyView, @NonNull LottieAnimationView lottie,
      @NonNull EwCustomRadioGroup radio, @NonNull ScrollView scrollHown,
      @NonNull EwCustomTextView subTextEdit, @NonNull EwCustomTextView text2,
      @NonNull EwCustomTextView text3, @NonNull EwCustomTextView text5, @NonNull View viewId) {
    this.rootView = rootView;
    this.button2 = button2;
    this.button3 = button3;
    this.frame6 = frame6;
    this.journeyView = journeyView;
    this.lottie = lottie;
    this.radio = radio;
    this.scrollHown = scrollHown;
    this.subTextEdit = subTextEdit;
    this.text2 = text2;
    this.text3 = text3;
    this.text5 = text5;
    this.viewId = viewId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JourneyOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the call returns the inflated ConstraintLayout itself, which bind
    // needs; addView then attaches it only when the caller asks.
    View root = inflater.inflate(LayoutIds.journeyOptions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JourneyOptionsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Several ids here are also bound by JourneyButtonsBinding to fields of the same types, but
      // under different names. titleText is subSubTextEdit there and subTextEdit here, and
      // subtitleText is subTextEdit there and text2 here, so a field name does not identify the
      // same view across the two bindings.
      id = ViewIds.primaryButton;
      EwCustomButton button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = ViewIds.tertiaryButton;
      EwCustomButton button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = ViewIds.frameContainer;
      FrameLayout frame6 = ViewBindings.findChildViewById(rootView, id);
      if (frame6 == null) {
        break missingId;
      }

      id = ViewIds.journeyView;
      JourneyView journeyView = ViewBindings.findChildViewById(rootView, id);
      if (journeyView == null) {
        break missingId;
      }

      id = ViewIds.lottie;
      LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }

      id = ViewIds.radioGroup;
      EwCustomRadioGroup radio = ViewBindings.findChildViewById(rootView, id);
      if (radio == null) {
        break missingId;
      }

      id = ViewIds.scrollView;
      ScrollView scrollHown = ViewBindings.findChildViewById(rootView, id);
      if (scrollHown == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      EwCustomTextView subTextEdit = ViewBindings.findChildViewById(rootView, id);
      if (subTextEdit == null) {
        break missingId;
      }

      id = ViewIds.subtitleText;
      EwCustomTextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = ViewIds.descriptionText;
      EwCustomTextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = ViewIds.hintText;
      EwCustomTextView text5 = ViewBindings.findChildViewById(rootView, id);
      if (text5 == null) {
        break missingId;
      }

      id = ViewIds.separator;
      View viewId = ViewBindings.findChildViewById(rootView, id);
      if (viewId == null) {
        break missingId;
      }

      // rootView is cast only after all twelve lookups pass, so a root of another type throws
      // ClassCastException here rather than the missing-view exception.
      return new JourneyOptionsBinding((ConstraintLayout) rootView, button2, button3, frame6,
          journeyView, lottie, radio, scrollHown, subTextEdit, text2, text3, text5, viewId);
    }
    // Example: if the radio group is absent, the five lookups before it succeed, the break leaves
    // id as ViewIds.radioGroup, and that id's resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
