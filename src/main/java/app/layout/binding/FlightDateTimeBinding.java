/*
 * Gives typed access to a layout whose root is a ConstraintLayout holding one required date-time
 * details view. inflate creates the layout without attaching it, adds it to the parent only when
 * asked, then passes the new root to bind. bind finds the child by id and throws a
 * NullPointerException naming the id if it is missing.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.LayoutIds;
import app.resources.ViewIds;

import com.bravaren.v1.ui.customview.FlightDateTimeDetailsView;

public final class FlightDateTimeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FlightDateTimeDetailsView spinner;

  @NonNull
  public final ConstraintLayout view;

  private FlightDateTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull FlightDateTimeDetailsView spinner, @NonNull ConstraintLayout view) {
    this.rootView = rootView;
    this.spinner = spinner;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlightDateTimeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, and bind
    // must receive that root; the parent still supplies layout params.
    View root = inflater.inflate(LayoutIds.flightDateTime, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlightDateTimeBinding bind(@NonNull View rootView) {
    int id = ViewIds.flightDateTimeDetails;
    FlightDateTimeDetailsView spinner = ViewBindings.findChildViewById(rootView, id);
    if (spinner == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is also exposed as the view field, so a root that is not a ConstraintLayout fails
    // here with ClassCastException.
    ConstraintLayout view = (ConstraintLayout) rootView;

    return new FlightDateTimeBinding((ConstraintLayout) rootView, spinner, view);
  }
}
