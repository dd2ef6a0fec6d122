/*
 * Shows a low-fare calendar where the user picks departure and arrival airports, one-way or
 * return, and a day on each month slider, then books the chosen dates. Airport, passenger and
 * trip-type state lives in the SearchController, while the chosen days live in outgoingSelection
 * and returnSelection. Fare loads run on the background executor and report through
 * LowFareCallback, which posts each result back to the UI thread. Loaded months are stored per
 * direction in monthsByDirection. After each load or day choice, refreshCalendars recomputes which
 * days can be picked and updatePrice shows the total and enables booking. onCreate seeds default
 * stations, and every onResume reloads fares when both station codes are set.
 */
package com.bravaren.v1.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bravaren.v1.ui.adapter.MonthViewModelAdapter;
import com.bravaren.v1.ui.customview.EwCustomButton;
import com.bravaren.v1.ui.customview.EwCustomSwitcher;
import com.bravaren.v1.ui.customview.EwCustomTextField;
import com.bravaren.v1.ui.customview.EwCustomTextView;
import com.bravaren.v1.ui.fragment.SelectFragment;
import com.bravaren.v1.ui.utilities.KeyboardUtils;
import com.renrilor.android.Renrilor;
import com.renrilor.android.R;
import com.renrilor.android.common.LocaleHelper;
import com.renrilor.android.models.AirportModel;
import com.renrilor.android.presentation.view.CalendarSlider;
import com.renrilor.android.presentation.view.MonthView;

import app.lib.main.common.format.PassengerTextFormatter;
import app.lib.main.common.logging.ErrorLogger;
import app.lib.main.domain.SearchController;
import app.lib.main.domain.model.DayPrice;
import app.lib.main.domain.model.LocationSelectModel;
import app.lib.main.domain.model.MonthModel;
import app.lib.main.domain.model.SearchState;
import app.lib.main.domain.model.SelectOptions;
import app.lib.main.domain.model.ToolbarConfig;
import app.lib.main.navigation.IntentFactory;
import app.lib.shared.ui.view.widget.binding.SwapButtonBinder;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Collections;
import java.util.Currency;
import java.util.List;
import java.util.Objects;

import org.threeten.bp.LocalDate;
import org.threeten.bp.YearMonth;

/**
 * Implements the day-click listener for both sliders and the airport-selection listener; both feed
 * the controller state and the two selection fields.
 */
public class LowFareCalendarActivity extends ToolbarActivity implements
        MonthView.OnDayClickListener, SelectFragment.ItemSelectionListener<LocationSelectModel, AirportModel> {

    @BindView(R.id.et_departure_airport)
    EwCustomTextField tvDepartureAirport;
    @BindView(R.id.et_arrival_airport)
    EwCustomTextField tvArrivalAirport;
    @BindView(R.id.et_passengers_number)
    EwCustomTextField tvPassengersNumber;
    @BindView(R.id.container)
    ScrollView container;
    @BindView(R.id.rg_searchtabs)
    EwCustomSwitcher rgSearchTabs;
    @BindView(R.id.outgoing_slider)
    CalendarSlider outgoingSlider;
    @BindView(R.id.return_slider)
    CalendarSlider returnSlider;
    @BindView(R.id.ll_searchresult_content)
    LinearLayout llSearchresultContent;
    @BindView(R.id.title_return)
    EwCustomTextView titleReturn;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.btn_update)
    EwCustomButton btnUpdate;
    @BindView(R.id.book)
    EwCustomButton bookButton;
    @BindView(R.id.final_price)
    EwCustomTextView finalPrice;
    @BindView(R.id.iv_swap_airports)
    ImageView btnSwapAirports;
    @BindString(R.string.final_total_text_with_price)
    String finalPriceText;

    private MonthViewModelAdapter outgoingAdapter;
    private MonthViewModelAdapter returnAdapter;
    private SearchController searchController;
    /**
     * A one-month list built from the current YearMonth; both sliders are handed this same
     * instance while real months load or after a reset.
     */
    private final List<MonthModel> currentMonths;
    // month lists per direction: 0 = outbound, 1 = return
    private final SparseArray<List<MonthModel>> monthsByDirection;
    /**
     * book() dereferences this without a check; it relies on the book button being enabled only
     * when showTotalPrice found every passed selection non-null.
     */
    private DayPrice outgoingSelection;
    private DayPrice returnSelection;
    private Unbinder unbinder;

    /**
     * The adapters are built with 0 and 1, the same values used as direction keys in
     * monthsByDirection and selectDay.
     */
    public LowFareCalendarActivity() {
        outgoingAdapter = new MonthViewModelAdapter(this, 0);
        returnAdapter = new MonthViewModelAdapter(this, 1);
        currentMonths = Collections.singletonList(SearchController.createMonth(YearMonth.now()));
        monthsByDirection = new SparseArray<>();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Set before super.onCreate so the layout is known before the base class runs its
        // onCreate; ButterKnife binds only after that, once the views exist.
        setLayoutResource(R.layout.lowfare_layout);
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);
        searchController = new SearchController();
        setToolbarLayout(new ToolbarConfig(true, false, true, R.string.product_lowfarecalendar_uc, false, false));
        // Seeds the controller with the default station names and codes from resources;
        // onRestoreInstanceState may replace this state afterwards.
        searchController.restoreState(new SearchState(
                getResources().getString(R.string.module_lowfarecalendar_text_value_defaultdeparturestation),
                getResources().getString(R.string.module_lowfarecalendar_text_value_defaultarrivalstation),
                getResources().getString(R.string.module_lowfarecalendar_text_value_defaultdeparturestationtlc),
                getResources().getString(R.string.module_lowfarecalendar_text_value_defaultarrivalstationtlc)
        ));
        tvDepartureAirport.setText(searchController.getState().departureName);
        tvArrivalAirport.setText(searchController.getState().arrivalName);
        updateSwapButton();
        updatePassengerText();

        // Both sliders start on the placeholder month until a fare load supplies real months.
        outgoingSlider.setIndicatorVisible(false);
        outgoingSlider.setAdapter(outgoingAdapter);
        outgoingSlider.setItems(currentMonths);
        returnSlider.setIndicatorVisible(false);
        returnSlider.setAdapter(returnAdapter);
        returnSlider.setItems(currentMonths);
        // The switcher defaults to return trip, and updateTripType then shows the return slider
        // and sets the plural book label.
        rgSearchTabs.setCheckedByName(getResources().getString(R.string.module_searchform_text_switch_outboundandreturn));
        updateTripType();

        // Clearing a field also clears that end in the controller and hides results; the null
        // check keeps the listener from reaching a controller that is not yet set up.
        tvDepartureAirport.setOnClearTextListener(() -> {
            if (searchController != null) {
                searchController.clearDeparture();
                hideResults();
                updateSwapButton();
            }
        });
        tvArrivalAirport.setOnClearTextListener(() -> {
            if (searchController != null) {
                searchController.clearArrival();
                hideResults();
                updateSwapButton();
            }
        });

        // The passengers field gets no clear action, so only its text is shown.
        tvPassengersNumber.setClearable(false);
    }

    /**
     * Android calls this after onCreate and before onResume, so the state restored under the
     * "LowFareCalendar" key is what refreshFromModel sees on resume.
     */
    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (searchController != null) {
            searchController.restoreState(savedInstanceState.getParcelable("LowFareCalendar"));
        }
    }

    /**
     * Adapters are cleared and nulled so that refreshCalendars skips notifying them after
     * destruction.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (outgoingAdapter != null) {
            if (outgoingSlider != null) {
                outgoingAdapter.clearItems();
            }
            outgoingAdapter = null;
        }
        if (returnAdapter != null) {
            if (returnSlider != null) {
                returnAdapter.clearItems();
            }
            returnAdapter = null;
        }
        // ButterKnife sets the bound view fields back to null here, which is why the late
        // callbacks check each view for null.
        unbinder.unbind();
    }

    /**
     * Each resume refreshes the fields from the model and reloads fares when both codes are set,
     * so returning to the screen refetches prices.
     */
    @Override
    public void onResume() {
        super.onResume();
        container.requestFocus();
        refreshFromModel();
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        outState.putParcelable("LowFareCalendar", searchController.getState());
        super.onSaveInstanceState(outState);
    }

    /**
     * Passes the current departure code in model.airports (the departure picker passes the arrival
     * code) and does not allow an empty choice.
     */
    @OnClick
    public void onArrivalAirport() {
        final LocationSelectModel model = new LocationSelectModel();
        model.airports = searchController.getState().departureCode;
        model.titleResId = R.string.product_arrivalstation_uc;
        model.allowEmpty = false;
        model.isDeparture = false;
        model.allowSwap = false;
        showAirportSelector(model);
    }

    /**
     * While the airport selector fragment is shown, back closes it and restores focus instead of
     * leaving the activity.
     */
    @Override
    @OnClick
    public void onBackPressed() {
        final Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_main_fragment_container);
        if (fragment != null) {
            closeFragmentAndFocus();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * A null returnSelection yields a one-way query. If IntentFactory returns no intent, the
     * failure is logged and nothing is started.
     */
    @OnClick
    void book() {
        final LocalDate departDate = outgoingSelection.date;
        final LocalDate returnDate = returnSelection != null ? returnSelection.date : null;
        final Intent intent = IntentFactory.createIntent("booking_search", null, searchController.buildBookingQuery(departDate, returnDate));
        if (null != intent) {
            startActivity(intent);
        } else {
            ErrorLogger.getInstance().logError(-1, null, "Intent null in LowFareCalendarActivity book", LowFareCalendarActivity.class.getName());
        }
    }

    @OnClick
    public void onDepartureAirport() {
        final LocationSelectModel model = new LocationSelectModel();
        model.airports = searchController.getState().arrivalCode;
        model.titleResId = R.string.product_departurestation_uc;
        model.allowEmpty = true;
        model.isDeparture = true;
        model.allowSwap = false;
        showAirportSelector(model);
    }

    /**
     * updateTripType runs first so state.returnTrip is current before updatePrice reads it.
     * Switching to one-way drops the return day and recomputes selectability and the total.
     */
    @OnClick
    public void onSearchTabClick() {
        updateTripType();
        if (rgSearchTabs.getCheckedText().equals(getResources().getString(R.string.module_searchform_text_switch_outboundandreturn))) {
            loadPricesIfStationsSet();
        } else {
            returnSelection = null;
            refreshCalendars();
            updatePrice();
        }
    }

    /**
     * Resets only the return slider and fetches prices for the outbound months stored under key 0;
     * before any outbound load, get(0) is null and that null goes to buildRequest. Unlike
     * refreshFromModel, only null codes are checked, not empty ones.
     */
    private void loadPricesIfStationsSet() {
        if (searchController.getState().departureCode != null && searchController.getState().arrivalCode != null) {
            showLoadingState();
            returnSlider.setItems(currentMonths);
            fetchOutgoingPrices();
        } else {
            btnUpdate.setEnabled(false);
        }
    }

    /**
     * Both chosen days are dropped, because the reloaded calendars are fetched for the swapped
     * route.
     */
    @OnClick
    public void onSwapClicked() {
        searchController.swapAirports();
        tvDepartureAirport.setText(searchController.getState().departureName);
        tvArrivalAirport.setText(searchController.getState().arrivalName);
        outgoingSelection = null;
        returnSelection = null;
        reloadLowFares();
    }

    /**
     * Joins the adult, child and infant counts with " / " separators.
     */
    private void updatePassengerText() {
        final String passengerText = PassengerTextFormatter.format(searchController.getState().adults,
                searchController.getState().children, searchController.getState().infants, " / ");
        tvPassengersNumber.setText(passengerText);
    }

    private void updateSwapButton() {
        SwapButtonBinder.bindSwapButton(btnSwapAirports,
                searchController.getState().departureName,
                searchController.getState().arrivalName);
    }

    /**
     * Snapshots the current counts into a PassengerSelection with an empty label.
     */
    @OnClick
    void pickPassengers() {
        final SearchState searchState = searchController.getState();
        openPassengerPicker(new PassengerSelection(searchState.adults, searchState.children, searchState.infants));
    }

    /**
     * Ignored once the activity is destroyed. A null airport only closes the selector. Selections
     * are cleared and fares reloaded only when the controller reports that a reload is needed.
     */
    @Override
    public void onItemSelected(LocationSelectModel model, AirportModel airport) {
        if (!isDestroyed()) {
            if (null != airport) {
                if (model.isDeparture) {
                    searchController.setDeparture(airport.getName(), airport.getTLC());
                    tvDepartureAirport.setText(searchController.getState().departureName);
                } else {
                    searchController.setArrival(airport.getName(), airport.getTLC());
                    tvArrivalAirport.setText(searchController.getState().arrivalName);
                }
                if (searchController.needsReload()) {
                    outgoingSelection = null;
                    returnSelection = null;
                    reloadLowFares();
                }
            }
            closeFragmentAndFocus();
            updateSwapButton();
        }
    }

    /**
     * Clears both fields and both ends of the state but leaves the chosen days and the calendars
     * untouched.
     */
    @OnClick
    public void resetInputFields() {
        tvDepartureAirport.clearText();
        searchController.clearDeparture();
        tvArrivalAirport.clearText();
        searchController.clearArrival();
        updateSwapButton();
        hideResults();
    }

    /**
     * Null or unavailable days are ignored, so clicks on them change no selection.
     */
    @Override
    public void onDaySelected(final int direction, final DayPrice day) {
        if (day != null && day.isAvailable()) {
            selectDay(direction, day);
        }
    }

    @OnClick
    void updateLowFareOnClick() {
        reloadLowFares();
    }

    /**
     * Logs, then takes the same finish path as a successful load so the spinner hides and the tabs
     * are enabled again.
     */
    private void onFetchError() {
        ErrorLogger.getInstance().logError(-1, null, "Error LowFareCalendarActivity fare loading failed", LowFareCalendarActivity.class.getName());
        onPriceLoadFinished();
    }

    /**
     * If either code is null or empty, the results, price and spinner are hidden and no fetch
     * starts; otherwise a full reload runs.
     */
    private void refreshFromModel() {
        if (searchController != null && searchController.getState() != null) {
            tvDepartureAirport.setText(searchController.getState().departureName);
            tvArrivalAirport.setText(searchController.getState().arrivalName);
            updateSwapButton();
            updatePassengerText();
            if (searchController.getState().arrivalCode == null || searchController.getState().arrivalCode.isEmpty() ||
                    searchController.getState().departureCode == null || searchController.getState().departureCode.isEmpty()) {
                btnUpdate.setEnabled(false);
                llSearchresultContent.setVisibility(View.GONE);
                finalPrice.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                return;
            }
            reloadLowFares();
        }
    }

    /**
     * Leaves the spinner and the final price visibility as they were.
     */
    private void hideResults() {
        llSearchresultContent.setVisibility(View.GONE);
        btnUpdate.setEnabled(false);
    }

    /**
     * Maps the euro, pound and dollar symbols to their ISO codes; any other text is passed as an
     * ISO code, and Currency.getInstance throws IllegalArgumentException for an unknown one, which
     * showTotalPrice catches. Null or empty text falls back to the app locale's currency, e.g. ""
     * gives the currency of the app locale.
     */
    private Currency parseCurrency(final String substring) {
        if (substring != null && !substring.isEmpty()) {
            Currency currency;
            switch (substring) {
                case "\u20ac":
                    currency = Currency.getInstance("EUR");
                    break;
                case "\u00a3":
                    currency = Currency.getInstance("GBP");
                    break;
                case "$":
                    currency = Currency.getInstance("USD");
                    break;
                default:
                    currency = Currency.getInstance(substring);
                    break;
            }
            return currency;
        }
        return Currency.getInstance(LocaleHelper.getLocale());
    }

    /**
     * Posted to the UI thread because the loads run on the background executor; the null checks
     * cover views already unbound by onDestroy.
     */
    private void onPriceLoadFinished() {
        runOnUiThread(() -> {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            if (btnUpdate != null) {
                // The update button stays disabled unless both codes are non-null.
                btnUpdate.setEnabled(searchController != null && searchController.getState().departureCode != null && searchController.getState().arrivalCode != null);
            }

            if (rgSearchTabs != null) {
                rgSearchTabs.setEnabled(true);
            }
        });
    }

    /**
     * Stores the months under key 0 before showing them. A still-held outbound day is reapplied
     * through selectDay, so selectability and price are recomputed against the new months.
     */
    private void onOutgoingMonthsLoaded(final List<MonthModel> months) {
        runOnUiThread(() -> {
            if (monthsByDirection != null) {
                monthsByDirection.put(0, months);
            }
            if (outgoingSlider != null) {
                outgoingSlider.setItems(months);
            }
            if (outgoingSelection != null) {
                selectDay(0, outgoingSelection);
            }
        });
    }

    /**
     * Same as the outbound path but for key 1 and the return slider and return day.
     */
    private void onReturnMonthsLoaded(final List<MonthModel> months) {
        runOnUiThread(() -> {
            if (monthsByDirection != null) {
                monthsByDirection.put(1, months);
            }
            if (returnSlider != null) {
                returnSlider.setItems(months);
            }
            if (returnSelection != null) {
                selectDay(1, returnSelection);
            }
        });
    }

    /**
     * Removes the selector fragment, returns focus to the scroll container and hides the keyboard
     * for whatever view then has focus.
     */
    private void closeFragmentAndFocus() {
        removeFragment(R.id.fl_main_fragment_container);
        if (container != null) {
            container.requestFocus();
        }
        KeyboardUtils.hideKeyboard(getCurrentFocus());
    }

    /**
     * Each load gets a new callback that holds the activity only weakly, so a pending load does
     * not keep a finished activity alive.
     */
    private void fetchLowFares() {
        Renrilor.getBackgroundExecutor()
                .execute(() -> searchController.loadMonths(new LowFareCallback(this)));
    }

    private void fetchOutgoingPrices() {
        Renrilor.getBackgroundExecutor()
                .execute(() -> searchController.fetchPrices(searchController.buildRequest(monthsByDirection.get(0)),
                        new LowFareCallback(this)));
    }

    /**
     * The trip type is decided by comparing the switcher's checked label with the return-trip
     * string, so it depends on that label text.
     */
    private void updateTripType() {
        final boolean returnTicket = rgSearchTabs.getCheckedText().equals(getResources().getString(R.string.module_searchform_text_switch_outboundandreturn));
        searchController.setReturnTrip(returnTicket);
        returnSlider.setVisibility(returnTicket ? View.VISIBLE : View.GONE);
        titleReturn.setVisibility(returnTicket ? View.VISIBLE : View.GONE);
        bookButton.setText(returnTicket ? R.string.product_bookflights_uc : R.string.product_bookflight_uc);
    }

    /**
     * Hides and blanks the price and disables booking and the tab switcher; onPriceLoadFinished
     * re-enables the tabs, and only showTotalPrice re-enables booking.
     */
    private void showLoadingState() {
        llSearchresultContent.setVisibility(View.VISIBLE);
        finalPrice.setVisibility(View.GONE);
        finalPrice.setText(null);
        bookButton.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        rgSearchTabs.setEnabled(false);
    }

    /**
     * An outbound day after the chosen return day clears the return day; e.g. outbound 12th with
     * return 10th leaves no return. A return day before the outbound day, or with no outbound
     * chosen, clears the outbound day. The same date on both sides is kept, since isAfter and
     * isBefore are false for equal dates.
     */
    private void selectDay(final int direction, final DayPrice day) {
        switch (direction) {
            case 0:
                outgoingSelection = day;
                if (returnSelection != null && day.date.isAfter(returnSelection.date)) {
                    returnSelection = null;
                }
                // Moves the return slider forward to the outbound page when it lags behind; it is
                // never moved back.
                if (returnSlider.getCurrentPage() < outgoingSlider.getCurrentPage()) {
                    returnSlider.goToPage(outgoingSlider.getCurrentPage());
                }
                break;
            case 1:
                returnSelection = day;
                if (outgoingSelection == null || day.date.isBefore(outgoingSelection.date)) {
                    outgoingSelection = null;
                }
                break;
        }
        refreshCalendars();
        updatePrice();
    }

    /**
     * Sums the prices only if every passed selection is non-null and all share one currency
     * string; e.g. 49.99 and 30.01 both in "EUR" give 80.00 formatted as euros. On a null or
     * mismatched entry the loop stops, the price stays hidden and booking stays disabled.
     */
    private void showTotalPrice(final DayPrice... selections) {
        boolean validPrices = false;
        BigDecimal total = BigDecimal.ZERO;
        String stringCurrency = "";
        if (selections != null && selections.length > 0) {
            validPrices = true;
            for (final DayPrice selection : selections) {
                if ((selection == null) || (!stringCurrency.isEmpty() && !stringCurrency.equals(selection.currency))) {
                    validPrices = false;
                    break;
                } else {
                    ErrorLogger.getInstance().logDebug(-1, null, selection.price.toPlainString(), LowFareCalendarActivity.class.getName());
                    stringCurrency = selection.currency;
                    total = total.add(selection.price);
                }
            }
            try {
                final Currency currency = parseCurrency(stringCurrency);
                // Formatting uses the default locale's currency pattern, with only the currency
                // symbol replaced.
                final NumberFormat currencyFormat = NumberFormat.getCurrencyInstance();
                currencyFormat.setCurrency(currency);
                stringCurrency = currencyFormat.format(total);
            } catch (IllegalArgumentException | NullPointerException e) {
                stringCurrency = "";
                ErrorLogger.getInstance().logError(-1, e, "Error LowFareCalendarActivity showPrice could not format currency", LowFareCalendarActivity.class.getName());
            }
            if (finalPrice != null) {
                // The formatted amount fills the placeholder in the final-total string, formatted
                // with the app locale.
                finalPrice.setText(String.format(LocaleHelper.getLocale(), finalPriceText, stringCurrency));
            }
        }
        if (finalPrice != null) {
            finalPrice.setVisibility(validPrices ? View.VISIBLE : View.GONE);
        }
        if (bookButton != null) {
            bookButton.setEnabled(validPrices);
        }
    }

    /**
     * Opens the selection fragment in the main container; its result comes back through
     * onItemSelected.
     */
    private void showAirportSelector(final SelectOptions selection) {
        if (null != container) {
            container.requestFocus();
        }
        commitFragment(R.id.fl_main_fragment_container, SelectFragment.newInstance(selection));
    }

    /**
     * Only moves focus to the container; no picker is shown and the selection is not used.
     */
    private void openPassengerPicker(final PassengerSelection selection) {
        if (null != container) {
            container.requestFocus();
        }
    }

    /**
     * For each loaded direction, marks return months before the outbound month with state 1 and
     * later ones with 0 (only while an outbound day is set), then recomputes each day's selectable
     * flag from both chosen dates.
     */
    private void refreshCalendars() {
        final LocalDate outgoing = outgoingSelection == null ? null : outgoingSelection.date;
        final LocalDate ret = returnSelection == null ? null : returnSelection.date;
        for (int i = 0; i < monthsByDirection.size(); i++) {
            final int direction = monthsByDirection.keyAt(i);

            for (final MonthModel month : monthsByDirection.valueAt(i)) {
                // on the return calendar, months before the outbound month are marked
                if (direction == 1 && outgoing != null) {
                    month.state = month.yearMonth.isBefore(YearMonth.from(outgoing)) ? 1 : 0;
                }
                for (final DayPrice day : month.days) {
                    day.selectable = DayPrice.computeSelectable(day.date, outgoing, ret, direction == 0);
                }
            }
        }
        if (outgoingAdapter != null) {
            outgoingAdapter.notifyDataSetChanged();
        }
        if (returnAdapter != null) {
            returnAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads returnTrip as last set by updateTripType to decide whether the return day is part of
     * the total.
     */
    private void updatePrice() {
        if (searchController.getState().returnTrip) {
            showTotalPrice(outgoingSelection, returnSelection);
        } else {
            showTotalPrice(outgoingSelection);
        }
    }

    /**
     * Both sliders fall back to the placeholder month before loadMonths runs; only null codes
     * block the load.
     */
    private void reloadLowFares() {
        if (searchController.getState().departureCode != null && searchController.getState().arrivalCode != null) {
            showLoadingState();
            outgoingSlider.setItems(currentMonths);
            returnSlider.setItems(currentMonths);
            fetchLowFares();
        } else {
            btnUpdate.setEnabled(false);
        }
    }

    /**
     * Holds the activity through a WeakReference and drops every event once it is gone or
     * destroyed; onPricesLoaded feeds the outbound slider and onReturnPricesLoaded feeds the
     * return slider.
     */
    private static final class LowFareCallback implements SearchController.Callback {
        private final WeakReference<LowFareCalendarActivity> activityRef;

        public LowFareCallback(final LowFareCalendarActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onError(final int code, final String message) {
            if (activityRef.get() != null && !activityRef.get().isDestroyed()) {
                activityRef.get().onFetchError();
            }
        }

        @Override
        public void onPricesLoaded(final List<MonthModel> months) {
            if (activityRef.get() != null && !activityRef.get().isDestroyed()) {
                activityRef.get().onOutgoingMonthsLoaded(months);
            }
        }

        @Override
        public void onReturnPricesLoaded(final List<MonthModel> months) {
            if (activityRef.get() != null && !activityRef.get().isDestroyed()) {
                activityRef.get().onReturnMonthsLoaded(months);
            }
        }

        @Override
        public void onLoadFinished() {
            if (activityRef.get() != null && !activityRef.get().isDestroyed()) {
                activityRef.get().onPriceLoadFinished();
            }
        }
    }

    /**
     * Parcel order is adults, children, infants, label, and reading must follow the same order.
     * Reading requires a non-null label, so an instance built with a null label fails with a
     * NullPointerException when read back.
     */
    public static class PassengerSelection implements Parcelable {

        public static final Creator<PassengerSelection> CREATOR = new Creator<PassengerSelection>() {
            @Override
            public PassengerSelection createFromParcel(Parcel in) {
                return new PassengerSelection(in);
            }

            @Override
            public PassengerSelection[] newArray(int size) {
                return new PassengerSelection[size];
            }
        };
        String label;
        public int infants;
        public int children;
        public int adults;

        protected PassengerSelection(Parcel in) {
            adults = in.readInt();
            children = in.readInt();
            infants = in.readInt();
            label = Objects.requireNonNull(in.readString());
        }

        public PassengerSelection(String label, int adults, int children, int infants) {
            this.label = label;
            this.adults = adults;
            this.children = children;
            this.infants = infants;
        }

        public PassengerSelection(int adults, int children, int infants) {
            this("", adults, children, infants);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(adults);
            dest.writeInt(children);
            dest.writeInt(infants);
            dest.writeString(label);
        }
    }
}
