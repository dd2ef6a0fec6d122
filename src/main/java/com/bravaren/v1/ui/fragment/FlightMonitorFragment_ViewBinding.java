/*
 * Binds FlightMonitorFragment to its inflated layout: the constructor looks up the airports, times
 * and actions views, fills the fragment's fields with them, and attaches click listeners to the
 * tile container and the close icon. Each lookup fails with an exception if the view is missing or
 * has the wrong type. unbind reverses each step and may run only once.
 */
package com.bravaren.v1.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravaren.v1.ui.customview.FlightAirportsView;
import com.bravaren.v1.ui.customview.FlightDateTimeDetailsView;
import com.bravaren.v1.ui.customview.FlightNextActionView;
import com.renrilor.android.R;

public class FlightMonitorFragment_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind. A null here means the bindings are already cleared, and a second unbind
   * throws.
   */
  private FlightMonitorFragment target;

  private View tileView;

  private View closeView;

  public FlightMonitorFragment_ViewBinding(final FlightMonitorFragment target, View source) {
    this.target = target;

    View view;
    target.flightAirportsView = Utils.findRequiredViewAsType(source, R.id.airports, "field 'flightAirportsView'", FlightAirportsView.class);
    target.flightDateTimeDetailsView = Utils.findRequiredViewAsType(source, R.id.times, "field 'flightDateTimeDetailsView'", FlightDateTimeDetailsView.class);
    target.flightNextActionView = Utils.findRequiredViewAsType(source, butterknife.R.id.actions, "field 'flightNextActionView'", FlightNextActionView.class);
    view = Utils.findRequiredView(source, R.id.cl_flightmonitor, "method 'onTileClicked'");
    tileView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // quick double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTileClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ic_close, "method 'onCloseClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FlightMonitorFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flightAirportsView = null;
    target.flightDateTimeDetailsView = null;
    target.flightNextActionView = null;

    // Removing the listeners drops their reference to the fragment, so the views no longer keep it
    // alive.
    tileView.setOnClickListener(null);
    tileView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
