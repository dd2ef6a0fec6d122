/*
 * Gives typed access to a scrollable form rooted at a ScrollView: two buttons, four labels, a
 * footer, a list container, a Lottie animation and a divider. inflate creates the hierarchy and
 * passes it to bind. bind resolves the ten looked-up children in a fixed order, reports the first
 * one missing by resource name, and builds the binding. The scrollView field is the root itself,
 * not a separate child, so scrollView and getRoot() return the same instance.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.bravaren.v1.ui.customview.EwCustomButton;
import com.bravaren.v1.ui.customview.EwCustomTextView;

import app.resources.LayoutIds;
import app.resources.ViewIds;

public final class ScrollFormBinding2 implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout footerLayout;

  @NonNull
  public final EwCustomButton firstButton;

  @NonNull
  public final EwCustomTextView firstLabel;

  @NonNull
  public final LinearLayout listLayout;

  /**
   * Same instance as rootView, assigned in bind by casting the root.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final EwCustomButton secondButton;

  @NonNull
  public final EwCustomTextView secondLabel;

  @NonNull
  public final EwCustomTextView thirdLabel;

  @NonNull
  public final EwCustomTextView fourthLabel;

  /**
   * Parameters follow the field order, not the lookup order in bind. The three trailing labels
   * share a type, so a swapped argument compiles but binds the wrong view.
   */
  private ScrollFormBinding2(@NonNull ScrollView rootView,
      @NonNull LottieAnimationView animationView, @NonNull View divider,
      @NonNull FrameLayout footerLayout, @NonNull EwCustomButton firstButton,
      @NonNull EwCustomTextView firstLabel, @NonNull LinearLayout listLayout,
      @NonNull ScrollView scrollView, @NonNull EwCustomButton secondButton,
      @NonNull EwCustomTextView secondLabel, @NonNull EwCustomTextView thirdLabel,
      @NonNull EwCustomTextView fourthLabel) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.divider = divider;
    this.footerLayout = footerLayout;
    this.firstButton = firstButton;
    this.firstLabel = firstLabel;
    this.listLayout = listLayout;
    this.scrollView = scrollView;
    this.secondButton = secondButton;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.fourthLabel = fourthLabel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollFormBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps parent as the source of layout params. The explicit addView
    // attaches only on request and then needs a non-null parent.
    View root = inflater.inflate(LayoutIds.scrollForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollFormBinding2 bind(@NonNull View rootView) {
    // Each lookup stores its id so a missing view can be reported by name.
    int id;
    // Each break carries the failing id to the throw after this block. When several views are
    // missing, the lookup order decides which id is named.
    missingId: {
      id = ViewIds.scrollFormFirstButton;
      EwCustomButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ViewIds.scrollFormSecondButton;
      EwCustomButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = ViewIds.scrollFormFirstLabel;
      EwCustomTextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = ViewIds.scrollFormSecondLabel;
      EwCustomTextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = ViewIds.scrollFormThirdLabel;
      EwCustomTextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = ViewIds.scrollFormFourthLabel;
      EwCustomTextView fourthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fourthLabel == null) {
        break missingId;
      }

      id = ViewIds.footerLayout;
      FrameLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ViewIds.listLayout;
      LinearLayout listLayout = ViewBindings.findChildViewById(rootView, id);
      if (listLayout == null) {
        break missingId;
      }

      // For example, if all eight views before this are found but the animation is absent, id is
      // ViewIds.animationView at the break. The scroll view cast below never runs, and the message
      // names the animation id.
      id = ViewIds.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      // This cast sits mid-sequence, after the first nine lookups succeed and before the divider
      // is checked. A root that is not a ScrollView throws ClassCastException here.
      ScrollView scrollView = (ScrollView) rootView;

      id = ViewIds.scrollFormDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // rootView and scrollView are the same cast root, so the binding holds it in two fields.
      return new ScrollFormBinding2((ScrollView) rootView, animationView, divider, footerLayout,
          firstButton, firstLabel, listLayout, scrollView, secondButton, secondLabel, thirdLabel,
          fourthLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
