/*
 * Binds FlightStatusActivity's views, click handlers and resource values onto its fields, on top
 * of the toolbar bindings done by the superclass. The constructor looks up each view in source and
 * casts it onto the target. For each clickable view it also keeps the view here so unbind can
 * remove its listener. unbind reverses all of this once, nulling the target's view fields and
 * these references; a second call throws.
 */
package com.bravaren.v1.ui.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravaren.v1.ui.customview.EwCustomButton;
import com.bravaren.v1.ui.customview.EwCustomSwitcher;
import com.bravaren.v1.ui.customview.EwCustomTextField;
import com.bravaren.v1.ui.view.NotificationView;
import com.renrilor.android.R;

public class FlightStatusActivity_ViewBinding extends ToolbarActivity_ViewBinding {

    /**
     * Null once unbind has run; it serves as the already-cleared guard.
     */
    private FlightStatusActivity target4;
    private View departureAirportView;
    private View arrivalAirportView;
    private View swapView;
    private View dateRangeView;
    private View searchView;
    private View tabsView;
    private View backView;

    public FlightStatusActivity_ViewBinding(FlightStatusActivity target, View source) {

        // The superclass binds the toolbar views before this class binds its own.
        super(target, source);

        this.target4 = target;

        View view;

        // findRequiredView throws if the id is absent from source; the description names the field
        // and method for that error message.
        view = Utils.findRequiredView(source, R.id.departure_airport, "field 'tvDepartureAirport' and method 'onDepartureAirport'");
        target.tvDepartureAirport = Utils.castView(view, R.id.departure_airport, "field 'tvDepartureAirport'", EwCustomTextField.class);
        this.departureAirportView = view;
        // A debouncing listener, so quick repeated taps don't run the handler twice in a row.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDepartureAirport();
            }
        });

        view = Utils.findRequiredView(source, R.id.arrival_airport, "field 'tvArrivalAirport' and method 'onArrivalAirport'");
        target.tvArrivalAirport = Utils.castView(view, R.id.arrival_airport, "field 'tvArrivalAirport'", EwCustomTextField.class);
        this.arrivalAirportView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onArrivalAirport();
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_swap_airports, "field 'swapAirports' and method 'onSwapClicked'");
        target.swapAirports = Utils.castView(view, R.id.btn_swap_airports, "field 'swapAirports'", ImageView.class);
        this.swapView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSwapClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.date_range, "field 'tvStatusDateRange' and method 'onDateRange'");
        target.tvStatusDateRange = Utils.castView(view, R.id.date_range, "field 'tvStatusDateRange'", EwCustomTextField.class);
        this.dateRangeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onDateRange();
            }
        });

        // These two views take no clicks, so they are bound as typed fields and no reference is
        // kept here.
        target.etFlightNumber = Utils.findRequiredViewAsType(source, R.id.flight_number, "field 'etFlightNumber'", EwCustomTextField.class);
        target.rvObservedFlights = Utils.findRequiredViewAsType(source, R.id.rv_flight_status_list, "field 'rvObservedFlights'", RecyclerView.class);

        view = Utils.findRequiredView(source, R.id.search, "field 'btnSearch' and method 'onFindNumber'");
        target.btnSearch = Utils.castView(view, R.id.search, "field 'btnSearch'", EwCustomButton.class);
        this.searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFindNumber();
            }
        });

        view = Utils.findRequiredView(source, R.id.rdg_flight_status_tabs, "field 'rdgTabs' and method 'onFlightStatusSwitcherClick'");
        target.rdgTabs = Utils.castView(view, R.id.rdg_flight_status_tabs, "field 'rdgTabs'", EwCustomSwitcher.class);
        this.tabsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onFlightStatusSwitcherClick();
            }
        });

        target.notificationView = Utils.findRequiredViewAsType(source, R.id.nv_notifications, "field 'notificationView'", NotificationView.class);
        target.rlFlightStatusActivity = Utils.findRequiredViewAsType(source, R.id.rl_flight_status, "field 'rlFlightStatusActivity'", RelativeLayout.class);
        // Bound as a plain View, so no cast is needed.
        target.vLoader = Utils.findRequiredView(source, R.id.fs_loading_indicator, "field 'vLoader'");

        // Only a method is wired for iv_back; no field receives this view.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackPressed'");
        this.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onBackPressed();
            }
        });

        Context context = source.getContext();
        Resources resources = context.getResources();
        // Resource values are read once at bind time from the source view's context.
        target.rangeList = resources.getStringArray(R.array.rangeList);
        target.label_today = resources.getString(R.string.module_flightstatus_text_searchoption_today);
        target.abbr_ew = resources.getString(R.string.product_airlinecode_bravaren);

    }

    @Override
    public void unbind() {

        FlightStatusActivity target = this.target4;
        // Unbinding twice throws IllegalStateException.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target4 = null;
        
        // Drops the activity's view references; the resource fields bound above are left as they
        // are.
        target.tvDepartureAirport = null;
        target.tvArrivalAirport = null;
        target.swapAirports = null;
        target.tvStatusDateRange = null;
        target.etFlightNumber = null;
        target.rvObservedFlights = null;
        target.btnSearch = null;
        target.rdgTabs = null;
        target.notificationView = null;
        target.rlFlightStatusActivity = null;
        target.vLoader = null;
        
        // Each listener is removed before its view reference is dropped, so the view stops calling
        // into the target.
        this.departureAirportView.setOnClickListener(null);
        this.departureAirportView = null;
        
        this.arrivalAirportView.setOnClickListener(null);
        this.arrivalAirportView = null;
        
        this.swapView.setOnClickListener(null);
        this.swapView = null;
        
        this.dateRangeView.setOnClickListener(null);
        this.dateRangeView = null;
        
        this.searchView.setOnClickListener(null);
        this.searchView = null;
        
        this.tabsView.setOnClickListener(null);
        this.tabsView = null;
        
        this.backView.setOnClickListener(null);
        this.backView = null;

        // Toolbar bindings are cleared last, by the superclass.
        super.unbind();

    }

}
