/*
 * Shows the live status of one flight, identified by date range, carrier and flight number from
 * the launching intent, and lets the user start or stop watching it. Each load goes through
 * requestStatus. It puts the fragment into its loading state, disables both watch buttons, then
 * calls FlightStatusService on a background executor. Results come back through static callbacks
 * that hold the activity weakly and move to the UI thread. There updateUi passes the status to the
 * fragment and sets the buttons, the notice and swipe refresh. Watch start and stop calls end by
 * reloading with watching set to true, which shows a notice that then fades out.
 */
package com.bravaren.v1.ui.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bravaren.v1.ui.customview.EwCustomButton;
import com.bravaren.v1.ui.customview.EwCustomTextView;
import com.bravaren.v1.ui.fragment.FlightStatusDetailFragment;
import com.bravaren.v2.app.core.common.analytics.AnalyticsTracker;
import com.bravaren.v2.app.core.common.analytics.TrackingHelper;
import com.renrilor.android.Renrilor;
import com.renrilor.android.R;

import legacy.app.core.data.FlightStatusService;
import legacy.app.core.data.model.FlightStatus;
import legacy.app.core.data.model.FlightStatusState;
import legacy.app.core.data.model.ToolbarConfig;
import legacy.app.core.infra.tracking.TrackerProvider;

import java.lang.ref.WeakReference;

public class FlightStatusDetailActivity extends ToolbarActivity {
    @BindView(R.id.fl_flightdetails_container)
    FrameLayout flFlightDetailsContainer;
    @BindView(R.id.srl_flight_status_detail)
    SwipeRefreshLayout srlFlightStatusDetail;
    @BindView(R.id.fs_start_watch_button)
    EwCustomButton btnStartWatch;
    @BindView(R.id.fs_stop_watch_button)
    EwCustomButton btnStopWatch;
    @BindView(R.id.txt_fs_last_update_date)
    EwCustomTextView txtLastUpdate;
    @BindView(R.id.txt_fs_notice_status_obs)
    EwCustomTextView txtNotice;
    @BindView(R.id.txt_fs_last_update)
    EwCustomTextView txtLastUpdateLabel;
    @BindColor(R.color.primary_100)
    int primaryColor;

    /**
     * Set in onCreate before the first load, so updateUi calls it without a null check;
     * onPostResume commits it on each resume.
     */
    private FlightStatusDetailFragment fragment;
    private FlightStatusService statusService;
    private String dateRange;
    private String carrier;
    private String flightNumber;
    /**
     * True only for loads started from a watch callback; it decides whether updateUi shows the
     * observing notice.
     */
    private boolean watching = false;
    private Unbinder unbinder;

    private final StatusTrackingHelper trackingHelper = new StatusTrackingHelper();
    private final AnalyticsTracker tracker;

    public FlightStatusDetailActivity() {
        tracker = TrackerProvider.getTracker();
    }

    private void createFragment(FlightStatus status) {
        fragment = FlightStatusDetailFragment.newInstance(status);
    }

    /**
     * Fades a visible view to transparent over duration milliseconds, then hides it; a view that
     * is not VISIBLE is left as it is.
     */
    private static void fadeOutView(final View view, int duration) {
        if (view.getVisibility() == View.VISIBLE) {
            ObjectAnimator anim = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
            anim.setInterpolator(new AccelerateInterpolator());
            anim.setDuration(duration);
            anim.addListener(new Animator.AnimatorListener() {
                public void onAnimationStart(Animator animator) {
                }

                public void onAnimationEnd(Animator animator) {
                    // Alpha is reset to opaque before hiding, so the next time the view is made
                    // VISIBLE it shows at full opacity instead of staying transparent.
                    view.setAlpha(1.0f);
                    view.setVisibility(View.GONE);
                }

                public void onAnimationCancel(Animator animator) {
                }

                public void onAnimationRepeat(Animator animator) {
                }
            });
            anim.start();
        }
    }

    /**
     * Starts one status load; both buttons stay disabled until updateUi enables them again, so no
     * second watch request can start meanwhile.
     */
    private void requestStatus(boolean newWatchingValue) {
        pauseFragment();
        // Stored before the load so the updateUi run for this request reads the matching value.
        watching = newWatchingValue;
        btnStartWatch.setEnabled(false);
        btnStopWatch.setEnabled(false);

        // The service call runs off the main thread; DetailDataCallback returns to the UI thread
        // before any view is touched.
        Renrilor.getExecutor().execute(() -> statusService.loadStatus(dateRange, carrier, flightNumber, new FlightStatusDetailActivity.DetailDataCallback(this)));
    }

    /**
     * Applies a loaded status to the screen and ignores null. Example: watched false with watch
     * supported shows start and hides stop; watched true hides start and shows stop; unsupported
     * and unwatched hides both.
     */
    private synchronized void updateUi(FlightStatus status) {
        if (status == null) {
            return;
        }

        fragment.onStatusChanged(status);

        // The last update text comes from the service, not from the status object.
        txtLastUpdate.setText(statusService.getLastUpdate());

        // With watching true, the notice reflects the outcome: a watched status gets the
        // start-observing text, an unwatched one the stop-observing text.
        if (watching) {
            txtNotice.setVisibility(View.VISIBLE);
            txtNotice.setText(status.watched ? R.string.module_flightstatus_text_notification_startobserving : R.string.module_flightstatus_text_notification_stopobserving);
        } else {
            txtNotice.setVisibility(View.GONE);
        }

        // Once disabled here, pull to refresh stays off for the rest of this screen, since nothing
        // in this class enables it again.
        if (!statusService.isWatchSupported()) {
            srlFlightStatusDetail.setEnabled(false);
        }
        btnStartWatch.setVisibility(!status.watched && statusService.isWatchSupported() ? View.VISIBLE : View.GONE);
        btnStopWatch.setVisibility(status.watched ? View.VISIBLE : View.GONE);

        // This runs after the visibility lines, so a final status hides the start button even when
        // the flight is not watched. A blocked start enables only the stop button, so the start
        // button stays as requestStatus left it.
        if (statusService.isStatusFinal()) {
            btnStartWatch.setVisibility(View.GONE);
            srlFlightStatusDetail.setEnabled(false);
        } else if (statusService.isStartWatchBlocked()) {
            btnStartWatch.setEnabled(false);
            btnStopWatch.setEnabled(true);
        } else {
            btnStartWatch.setEnabled(true);
            btnStopWatch.setEnabled(true);
        }
    }

    /**
     * Only a fragment already on screen gets the loading state; before the first commit in
     * onPostResume isVisible is false and the call is skipped.
     */
    private void pauseFragment() {
        if (fragment != null && fragment.isVisible()) {
            fragment.showLoading();
        }
    }

    /**
     * Counterpart to pauseFragment, with the same visibility check.
     */
    private void resumeFragment() {
        if (fragment != null && fragment.isVisible()) {
            fragment.hideLoading();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout id goes to the base class before super.onCreate, and ButterKnife binds only
        // after it, so the annotated fields are null until bind returns.
        setContentLayout(R.layout.flight_status_detail);

        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);

        setupToolbar(new ToolbarConfig(true, false, true, R.string.product_flightstatus_uc, false, false));

        txtNotice.setVisibility(View.GONE);
        txtLastUpdateLabel.setText(R.string.global_latestupdate_uc);
        // The label reads as the localized latest update text followed by a colon and a space.
        txtLastUpdateLabel.append(": ");

        // A missing extra stays null and is passed to the service as it is.
        dateRange = getIntent().getStringExtra("dateRange");
        carrier = getIntent().getStringExtra("carrier");
        flightNumber = getIntent().getStringExtra("fNo");

        statusService = new FlightStatusService();

        // The fragment exists before the first load so updateUi always has one to update; it
        // starts from a status with state FLIGHT_ARRIVED, watched false and every other field
        // null.
        createFragment(new FlightStatus(FlightStatusState.FLIGHT_ARRIVED, null, null, null, null, null, null, false, null, null, null, null, null, null, null, null, null, null));

        // The first load uses watching false, so the observing notice stays hidden.
        requestStatus(false);

        srlFlightStatusDetail.setColorSchemeColors(primaryColor);
        srlFlightStatusDetail.setOnRefreshListener(() -> {
            // The swipe spinner stops at once because progress is shown by the fragment loading
            // state that requestStatus starts.
            srlFlightStatusDetail.setRefreshing(false);
            requestStatus(false);
        });
        srlFlightStatusDetail.setRefreshing(false);

        TrackingHelper.trackScreen(tracker, trackingHelper);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound views; a callback block that runs later finds txtNotice null, which
        // DetailDataCallback.onSuccess checks.
        unbinder.unbind();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        // Commits the fragment into the bound container on every resume.
        commitFragment(flFlightDetailsContainer.getId(), fragment);
    }

    /**
     * The annotation carries no ids; FlightStatusDetailActivity_ViewBinding attaches the click
     * listener to the start button.
     */
    @SuppressWarnings("unused")
    @OnClick
    public void onStartWatch() {
        // Only starting a watch is tracked; onStopWatch sends no tracking action.
        TrackingHelper.trackAction(tracker, trackingHelper, StatusTrackingHelper.TrackingAction.MONITOR_FLIGHT);

        // WatchStateCallback reloads with watching true whether the start succeeds or fails.
        Renrilor.getExecutor().execute(() -> statusService.startWatch(dateRange, carrier, flightNumber, new FlightStatusDetailActivity.WatchStateCallback(this)));
    }

    @SuppressWarnings("unused")
    @OnClick
    public void onStopWatch() {
        // StartWatchCallback shows start, hides stop, then reloads with watching true in both
        // outcomes.
        Renrilor.getExecutor().execute(() -> statusService.stopWatch(dateRange, carrier, flightNumber, new FlightStatusDetailActivity.StartWatchCallback(this)));
    }

    /**
     * Both methods run the same steps: start visible, stop hidden, then a reload with watching
     * true so updateUi sets the buttons from the fetched status.
     */
    private static final class StartWatchCallback implements FlightStatusService.StartWatchCallback {
        private final WeakReference<FlightStatusDetailActivity> activityRef;

        StartWatchCallback(FlightStatusDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onStarted() {
            // A collected or destroyed activity drops the result, so no views are touched after
            // the screen is gone.
            if (activityRef.get() == null || activityRef.get().isDestroyed()) {
                return;
            }

            activityRef.get().runOnUiThread(() -> {
                activityRef.get().btnStartWatch.setVisibility(View.VISIBLE);
                activityRef.get().btnStopWatch.setVisibility(View.GONE);

                activityRef.get().requestStatus(true);
            });
        }

        @Override
        public void onStartFailed() {
            if (activityRef.get() == null || activityRef.get().isDestroyed()) {
                return;
            }

            activityRef.get().runOnUiThread(() -> {
                activityRef.get().btnStartWatch.setVisibility(View.VISIBLE);
                activityRef.get().btnStopWatch.setVisibility(View.GONE);

                activityRef.get().requestStatus(true);
            });
        }
    }

    /**
     * Both outcomes trigger the same reload with watching true; the notice then shows the
     * observing state taken from the fetched status.
     */
    private static final class WatchStateCallback implements FlightStatusService.WatchStateCallback {
        private final WeakReference<FlightStatusDetailActivity> activityRef;

        WatchStateCallback(FlightStatusDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onWatchSuccess() {
            if (activityRef.get() == null || activityRef.get().isDestroyed()) {
                return;
            }

            activityRef.get().runOnUiThread(() -> activityRef.get().requestStatus(true));
        }

        @Override
        public void onWatchFailed() {
            if (activityRef.get() == null || activityRef.get().isDestroyed()) {
                return;
            }

            activityRef.get().runOnUiThread(() -> activityRef.get().requestStatus(true));
        }
    }

    /**
     * Receives the outcome of each load that requestStatus starts.
     */
    private static final class DetailDataCallback implements FlightStatusService.DetailCallback {
        private final WeakReference<FlightStatusDetailActivity> activityRef;

        DetailDataCallback(FlightStatusDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onFailure() {
            if (activityRef.get() == null || activityRef.get().isDestroyed()) {
                return;
            }

            // On failure only the fragment's loading state is cleared; the buttons keep the
            // disabled state requestStatus gave them.
            activityRef.get().runOnUiThread(() -> activityRef.get().resumeFragment());
        }

        @Override
        public void onSuccess(final FlightStatus status) {
            // A null status is also dropped here, and resumeFragment is not called for it.
            if (activityRef.get() == null || activityRef.get().isDestroyed() || status == null) {
                return;
            }

            activityRef.get().runOnUiThread(() -> {
                // txtNotice becomes null once unbind has run, which can happen between posting
                // this block and running it.
                if (activityRef.get().txtNotice != null) {
                    activityRef.get().updateUi(status);
                    activityRef.get().resumeFragment();
                    // The notice that updateUi made visible, if any, fades out over 3000 ms.
                    fadeOutView(activityRef.get().txtNotice, 3000);
                }
            });
        }
    }
}
