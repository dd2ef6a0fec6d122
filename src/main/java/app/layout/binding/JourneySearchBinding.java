/*
 * Gives typed access to the journey search screen under a ConstraintLayout root: three buttons,
 * five labels, a scroll view, a content layout, a divider, and the custom airports and journey
 * views. inflate creates the hierarchy and delegates to bind. bind resolves every required child
 * in a fixed order and stops at the first one absent. Only after all are found does it cast the
 * root and call the private constructor. Every field is final and set once, so a binding never
 * changes after bind returns.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import com.bravaren.v1.ui.customview.EwCustomButton;
import com.bravaren.v1.ui.customview.EwCustomTextView;
import com.bravaren.v1.ui.customview.FlightAirportsView;
import com.bravaren.v1.ui.customview.JourneyView;

public final class JourneySearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FlightAirportsView airportsView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final EwCustomButton firstButton;

  @NonNull
  public final EwCustomTextView firstLabel;

  @NonNull
  public final JourneyView journeyView;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final EwCustomButton secondButton;

  @NonNull
  public final EwCustomTextView secondLabel;

  @NonNull
  public final EwCustomButton thirdButton;

  @NonNull
  public final EwCustomTextView thirdLabel;

  @NonNull
  public final EwCustomTextView fourthLabel;

  @NonNull
  public final EwCustomTextView fifthLabel;

  /**
   * Parameter order follows the lookup order in bind, not the field order. Adjacent parameters
   * often share a type, such as the three buttons or the label pairs, so a reordered call still
   * compiles but binds the wrong views.
   */
  private JourneySearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull EwCustomButton firstButton, @NonNull EwCustomButton secondButton,
      @NonNull EwCustomButton thirdButton, @NonNull EwCustomTextView firstLabel,
      @NonNull FlightAirportsView airportsView, @NonNull JourneyView journeyView,
      @NonNull LinearLayout contentLayout, @NonNull ScrollView scrollView,
      @NonNull EwCustomTextView secondLabel, @NonNull EwCustomTextView thirdLabel,
      @NonNull EwCustomTextView fourthLabel, @NonNull EwCustomTextView fifthLabel,
      @NonNull View divider) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.firstLabel = firstLabel;
    this.airportsView = airportsView;
    this.journeyView = journeyView;
    this.contentLayout = contentLayout;
    this.scrollView = scrollView;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.fourthLabel = fourthLabel;
    this.fifthLabel = fifthLabel;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JourneySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false lets parent supply layout params. The manual
    // addView then attaches when requested, which needs a non-null parent.
    View root = inflater.inflate(LayoutIds.journeySearch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the fresh root whether or not it was attached, so a layout missing any required
    // id throws here.
    return bind(root);
  }

  @NonNull
  public static JourneySearchBinding bind(@NonNull View rootView) {
    // Each lookup stores its id so a missing view can be reported by name.
    int id;
    // Breaking out of this block skips the constructor call and falls through to the throw below,
    // with id still holding the last id tried.
    missingId: {
      id = ViewIds.journeyFirstButton;
      // The generic lookup returns whatever type the assignment asks for. A view with this id but
      // of another class fails with ClassCastException rather than the missing-view error.
      EwCustomButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = ViewIds.journeySecondButton;
      EwCustomButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = ViewIds.journeyThirdButton;
      EwCustomButton thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = ViewIds.journeyFirstLabel;
      EwCustomTextView firstLabel = ViewBindings.findChildViewById(rootView, id);
      if (firstLabel == null) {
        break missingId;
      }

      id = ViewIds.airportsView;
      FlightAirportsView airportsView = ViewBindings.findChildViewById(rootView, id);
      if (airportsView == null) {
        break missingId;
      }

      // Lookups are ordered, so only the first absent view is named. For example, if the buttons,
      // first label and airports view are found but the journey view is not, id equals
      // ViewIds.journeyView when the break runs, and the message names that id.
      id = ViewIds.journeyView;
      JourneyView journeyView = ViewBindings.findChildViewById(rootView, id);
      if (journeyView == null) {
        break missingId;
      }

      id = ViewIds.journeyContentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.journeyScrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ViewIds.journeySecondLabel;
      EwCustomTextView secondLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondLabel == null) {
        break missingId;
      }

      id = ViewIds.journeyThirdLabel;
      EwCustomTextView thirdLabel = ViewBindings.findChildViewById(rootView, id);
      if (thirdLabel == null) {
        break missingId;
      }

      id = ViewIds.journeyFourthLabel;
      EwCustomTextView fourthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fourthLabel == null) {
        break missingId;
      }

      id = ViewIds.journeyFifthLabel;
      EwCustomTextView fifthLabel = ViewBindings.findChildViewById(rootView, id);
      if (fifthLabel == null) {
        break missingId;
      }

      id = ViewIds.journeyDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root cast happens only after all thirteen child lookups succeed, so a missing child is
      // reported before a wrong root type.
      return new JourneySearchBinding((ConstraintLayout) rootView, firstButton, secondButton,
          thirdButton, firstLabel, airportsView, journeyView, contentLayout, scrollView,
          secondLabel, thirdLabel, fourthLabel, fifthLabel, divider);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the exception
    // message shows which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
