/*
 * Runs a flight-status lookup screen that searches either by flight number or by a
 * departure/arrival route within a chosen date range, and lists observed flights below the form. A
 * single FlightStatusModel holds the request. Text watchers, picks returned from SelectFragment
 * and restored instance state all write into it, and each change re-runs canSearch to enable or
 * disable the search button. Searches and the observed-flight load run on a shared executor and
 * report back through static callbacks that hold the activity weakly and post their UI work to the
 * main thread.
 */
package com.bravaren.v1.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.StringRes;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindArray;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bravaren.v1.ui.adapter.FlightStatusAdapter;
import com.bravaren.v1.ui.customview.EwCustomButton;
import com.bravaren.v1.ui.customview.EwCustomSwitcher;
import com.bravaren.v1.ui.customview.EwCustomTextField;
import com.bravaren.v1.ui.fragment.SelectFragment;
import com.bravaren.v1.ui.utilities.KeyboardUtils;
import com.bravaren.v1.ui.view.NotificationView;
import com.bravaren.v2.app.core.common.tracking.AnalyticsTracker;
import com.bravaren.v2.app.core.common.tracking.TrackingHelper;
import com.renrilor.android.Renrilor;
import com.renrilor.android.R;
import com.renrilor.android.models.AirportModel;

import app.core.domain.model.FlightStatusModel;
import app.core.domain.model.select.DateRangeSelectModel;
import app.core.domain.model.select.FlightItem;
import app.core.domain.model.select.LocationSelectModel;
import app.core.domain.model.select.SelectItem2;
import app.core.domain.model.select.ToolbarConfig;
import app.core.domain.util.format.FlightDateFormatter;
import app.core.domain.util.format.FlightStatusFormatter;
import app.core.domain.util.format.FlightTimeFormatter;
import app.core.domain.util.tracking.TrackerFactory;
import app.core.presentation.common.navigation.Navigator;
import app.core.presentation.common.navigation.args.flightstatus.FlightDetailFromFlightStatus;
import app.core.presentation.common.navigation.args.flightstatus.FlightListFromFlightStatus;
import app.core.presentation.common.view.button.swap.SwapButtonHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Receives the picks made in SelectFragment through onItemSelected, which copies them into the
 * request and closes the picker.
 */
public class FlightStatusActivity extends ToolbarActivity implements SelectFragment.ItemSelectionListener {

    @BindView(R.id.nv_notifications) NotificationView notificationView;
    @BindView(R.id.departure_airport) EwCustomTextField tvDepartureAirport;
    @BindView(R.id.arrival_airport) EwCustomTextField tvArrivalAirport;
    @BindView(R.id.btn_swap_airports) ImageView swapAirports;
    @BindView(R.id.date_range) EwCustomTextField tvStatusDateRange;
    @BindView(R.id.flight_number) EwCustomTextField etFlightNumber;
    @BindView(R.id.rv_flight_status_list) RecyclerView rvObservedFlights;
    @BindView(R.id.search) EwCustomButton btnSearch;
    /**
     * Index-aligned with dateKeys: rangeList[i] is the label shown for the request value
     * dateKeys[i], and both restoreFields and onItemSelected rely on that alignment.
     */
    @BindArray(R.array.rangeList) String[] rangeList;
    @BindString(R.string.module_flightstatus_text_searchoption_today) String label_today;
    /**
     * Copied into the request's airlineCode in onCreate.
     */
    @BindString(R.string.product_airlinecode_bravaren) String abbr_ew;
    @BindView(R.id.rdg_flight_status_tabs) EwCustomSwitcher rdgTabs;
    @BindView(R.id.rl_flight_status) RelativeLayout rlFlightStatusActivity;
    @BindView(R.id.fs_loading_indicator) View vLoader;

    private Unbinder unbinder;
    /**
     * Created in onCreate before any watcher is attached, because every watcher writes into it;
     * disposed in onDestroy.
     */
    private FlightStatusModel searchState;
    private FlightStatusAdapter adapter;
    /**
     * True means the flight-number tab. It decides which readiness rule canSearch applies, which
     * search onFindNumber starts and which not-found message is shown.
     */
    private boolean byFlightNumber = true;

    private final AnalyticsTracker tracker = TrackerFactory.create();
    private final PageListener pageListener = new PageListener();

    private final TextWatcher flightNumberWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Copies the field text on every change; afterTextChanged then sets it to null when
            // the field is emptied, so an empty field is stored as null.
            searchState.getRequest().flightNumber = etFlightNumber.getText();
            btnSearch.setEnabled(canSearch());
        }

        @Override
        public void afterTextChanged(Editable s) {
            if ((s == null) || (s.length() == 0))
                searchState.getRequest().flightNumber = null;
            // Enable if required fields are filled
            btnSearch.setEnabled(canSearch());
        }
    };

    private final TextWatcher departureWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only a picker selection sets the departure name and code. Emptying the field clears
            // both, so canSearch sees the route as incomplete and the swap button is updated with
            // no departure.
            if ((s == null) || (s.length() == 0)){
                searchState.getRequest().departureName = null;
                searchState.getRequest().departureCode = null;
            }
            // Enable if required fields are filled
            btnSearch.setEnabled(canSearch());
            updateSwapState();
        }
    };

    private final TextWatcher arrivalWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Mirrors the departure watcher for the arrival end of the route.
            if ((s == null) || (s.length() == 0)){
                searchState.getRequest().arrivalName = null;
                searchState.getRequest().arrivalCode = null;
            }
            // Enable if required fields are filled
            btnSearch.setEnabled(canSearch());
            updateSwapState();
        }
    };

    private final TextWatcher dateRangeWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // If no range was selected, set default to Today
            if ( (s == null) || (s.length() == 0) ) {
                // Keeps the field from staying blank: the label falls back to today and dateRange
                // to dateKeys[0].
                tvStatusDateRange.setText(label_today);
                searchState.getRequest().dateRange = dateKeys[0];
            }
            // Enable if required fields are filled
            btnSearch.setEnabled(canSearch());
        }
    };

    /**
     * Used for explicit searches. The weak reference keeps a running search from holding a
     * finished activity. onError passes 0, which showError turns into the generic no-connection
     * message.
     */
    private static final class SearchCallback implements FlightStatusModel.Listener {

        private final WeakReference<FlightStatusActivity> activityRef;

        SearchCallback(FlightStatusActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onError() {
            if ((activityRef.get() != null) && !activityRef.get().isDestroyed()) {
                activityRef.get().runOnUiThread(() -> {
                    activityRef.get().hideLoader();
                    activityRef.get().showError(0);
                });
            }
        }

        @Override
        public void onFlightsLoaded(final List<FlightItem> flights) {
            if ((activityRef.get() != null) && !activityRef.get().isDestroyed()) {
                activityRef.get().runOnUiThread(() -> {
                    // An empty or null result shows a not-found message chosen by the current
                    // mode; for example, byFlightNumber true gives the number-not-found text. Any
                    // other result opens the list screen. The loader is hidden in both cases.
                    if ((flights == null) || flights.isEmpty())
                        activityRef.get().showError(
                                (activityRef.get().byFlightNumber) ?
                                        R.string.module_flightstatus_errortext_numbernotfound :
                                        R.string.module_flightstatus_errortext_routenotfound
                        );
                    else
                        activityRef.get().openFlightList(flights);
                    activityRef.get().hideLoader();
                });
            }
        }

    }

    /**
     * Feeds the observed-flights list. onError does nothing, so a failed load leaves the list as
     * it was.
     */
    private static final class FlightsCallback implements FlightStatusModel.Listener {

        private final WeakReference<FlightStatusActivity> activityRef;

        FlightsCallback(FlightStatusActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onError() {
            return;
        }

        @Override
        public void onFlightsLoaded(final List<FlightItem> flights) {
            final FlightStatusActivity activity = activityRef.get();
            if ((activity != null) && !activity.isDestroyed())
                activity.runOnUiThread(() -> {
                    // Re-checks inside the posted task because onDestroy may have released and
                    // nulled the adapter between posting and running.
                    if (!activity.isDestroyed() && (activity.adapter != null))
                        activity.adapter.setFlights(flights);
                });
        }

    }

    /**
     * Request values for the date range; index i matches the label rangeList[i].
     */
    private final String[] dateKeys = {"date_today", "date_tomorrow", "date_day_after_tomorrow", "past_week"};

    private void hideKeyboard(){
        KeyboardUtils.hideKeyboard(getCurrentFocus());
    }

    private void hideLoader(){
        if (vLoader != null)
            vLoader.setVisibility(View.GONE);
    }

    /**
     * Called after a pick and on back. It removes the picker fragment, moves focus to the root
     * layout, hides the keyboard, re-checks the search button and hides any message.
     */
    private void dismissSelection(){

        removeFragment(R.id.fl_main_fragment_container);
        if (rlFlightStatusActivity != null)
            rlFlightStatusActivity.requestFocus();
        KeyboardUtils.hideKeyboard(getCurrentFocus());

        btnSearch.setEnabled(canSearch());

        clearNotification();

    }

    private boolean canSearch(){
        // Only the active tab's rule counts. For example, on the route tab with both airports set
        // this returns true, even if no flight number was entered.
        return ((byFlightNumber && searchState.isFlightNumberSearchReady()) || (!byFlightNumber && searchState.isRouteSearchReady()));
    }

    private void clearNotification(){
        if (notificationView != null)
            notificationView.hide();
    }

    private void showError(@StringRes int errMsg){
        if (notificationView != null) {
            // Any value of 0 or below selects the generic no-connection message.
            if (errMsg > 0)
                notificationView.showMessage(errMsg);
            else
                notificationView.showMessage(R.string.global_errortext_noconnection_uc);
        }
    }

    private void showSelectFragment(SelectItem2 item2Select){

        if (rlFlightStatusActivity != null)
            rlFlightStatusActivity.requestFocus();

        // The picker goes into fl_main_fragment_container, the same container onBackPressed checks
        // to decide whether back closes a picker.
        commitFragment(R.id.fl_main_fragment_container, SelectFragment.newInstance(item2Select));

    }

    private void openFlightList(List<FlightItem> flights){

        // The raw cast requires the loaded list to be an ArrayList at run time. If no intent is
        // produced, nothing happens.
        Intent intent = Navigator.createIntent(R.id.nav_flight_status_list, new FlightListFromFlightStatus((ArrayList) flights));
        if (intent != null)
            startActivity(intent);

    }

    private void updateSwapState(){

        String from = searchState.getRequest().departureName;
        String to = searchState.getRequest().arrivalName;
        // The swap button's state comes from both station names; either may be null once its field
        // is cleared.
        SwapButtonHelper.update(swapAirports, from, to);

    }

    private void restoreFields(){

        // Pushes the model back into the fields on each resume, after any state restore.
        if ((searchState == null) || (searchState.getRequest() == null))
            return;

        etFlightNumber.setText(searchState.getRequest().flightNumber);
        tvDepartureAirport.setText(searchState.getRequest().departureName);
        tvArrivalAirport.setText(searchState.getRequest().arrivalName);
        // Finds the stored key and shows its label at the same index; for example, "past_week"
        // matches at i = 3 and shows rangeList[3]. Setting i to the length ends the loop.
        for (int i = 0; i < dateKeys.length; i++){
            if (dateKeys[i].contentEquals(searchState.getRequest().dateRange)){
                tvStatusDateRange.setText(rangeList[i]);
                // Stop at the first match
                i = dateKeys.length;
            }
        }

        updateSwapState();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        setLayout(R.layout.flight_status_view);

        super.onCreate(savedInstanceState);

        unbinder = ButterKnife.bind(this);

        // Must exist before the watchers are attached below, since each watcher dereferences it.
        searchState = new FlightStatusModel();

        final ToolbarConfig config = new ToolbarConfig(true, false, true, R.string.product_flightstatus_uc, false, false);
        setupToolbar(config);

        searchState.getRequest().airlineCode = abbr_ew;
        tvStatusDateRange.setClearable(false);
        // Set before dateRangeWatcher is attached, so the request's dateRange is filled in
        // directly on the next line.
        tvStatusDateRange.setText(label_today);
        searchState.getRequest().dateRange = dateKeys[0];
        etFlightNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
        etFlightNumber.setImeOptions(EditorInfo.IME_ACTION_NEXT);

        // A tapped flight opens the detail screen using its flight number, departure date and
        // carrier code. Taps are ignored for a null flight or a destroyed activity.
        adapter = new FlightStatusAdapter(new FlightTimeFormatter(), new FlightDateFormatter(), new FlightStatusFormatter(), flight -> {
            if ((flight != null) && !isDestroyed()) {
                Intent intent = Navigator.createIntent(R.id.nav_flight_status_detail, new FlightDetailFromFlightStatus(flight.flightNumber, flight.departureDate, flight.carrierCode));
                if (intent != null){
                    startActivity(intent);
                }
            }
        });

        etFlightNumber.addTextWatcher(flightNumberWatcher);
        etFlightNumber.requestFocus();
        // Any focus change on the flight-number field hides the keyboard for that view.
        etFlightNumber.setOnFocusChangeListener((v, hasFocus) -> KeyboardUtils.hideKeyboard(v));
        tvDepartureAirport.addTextWatcher(departureWatcher);
        tvArrivalAirport.addTextWatcher(arrivalWatcher);
        tvStatusDateRange.addTextWatcher(dateRangeWatcher);
        // Set up the results RecyclerView
        rvObservedFlights.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        rvObservedFlights.setAdapter(adapter);

        // Connects the analytics tracker to this screen's page listener.
        TrackingHelper.attach(this.tracker, this.pageListener);

    }

    @Override
    public void onResume() {

        super.onResume();

        if (adapter != null) {
            // Observed flights reload on every resume, off the main thread, and arrive through
            // FlightsCallback.
            Renrilor.getExecutorService().execute(() -> searchState.loadObservedFlights(new FlightsCallback(this)));
        }

        // Runs after onRestoreInstanceState, which Android calls before onResume, so restored
        // request values reach the fields here.
        restoreFields();

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        if (adapter != null) {
            // Nulling the adapter lets FlightsCallback and the onResume check see that the list is
            // gone.
            adapter.release();
            adapter = null;
        }
        if (unbinder != null)
            unbinder.unbind();

        if (searchState != null)
            searchState.dispose();

    }

    @OnClick(R.id.search)
    void onFindNumber() {

        clearNotification();
        // Shown here and hidden by SearchCallback on both success and error.
        vLoader.setVisibility(View.VISIBLE);
        hideKeyboard();

        // The mode is read at click time, so the search matches the tab showing when the button
        // was pressed.
        if (byFlightNumber) {

            Renrilor.getExecutorService().execute(() -> searchState.searchByFlightNumber(new SearchCallback(this)));

        } else {

            Renrilor.getExecutorService().execute(() -> searchState.searchByRoute(new SearchCallback(this)));

        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the request is saved, under "FlightStatus", the key onRestoreInstanceState reads
        // back into the searchState that onCreate already made.
        outState.putParcelable("FlightStatus", searchState.getRequest());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (searchState != null) {
            searchState.restore(savedInstanceState.getParcelable("FlightStatus"));
        }
    }

    @OnClick(R.id.rdg_flight_status_tabs)
    public void onFlightStatusSwitcherClick() {

        // Is current tab the flight number tab?
        Boolean isFlightNumberTab = rdgTabs.getCheckedText().equals(getResources().getString(R.string.product_flightnumber_uc));

        // Change flight status type and check if ready to enable button
        byFlightNumber = isFlightNumberTab;
        btnSearch.setEnabled(canSearch());

        // The flight-number tab shows only the number field; the route tab shows both airports and
        // the swap button.
        etFlightNumber.setVisibility((isFlightNumberTab) ? View.VISIBLE : View.GONE);
        tvArrivalAirport.setVisibility((isFlightNumberTab) ? View.GONE : View.VISIBLE);
        tvDepartureAirport.setVisibility((isFlightNumberTab) ? View.GONE : View.VISIBLE);
        swapAirports.setVisibility((isFlightNumberTab) ? View.GONE : View.VISIBLE);

        clearNotification();
        hideKeyboard();

    }

    @OnClick(R.id.departure_airport)
    public void onDepartureAirport(){

        LocationSelectModel selectItem = new LocationSelectModel();
        // The departure picker receives the code currently chosen for the arrival, the other end
        // of the route.
        selectItem.selectedCode = searchState.getRequest().arrivalCode;
        selectItem.titleRes = R.string.product_departurestation_uc;
        // Nearby airports are offered only when picking the departure.
        selectItem.showNearby = true;
        selectItem.isDeparture = true;
        selectItem.showAll = false;

        showSelectFragment(selectItem);

    }

    @OnClick(R.id.arrival_airport)
    public void onArrivalAirport(){

        LocationSelectModel selectItem = new LocationSelectModel();
        // The arrival picker receives the current departure code, the other end of the route.
        selectItem.selectedCode = searchState.getRequest().departureCode;
        selectItem.titleRes = R.string.product_arrivalstation_uc;
        selectItem.showNearby = false;
        selectItem.isDeparture = false;
        selectItem.showAll = false;

        showSelectFragment(selectItem);

    }

    @OnClick(R.id.date_range)
    public void onDateRange(){

        SelectItem2 selectItem = new DateRangeSelectModel();
        selectItem.titleRes = R.string.product_flightstatus_uc;

        showSelectFragment(selectItem);

    }

    @OnClick(R.id.btn_swap_airports)
    public void onSwapClicked(){

        // The model swaps its stored airports, and the fields are then set from the swapped names
        // so the screen matches the request.
        searchState.swapAirports();
        tvDepartureAirport.setText(searchState.getRequest().departureName);
        tvArrivalAirport.setText(searchState.getRequest().arrivalName);

    }

    @OnClick(R.id.iv_back)
    @Override
    public void onBackPressed() {

        // Also bound to the iv_back view. While a picker fragment is showing, back closes it
        // instead of leaving the screen.
        if (getSupportFragmentManager().findFragmentById(R.id.fl_main_fragment_container) != null)
            dismissSelection();
        else
            super.onBackPressed();

    }

    @Override
    public void onItemSelected(SelectItem2 select, Object object) {

        // Ignores picks that arrive after the activity is destroyed.
        if (isDestroyed())
            return;

        // A null object updates nothing, but the picker is still dismissed below.
        if ((select instanceof LocationSelectModel) && (object != null)){

            LocationSelectModel locationSelect = (LocationSelectModel)select;
            AirportModel airport = (AirportModel)object;

            if (locationSelect.isDeparture) {
                // The airport's getTLC value is stored as the code that searches use, and its name
                // is used for display and the swap state.
                searchState.getRequest().departureCode = airport.getTLC();
                searchState.getRequest().departureName = airport.getName();
                tvDepartureAirport.setText(airport.getName());
            } else {
                searchState.getRequest().arrivalCode = airport.getTLC();
                searchState.getRequest().arrivalName = airport.getName();
                tvArrivalAirport.setText(airport.getName());
            }

        } else if ((select instanceof DateRangeSelectModel) && (object != null)){

            // Maps the chosen label back to its key by position; for example, picking rangeList[1]
            // stores "date_tomorrow". If nothing matches, dateRange stays as it was while the
            // label still changes.
            for (int i = 0; i < rangeList.length; i++)
                if (rangeList[i].equals(object.toString()))
                    searchState.getRequest().dateRange = dateKeys[i];

            tvStatusDateRange.setText(object.toString());

        }

        // The picker is closed and the button re-checked before the swap state is refreshed from
        // the updated names.
        dismissSelection();
        updateSwapState();

    }

}
