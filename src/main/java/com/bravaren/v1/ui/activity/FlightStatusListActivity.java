/*
 * Lists the flight statuses passed in the launching intent and opens the detail screen for the one
 * tapped. The adapter gets new airport, airline and country caches and a click handler. The
 * handler builds the detail intent through the Router from the status's date range, carrier and
 * flight number. The adapter is set up only when an intent is present, and onDestroy clears its
 * flights before releasing it.
 */
package com.bravaren.v1.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bravaren.v1.ui.adapter.FlightStatusAdapter;
import com.bravaren.v2.app.core.common.analytics.AnalyticsTracker;
import com.bravaren.v2.app.core.common.analytics.TrackingHelper;
import com.renrilor.android.R;

import legacy.app.core.data.model.ToolbarConfig;
import legacy.app.core.infra.cache.AirlineCache;
import legacy.app.core.infra.cache.AirportCache;
import legacy.app.core.infra.cache.CountryCache;
import legacy.app.core.infra.tracking.TrackerProvider;
import legacy.app.nav.common.routing.Router;
import legacy.app.nav.common.routing.args.flightstatus.FlightStatusDetailArgs;

public class FlightStatusListActivity extends ToolbarActivity {
    @BindView(R.id.rv_flight_status_list)
    RecyclerView rvFlightStatusList;

    private FlightStatusAdapter adapter;

    private Unbinder unbinder;

    private final ListTrackingHelper trackingHelper = new ListTrackingHelper();
    private final AnalyticsTracker tracker;

    public FlightStatusListActivity() {
        tracker = TrackerProvider.getTracker();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentLayout(R.layout.flight_status_list_view);

        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);

        setupToolbar(new ToolbarConfig(true, false, true, R.string.product_flightstatus_uc, false, false));

        // The screen view is tracked even when this block is skipped.
        if (getIntent() != null) {
            adapter = new FlightStatusAdapter(
                    new AirportCache(),
                    new AirlineCache(),
                    new CountryCache(),
                    status -> {
                        // A null status, or a tap after the activity is destroyed, starts nothing.
                        if (status == null || isDestroyed()) {
                            return;
                        }

                        Intent intent = Router.createIntent(R.id.nav_flight_status_detail, new FlightStatusDetailArgs(status.dateRange, status.carrier, status.flightNumber));

                        // The Router may return null, and then the tap is ignored.
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
            );
            // Shows route headers but not the route on each item.
            adapter.setShowRouteHeader(true);
            adapter.setShowRoute(false);
            // The list comes from the parcelable extra flight_status_list.
            adapter.setFlights(this.getIntent().getParcelableArrayListExtra("flight_status_list"));

            rvFlightStatusList.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            rvFlightStatusList.setAdapter(adapter);
        }

        TrackingHelper.trackScreen(tracker, trackingHelper);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (adapter != null) {
            // Flights are cleared before the adapter reference is dropped.
            adapter.clearFlights();
            adapter = null;
        }

        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
