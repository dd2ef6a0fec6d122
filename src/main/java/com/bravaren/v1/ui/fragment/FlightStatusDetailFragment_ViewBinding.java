/*
 * Binds FlightStatusDetailFragment to its layout: the constructor fills the fragment's four view
 * fields, and unbind clears them. Each lookup throws if the view is missing or has the wrong type.
 * No click listeners are attached.
 */
package com.bravaren.v1.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravaren.v1.ui.customview.FlightAirportsView;
import com.bravaren.v1.ui.customview.FlightDateTimeDetailsView;
import com.bravaren.v1.ui.customview.FlightStatusInfoView;
import com.renrilor.android.R;

public class FlightStatusDetailFragment_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind, so a second unbind throws instead of running twice.
   */
  private FlightStatusDetailFragment target;

  public FlightStatusDetailFragment_ViewBinding(FlightStatusDetailFragment target, View source) {
    this.target = target;

    target.flightAirportsView = Utils.findRequiredViewAsType(source, R.id.airports, "field 'flightAirportsView'", FlightAirportsView.class);
    target.flightDateTimeDetailsView = Utils.findRequiredViewAsType(source, R.id.times, "field 'flightDateTimeDetailsView'", FlightDateTimeDetailsView.class);
    target.flightStatusInfoSeparator = Utils.findRequiredView(source, R.id.separator_2, "field 'flightStatusInfoSeparator'");
    target.flightStatusInfoView = Utils.findRequiredViewAsType(source, butterknife.R.id.info, "field 'flightStatusInfoView'", FlightStatusInfoView.class);
  }

  @Override
  public void unbind() {
    FlightStatusDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flightAirportsView = null;
    target.flightDateTimeDetailsView = null;
    target.flightStatusInfoSeparator = null;
    target.flightStatusInfoView = null;
  }
}
