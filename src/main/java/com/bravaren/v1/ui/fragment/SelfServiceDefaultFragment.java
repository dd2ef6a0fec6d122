/*
 * Shows the status screen for a booking with a cancelled flight. newInstance stores the record
 * locator, last name and confirmation id as arguments. onCreateView binds the views and starts a
 * background fetch of the booking, and the callback passes the result to handleModel. A null
 * result or an error shows a no-connection dialog. Otherwise the journey view receives the model,
 * and the option text and contact containers are chosen from the booking source. Button taps reach
 * the host activity only when it implements DefaultNavigationListener.
 */
package com.bravaren.v1.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bravaren.v1.ui.customview.EwCustomTextView;
import com.bravaren.v1.ui.customview.JourneyView;
import com.bravaren.v1.ui.dialog.AlertDialogs;
import com.renrilor.android.Renrilor;
import com.renrilor.android.R;

import app.data.remote.service.SelfServiceService;
import app.data.remote.service.model.JourneyModel;

public class SelfServiceDefaultFragment extends Fragment {
    @BindView(R.id.jv_canceled_flight) JourneyView jvCanceledFlight;
    @BindView(R.id.tv_options_header) EwCustomTextView optionsHeader;
    @BindView(R.id.tv_alternative_header_text) EwCustomTextView optionHeaderText;
    @BindView(R.id.vg_contact_container) ViewGroup contactContainer;
    @BindView(R.id.vg_contact_container_to) ViewGroup contactContainerTO;
    private SelfServiceService service;
    private JourneyModel model;
    /**
     * This stays null when the host does not implement DefaultNavigationListener, and clickFaq and
     * clickNext then do nothing.
     */
    private DefaultNavigationListener navigationListener;
    private Unbinder unbinder;

    private void showConnectionError() {
        AlertDialogs.showMessage(getActivity(), R.string.global_errortext_noconnection_uc, 0);
    }

    /**
     * A null model is treated like a failed request: the dialog is shown and the views are left as
     * they were.
     */
    private void handleModel(JourneyModel model) {
        this.model = model;

        if (this.model == null) {
            showConnectionError();
        } else {
            jvCanceledFlight.setModel(model);

            showStatusOptions();
        }
    }

    public static SelfServiceDefaultFragment newInstance(String recordLocator, String lastName, String confirmationId) {
        SelfServiceDefaultFragment fragment = new SelfServiceDefaultFragment();
        fragment.saveArguments(recordLocator, lastName, confirmationId);
        return fragment;
    }

    /**
     * contactContainer is made visible first, and the booking-source branch may then hide it
     * again. For example, bookingSource 3 ends with contactContainer gone and contactContainerTO
     * visible, while 4 or any other value leaves contactContainer visible and hides
     * contactContainerTO.
     */
    private void showStatusOptions() {
        optionsHeader.setText(R.string.module_selfservice_alternatives_options_status99_headline);

        contactContainer.setVisibility(View.VISIBLE);

        // 4: GDS booking, 3: tour operator booking
        switch (model.bookingSource) {
            case 4:
                showGdsOptions();
                break;
            case 3:
                showTravelOptions();
                break;
            default:
                showDefaultOptions();
                break;
        }
    }

    /**
     * The keys written here must match the ones loadData reads. On a freshly built fragment
     * getArguments() is null, so the new bundle is set. If arguments already exist, that bundle is
     * cleared and refilled in place.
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
     * The arguments are read inside the task when it runs on the executor, not when it is
     * submitted. The callback is handed this fragment and reports back through handleModel or
     * showConnectionError.
     */
    private void loadData() {
        Renrilor.getExecutor().execute(() -> service.fetchBooking(getArguments().getString("recordlocator"),
                getArguments().getString("lastname"),
                getArguments().getString("confirmationid"),
                new DefaultDataCallback(this)));
    }

    private void showGdsOptions() {
        optionHeaderText.setText(R.string.module_selfservice_alternatives_options_gds_status99_text);
        contactContainer.setVisibility(View.VISIBLE);
        contactContainerTO.setVisibility(View.GONE);
    }

    private void showDefaultOptions() {
        optionHeaderText.setText(R.string.module_selfservice_alternatives_options_status99_text);
        contactContainer.setVisibility(View.VISIBLE);
        contactContainerTO.setVisibility(View.GONE);
    }

    private void showTravelOptions() {
        optionHeaderText.setText(R.string.module_selfservice_alternatives_options_to_status99_text);
        contactContainer.setVisibility(View.GONE);
        contactContainerTO.setVisibility(View.VISIBLE);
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

        // Because of the instanceof check, attaching to any other context is allowed and simply
        // leaves navigationListener unset.
        if (context instanceof DefaultNavigationListener) {
            navigationListener = (DefaultNavigationListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_selfservice_default, container, false);
        unbinder = ButterKnife.bind(this, view);
        service = new SelfServiceService();

        loadData();

        return view;
    }

    @Override
    public void onDestroyView() {
        // The null check stops a repeated onDestroyView from calling unbind on an already cleared
        // binder, which would throw.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }

        super.onDestroyView();
    }

    public interface DefaultNavigationListener {
        void onFaq();

        void onNext();

    }

    /**
     * As a static nested class it holds no implicit reference to the enclosing fragment. The
     * fragment given to the constructor goes to the superclass, and both outcomes are dispatched
     * through withFragment.
     */
    private static final class DefaultDataCallback extends WeakFragmentCallback<SelfServiceDefaultFragment> implements SelfServiceService.Callback {
        DefaultDataCallback(SelfServiceDefaultFragment fragment) {
            super(fragment);
        }

        @Override
        public void onSuccess(JourneyModel model) {
            withFragment(f -> f.handleModel(model));
        }

        @Override
        public void onError() {
            withFragment(SelfServiceDefaultFragment::showConnectionError);
        }
    }
}
