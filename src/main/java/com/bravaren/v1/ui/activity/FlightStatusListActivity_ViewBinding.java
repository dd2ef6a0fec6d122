/*
 * Binds the single RecyclerView of FlightStatusListActivity by id and nulls it on unbind; the base
 * binding handles the rest.
 */
package com.bravaren.v1.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.renrilor.android.R;

public class FlightStatusListActivity_ViewBinding extends ToolbarActivity_ViewBinding {
    private FlightStatusListActivity target;

    public FlightStatusListActivity_ViewBinding(FlightStatusListActivity target, View source) {
        super(target, source);

        this.target = target;

        target.rvFlightStatusList = Utils.findRequiredViewAsType(source, R.id.rv_flight_status_list, "field 'rvFlightStatusList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // A second unbind throws, because the first one nulls target.
        FlightStatusListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rvFlightStatusList = null;

        super.unbind();
    }
}
