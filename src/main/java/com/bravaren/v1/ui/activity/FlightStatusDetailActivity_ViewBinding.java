/*
 * Connects FlightStatusDetailActivity's annotated fields to the inflated views and links the start
 * and stop buttons to onStartWatch and onStopWatch. The constructor finds each view by id, fails
 * if one is missing, and reads the primary color. unbind undoes all of this, and the base binding
 * handles its own views.
 */
package com.bravaren.v1.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravaren.v1.ui.customview.EwCustomButton;
import com.bravaren.v1.ui.customview.EwCustomTextView;
import com.renrilor.android.R;

public class FlightStatusDetailActivity_ViewBinding extends ToolbarActivity_ViewBinding {
    /**
     * Cleared by unbind; a null value marks the binding as already released.
     */
    private FlightStatusDetailActivity target;

    /**
     * The button views are kept so that unbind can remove their click listeners.
     */
    private View startWatchView;
    private View stopWatchView;

    public FlightStatusDetailActivity_ViewBinding(FlightStatusDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted text names the field in that error.
        target.srlFlightStatusDetail = Utils.findRequiredViewAsType(source, R.id.srl_flight_status_detail, "field 'srlFlightStatusDetail'", SwipeRefreshLayout.class);

        View view = Utils.findRequiredView(source, R.id.fs_start_watch_button, "field 'btnStartWatch' and method 'onStartWatch'");
        target.btnStartWatch = Utils.castView(view, R.id.fs_start_watch_button, "field 'btnStartWatch'", EwCustomButton.class);
        startWatchView = view;
        // The debouncing listener drops clicks that follow too closely, so a double tap does not
        // queue two service calls.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onStartWatch();
            }
        });

        view = Utils.findRequiredView(source, R.id.fs_stop_watch_button, "field 'btnStopWatch' and method 'onStopWatch'");
        target.btnStopWatch = Utils.castView(view, R.id.fs_stop_watch_button, "field 'btnStopWatch'", EwCustomButton.class);
        stopWatchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View source) {
                target.onStopWatch();
            }
        });

        target.txtLastUpdate = Utils.findRequiredViewAsType(source, R.id.txt_fs_last_update_date, "field 'txtLastUpdate'", EwCustomTextView.class);
        target.txtNotice = Utils.findRequiredViewAsType(source, R.id.txt_fs_notice_status_obs, "field 'txtNotice'", EwCustomTextView.class);
        target.txtLastUpdateLabel = Utils.findRequiredViewAsType(source, R.id.txt_fs_last_update, "field 'txtLastUpdateLabel'", EwCustomTextView.class);
        target.flFlightDetailsContainer = Utils.findRequiredViewAsType(source, R.id.fl_flightdetails_container, "field 'flFlightDetailsContainer'", FrameLayout.class);

        Context context = source.getContext();
        // The color is read once here from the source view's context.
        target.primaryColor = ContextCompat.getColor(context, R.color.primary_100);
    }

    @Override
    public void unbind() {
        // A second call throws, since the first sets target to null.
        FlightStatusDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.srlFlightStatusDetail = null;
        target.btnStartWatch = null;
        target.btnStopWatch = null;
        target.txtLastUpdate = null;
        target.txtNotice = null;
        target.txtLastUpdateLabel = null;
        target.flFlightDetailsContainer = null;

        // Removing the listeners drops the anonymous click handlers, which refer to the activity.
        startWatchView.setOnClickListener(null);
        startWatchView = null;
        stopWatchView.setOnClickListener(null);
        stopWatchView = null;

        // Base bindings are released after this class's own.
        super.unbind();
    }
}
