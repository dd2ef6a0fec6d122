/*
 * Fills FlightPassengersView's three bound fields with the views that have the matching ids in the
 * source hierarchy. unbind nulls the same fields again. The string passed with each lookup names
 * the field being filled.
 */
package com.bravaren.v1.ui.customview;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.c.c;

import com.renrilor.android.R;

public class FlightPassengersView_ViewBinding implements Unbinder {
    private FlightPassengersView target;

    public FlightPassengersView_ViewBinding(FlightPassengersView target, View source) {
        this.target = target;

        target.clFlightPassengers = c.d(source, R.id.cl_flight_passengers, "field 'clFlightPassengers'", ConstraintLayout.class);
        target.tvFirstPassengerFullName = c.d(source, R.id.tv_first_passenger, "field 'tvFirstPassengerFullName'", EwCustomTextView.class);
        target.tvFirstPassengerSeat = c.d(source, R.id.tv_first_seat, "field 'tvFirstPassengerSeat'", EwCustomTextView.class);

    }

    @Override
    public void unbind() {
        FlightPassengersView target = this.target;
        // Clearing target makes unbind usable once: a second call finds it null and throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.clFlightPassengers = null;

        target.tvFirstPassengerFullName = null;
        target.tvFirstPassengerSeat = null;
    }
}
