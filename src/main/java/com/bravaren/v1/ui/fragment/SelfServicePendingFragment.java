/*
 * Shows the status screen for a booking whose replacement flight is pending. newInstance stores
 * the booking identifiers as arguments, onCreateView binds views and fetches the booking in the
 * background, and the callback hands the result to handleModel. With a model, the screen shows the
 * cancelled journey, the headline texts and the origin and destination of the pending flight. A
 * null model or an error shows a no-connection dialog. Taps on FAQ, next and alternatives reach
 * the host only when it implements PendingNavigationListener.
 */
package com.bravaren.v1.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bravaren.v1.ui.customview.EwCustomTextView;
import com.bravaren.v1.ui.customview.FlightAirportsView;
import com.bravaren.v1.ui.customview.JourneyView;
import com.bravaren.v1.ui.dialog.AlertDialogs;
import com.renrilor.android.Renrilor;
import com.renrilor.android.R;
import com.renrilor.android.models.AirportModel;

import app.data.remote.service.SelfServiceService;
import app.data.remote.service.model.FlightAirportsModel;
import app.data.remote.service.model.FlightRoute;
import app.data.remote.service.model.JourneyModel;

public class SelfServicePendingFragment extends Fragment {
    @BindView(R.id.jv_canceled_flight) JourneyView canceledFlight;
    @BindView(R.id.tv_options_header) EwCustomTextView optionsHeader;
    @BindView(R.id.tv_alternative_header_text) EwCustomTextView optionHeaderText;
    @BindView(R.id.tv_options_header_2) EwCustomTextView optionsHeader2;
    @BindView(R.id.fav_pending_flight) FlightAirportsView pendingFlightAirportsView;
    @BindView(R.id.ectv_pending_flight_text) EwCustomTextView pendingFlightText;

    private Unbinder unbinder;
    private SelfServiceService service;
    private JourneyModel model;
    private PendingNavigationListener navigationListener;

    /**
     * Only the first leg's departure and the last leg's arrival are used, so a route A to B to C
     * is shown as A to C. Every other constructor argument is null.
     */
    private FlightAirportsModel createAirportsModel(FlightRoute flightRoute) {
        AirportModel departure = new AirportModel(flightRoute.getFirstLeg().departureCode, flightRoute.getFirstLeg().departureName);
        AirportModel arrival = new AirportModel(flightRoute.getLastLeg().arrivalCode, flightRoute.getLastLeg().arrivalName);

        return new FlightAirportsModel(departure, null, arrival, null,
                null, null, null, null,
                null, null, null);
    }

    private void showConnectionError() {
        AlertDialogs.showMessage(getActivity(), R.string.global_errortext_noconnection_uc, 0);
    }

    /**
     * A null model is handled like a failed request, and the views are not touched.
     */
    private void handleModel(JourneyModel model) {
        this.model = model;

        if (this.model == null) {
            showConnectionError();
        } else {
            canceledFlight.setModel(model);

            showPendingOptions();
        }
    }

    public static SelfServicePendingFragment newInstance(String recordLocator, String lastName, String confirmationId) {
        SelfServicePendingFragment fragment = new SelfServicePendingFragment();
        fragment.saveArguments(recordLocator, lastName, confirmationId);
        return fragment;
    }

    /**
     * model.pendingFlight is dereferenced in createAirportsModel, so it must be set whenever this
     * runs.
     */
    private void showPendingOptions() {
        optionsHeader.setText(R.string.module_selfservice_alternatives_pending_headline);

        String textPattern = getString(R.string.module_selfservice_alternatives_pending_text);
        String pendingFlightPattern = getString(R.string.module_selfservice_alternatives_pending__s_text);

        // The pending-flight string is wrapped in bold tags and substituted into the text pattern,
        // and Html.fromHtml turns the tags into bold styling. For a pattern "Your flight %s" and
        // flight text "X", the view shows "Your flight X" with X in bold. If the pattern has no
        // placeholder, the bold text is dropped, because String.format ignores extra arguments.
        optionHeaderText.setText(Html.fromHtml(String.format(
                textPattern, "<b>" + pendingFlightPattern + "</b>")));
        optionsHeader2.setText(R.string.module_selfservice_alternatives_pending_headline2);

        pendingFlightAirportsView.setModel(createAirportsModel(model.pendingFlight));
        pendingFlightAirportsView.setVisibility(View.VISIBLE);
        pendingFlightText.setVisibility(View.VISIBLE);
    }

    /**
     * The keys must match those read in loadData. A new fragment has no arguments, so the bundle
     * is set. Otherwise the existing bundle is cleared and refilled.
     */
    private void saveArguments(String recordLocator, String lastName, String confirmationId) {
        Bundle arguments = new Bundle();
        arguments.putString("recordlocator", recordLocator);
        arguments.putString("lastname", lastName);
        arguments.putString("confirmationid", confirmationId);
        if (getArguments() != null) {
            getArguments().clear();
            getArguments().putAll(arguments);
        } else {
            setArguments(arguments);
        }
    }

    /**
     * The arguments are read when the task runs on the executor. PendingDataCallback is handed
     * this fragment and reports back through handleModel or showConnectionError.
     */
    private void loadData() {
        Renrilor.getExecutor().execute(() -> service.fetchBooking(getArguments().getString("recordlocator"),
                                                    getArguments().getString("lastname"),
                                                    getArguments().getString("confirmationid"),
                                                    new PendingDataCallback(this)));
    }

    @OnClick public void clickAlternatives() {
        if (navigationListener != null) {
            navigationListener.onAlternatives();
        }
    }

    @OnClick public void clickFaq() {
        if (navigationListener != null) {
            navigationListener.onFaq();
        }
    }

    @OnClick public void clickNext() {
        if (navigationListener != null) {
            navigationListener.onNext();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Any host that does not implement PendingNavigationListener leaves navigationListener
        // null, and the three click handlers then do nothing.
        if (context instanceof PendingNavigationListener) {
            navigationListener = (PendingNavigationListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_selfservice_pending, container, false);
        unbinder = ButterKnife.bind(this, view);
        service = new SelfServiceService();

        loadData();

        return view;
    }

    @Override
    public void onDestroyView() {
        // The null check stops a repeated onDestroyView from unbinding an already cleared binder,
        // which would throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }

        super.onDestroyView();
    }

    public interface PendingNavigationListener {
        void onFaq();

        void onNext();

        void onAlternatives();
    }

    /**
     * As a static nested class it carries no implicit reference to the enclosing fragment. Both
     * outcomes are dispatched through withFragment using the fragment passed to the superclass.
     */
    private static final class PendingDataCallback extends WeakFragmentCallback<SelfServicePendingFragment> implements SelfServiceService.Callback {
        PendingDataCallback(SelfServicePendingFragment fragment) {
            super(fragment);
        }

        @Override
        public void onSuccess(JourneyModel model) {
            withFragment(f -> f.handleModel(model));
        }

        @Override
        public void onError() {
            withFragment(SelfServicePendingFragment::showConnectionError);
        }
    }
}
