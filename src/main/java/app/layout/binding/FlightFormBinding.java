/*
 * Binds a form layout whose root is a ScrollView to typed fields for its buttons, check box, text
 * views, frames, journey view, animation view and separator views. inflate creates the layout
 * unattached, optionally adds it to the parent, and defers to bind. bind looks up each child by id
 * in a fixed order and stops at the first one that is absent, throwing a NullPointerException
 * carrying that id's resource name. It builds the binding only when all nineteen lookups succeed,
 * and the root is stored both privately for getRoot and publicly as container.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import com.airbnb.lottie.LottieAnimationView;
import com.bravaren.v1.ui.customview.EwCustomButton;
import com.bravaren.v1.ui.customview.EwCustomCheckBox;
import com.bravaren.v1.ui.customview.EwCustomTextView;
import com.bravaren.v1.ui.customview.JourneyView;

public final class FlightFormBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EwCustomButton button1;

  @NonNull
  public final EwCustomButton button2;

  @NonNull
  public final EwCustomButton button3;

  @NonNull
  public final EwCustomCheckBox checkbox;

  @NonNull
  public final EwCustomTextView depDate;

  @NonNull
  public final EwCustomTextView depTime;

  @NonNull
  public final EwCustomTextView depart;

  @NonNull
  public final EwCustomTextView flightNumber;

  @NonNull
  public final EwCustomTextView note;

  @NonNull
  public final EwCustomTextView noteTitle;

  @NonNull
  public final EwCustomTextView plusMinus;

  @NonNull
  public final FrameLayout statusLabel;

  @NonNull
  public final FrameLayout typeContainer;

  /**
   * Bound from ViewIds.flightJourneyView, not from an id matching the field name.
   */
  @NonNull
  public final JourneyView viewFlight;

  /**
   * Holds the animation view found under ViewIds.lottie.
   */
  @NonNull
  public final LottieAnimationView viewId;

  /**
   * Same object as rootView, cast once more in bind; it is not looked up by id.
   */
  @NonNull
  public final ScrollView container;

  @NonNull
  public final View margin;

  /**
   * viewId2, viewId3 and viewId4 are the views found under ViewIds.topSeparator, middleSeparator
   * and bottomSeparator respectively.
   */
  @NonNull
  public final View viewId2;

  @NonNull
  public final View viewId3;

  @NonNull
  public final View viewId4;

  private FlightFormBinding(@NonNull ScrollView rootView, @NonNull EwCustomButton button1,
      @NonNull EwCustomButton button2, @NonNull EwCustomButton button3,
      @NonNull EwCustomCheckBox checkbox, @NonNull EwCustomTextView depDate,
      @NonNull EwCustomTextView depTime, @NonNull EwCustomTextView depart,
      @NonNull EwCustomTextView flightNumber, @NonNull EwCustomTextView note,
      @NonNull EwCustomTextView noteTitle, @NonNull EwCustomTextView plusMinus,
      @NonNull FrameLayout statusLabel,
      @NonNull FrameLayout typeContainer, @NonNull JourneyView viewFlight,
      @NonNull LottieAnimationView viewId, @NonNull ScrollView container, @NonNull View margin,
      @NonNull View viewId2, @NonNull View viewId3, @NonNull View viewId4) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.checkbox = checkbox;
    this.depDate = depDate;
    this.depTime = depTime;
    this.depart = depart;
    this.flightNumber = flightNumber;
    this.note = note;
    this.noteTitle = noteTitle;
    this.plusMinus = plusMinus;
    this.statusLabel = statusLabel;
    this.typeContainer = typeContainer;
    this.viewFlight = viewFlight;
    this.viewId = viewId;
    this.container = container;
    this.margin = margin;
    this.viewId2 = viewId2;
    this.viewId3 = viewId3;
    this.viewId4 = viewId4;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FlightFormBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the call returns the form's own ScrollView root, which
    // bind casts; attaching here would return the parent instead.
    View root = inflater.inflate(LayoutIds.flightForm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlightFormBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each lookup assigns id before searching, so a break leaves id holding the failing lookup.
    // For example, if depTime is absent, the first six lookups succeed and the exception reports
    // the resource name of ViewIds.depTime. The block cannot fall through to the throw on success
    // because it ends in a return.
    missingId: {
      // margin is checked first although it is passed near the end of the constructor; when
      // several views are missing, only the first in this order is reported.
      id = ViewIds.margin;
      View margin = ViewBindings.findChildViewById(rootView, id);
      if (margin == null) {
        break missingId;
      }

      id = ViewIds.button1;
      EwCustomButton button1 = ViewBindings.findChildViewById(rootView, id);
      if (button1 == null) {
        break missingId;
      }

      id = ViewIds.button2;
      EwCustomButton button2 = ViewBindings.findChildViewById(rootView, id);
      if (button2 == null) {
        break missingId;
      }

      id = ViewIds.button3;
      EwCustomButton button3 = ViewBindings.findChildViewById(rootView, id);
      if (button3 == null) {
        break missingId;
      }

      id = ViewIds.checkbox;
      EwCustomCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = ViewIds.depDate;
      EwCustomTextView depDate = ViewBindings.findChildViewById(rootView, id);
      if (depDate == null) {
        break missingId;
      }

      id = ViewIds.depTime;
      EwCustomTextView depTime = ViewBindings.findChildViewById(rootView, id);
      if (depTime == null) {
        break missingId;
      }

      id = ViewIds.depart;
      EwCustomTextView depart = ViewBindings.findChildViewById(rootView, id);
      if (depart == null) {
        break missingId;
      }

      id = ViewIds.flightNumber;
      EwCustomTextView flightNumber = ViewBindings.findChildViewById(rootView, id);
      if (flightNumber == null) {
        break missingId;
      }

      id = ViewIds.note;
      EwCustomTextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = ViewIds.noteTitle;
      EwCustomTextView noteTitle = ViewBindings.findChildViewById(rootView, id);
      if (noteTitle == null) {
        break missingId;
      }

      id = ViewIds.plusMinus;
      EwCustomTextView plusMinus = ViewBindings.findChildViewById(rootView, id);
      if (plusMinus == null) {
        break missingId;
      }

      id = ViewIds.statusLabel;
      FrameLayout statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      id = ViewIds.typeContainer;
      FrameLayout typeContainer = ViewBindings.findChildViewById(rootView, id);
      if (typeContainer == null) {
        break missingId;
      }

      id = ViewIds.flightJourneyView;
      JourneyView viewFlight = ViewBindings.findChildViewById(rootView, id);
      if (viewFlight == null) {
        break missingId;
      }

      id = ViewIds.lottie;
      LottieAnimationView viewId = ViewBindings.findChildViewById(rootView, id);
      if (viewId == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a ScrollView throws
      // ClassCastException only after the first sixteen views are found, and before the separators
      // are checked.
      ScrollView container = (ScrollView) rootView;

      id = ViewIds.topSeparator;
      View viewId2 = ViewBindings.findChildViewById(rootView, id);
      if (viewId2 == null) {
        break missingId;
      }

      id = ViewIds.middleSeparator;
      View viewId3 = ViewBindings.findChildViewById(rootView, id);
      if (viewId3 == null) {
        break missingId;
      }

      id = ViewIds.bottomSeparator;
      View viewId4 = ViewBindings.findChildViewById(rootView, id);
      if (viewId4 == null) {
        break missingId;
      }

      // rootView is cast here a second time and passed as both the root and container, so the two
      // fields refer to the same view.
      return new FlightFormBinding((ScrollView) rootView, button1, button2, button3, checkbox,
          depDate, depTime, depart, flightNumber, note, noteTitle, plusMinus, statusLabel,
          typeContainer, viewFlight, viewId, container, margin, viewId2, viewId3, viewId4);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry name for the message, and itself throws Resources.NotFoundException if
    // the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
