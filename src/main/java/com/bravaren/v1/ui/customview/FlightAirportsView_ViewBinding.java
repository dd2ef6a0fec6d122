/*
 * Assigns the ten child views of a FlightAirportsView to its fields, and nulls them all on unbind.
 * The field names do not always match the ids: departure fields come from origin_ ids, arrival
 * fields from destination_ ids, statusTextView from further_info, iconView from iv_airplane and
 * loadingSpinner from iv_airplane_spinner.
 */
package com.bravaren.v1.ui.customview;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrilor.android.R;

public class FlightAirportsView_ViewBinding implements Unbinder {
  private FlightAirportsView target;

  public FlightAirportsView_ViewBinding(FlightAirportsView target, View source) {
    this.target = target;

    // All eight text fields must be EwCustomTextView, and iconView and loadingSpinner must be
    // ImageView. A missing id or a wrong type fails the whole binding.
    target.departureAirportName = Utils.findRequiredViewAsType(source, R.id.origin_airport_name, "field 'departureAirportName'", EwCustomTextView.class);
    target.departureAirportTlc = Utils.findRequiredViewAsType(source, R.id.origin_airport_tlc, "field 'departureAirportTlc'", EwCustomTextView.class);
    target.actualDepartureTime = Utils.findRequiredViewAsType(source, R.id.tv_actual_departure_time, "field 'actualDepartureTime'", EwCustomTextView.class);
    target.actualArrivalTime = Utils.findRequiredViewAsType(source, R.id.tv_actual_arrival_time, "field 'actualArrivalTime'", EwCustomTextView.class);
    target.viaAirport = Utils.findRequiredViewAsType(source, R.id.tv_via_airport, "field 'viaAirport'", EwCustomTextView.class);
    target.arrivalAirportName = Utils.findRequiredViewAsType(source, R.id.destination_airport_name, "field 'arrivalAirportName'", EwCustomTextView.class);
    target.arrivalAirportTlc = Utils.findRequiredViewAsType(source, R.id.destination_airport_tlc, "field 'arrivalAirportTlc'", EwCustomTextView.class);
    target.statusTextView = Utils.findRequiredViewAsType(source, R.id.further_info, "field 'statusTextView'", EwCustomTextView.class);
    target.iconView = Utils.findRequiredViewAsType(source, R.id.iv_airplane, "field 'iconView'", ImageView.class);
    target.loadingSpinner = Utils.findRequiredViewAsType(source, R.id.iv_airplane_spinner, "field 'loadingSpinner'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is nulled before the fields are cleared, so a second unbind throws
    // IllegalStateException.
    FlightAirportsView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.departureAirportName = null;
    target.departureAirportTlc = null;
    target.actualDepartureTime = null;
    target.actualArrivalTime = null;
    target.viaAirport = null;
    target.arrivalAirportName = null;
    target.arrivalAirportTlc = null;
    target.statusTextView = null;
    target.iconView = null;
    target.loadingSpinner = null;
  }
}
