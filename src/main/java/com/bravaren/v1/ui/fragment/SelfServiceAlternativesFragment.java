/*
 * Shows a cancelled flight and the alternatives offered for it, and lets the user pick one.
 * Loading runs in two background steps on the Renrilor executor. onCreateView starts loadOptions,
 * which asks the AlternativesInteractor for the cancelled flight. LoadCallback hands the result to
 * onFlightLoaded, which then requests the alternatives, and AlternativesCallback delivers the
 * option list and a status code. Checking a radio row reports its option id to the interactor,
 * whose onOptionSelected callback forwards it to SelfServiceActivity. The three booking strings
 * travel only through the fragment arguments, and selectedOptionId is what clickNext hands to the
 * host Listener.
 */
package com.bravaren.v1.ui.fragment;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bravaren.v1.ui.activity.SelfServiceActivity;
import com.bravaren.v1.ui.customview.Cancel2VoucherAlternativeOptionView;
import com.bravaren.v1.ui.customview.CancelAlternativeOptionView;
import com.bravaren.v1.ui.customview.EwCustomRadioGroup;
import com.bravaren.v1.ui.customview.EwCustomRadioView;
import com.bravaren.v1.ui.customview.EwCustomTextView;
import com.bravaren.v1.ui.customview.JourneyView;
import com.bravaren.v1.ui.customview.RebookAlternativeOptionView;
import com.bravaren.v1.ui.customview.RejectAlternativeOptionView;
import com.bravaren.v1.ui.customview.TrainAlternativeOptionView;
import com.bravaren.v1.ui.dialog.AlertDialogs;
import com.renrilor.android.Renrilor;
import com.renrilor.android.R;

import core.lib.domain.selfservice.model.FlightAlternativeOption;
import core.lib.domain.selfservice.model.AlternativeOption;
import core.lib.domain.selfservice.model.CancelledFlight;
import core.lib.domain.selfservice.AlternativesInteractor;

import java.util.List;

public class SelfServiceAlternativesFragment extends Fragment {

    /**
     * SelfServiceAlternativesFragment_ViewBinding assigns these fields in onCreateView and sets
     * them back to null in onDestroyView, so they are only usable while the view exists.
     */
    @BindView(R.id.jv_canceled_flight) JourneyView jv_canceledFlight;
    @BindView(R.id.tv_options_header) EwCustomTextView optionsHeader;
    @BindView(R.id.rg_alternatives_list) EwCustomRadioGroup optionsGroup;
    @BindView(R.id.tv_alternative_header_text) EwCustomTextView optionHeaderText;
    @BindView(R.id.tv_options_header_2) EwCustomTextView optionsHeader2;
    @BindView(R.id.loading_view) ImageView loadingSpinner;

    /**
     * Set in onAttach only when the host context implements Listener. Otherwise it stays null and
     * both click handlers do nothing.
     */
    private Listener listener;
    /**
     * Created anew in onCreateView, so every view creation also restarts both loads.
     */
    private AlternativesInteractor presenter;
    private Unbinder unbinder;
    /**
     * Stored for setHeaderForStatus, which reads isToStatus for status 1. Alternatives are
     * requested only after a non-null flight is stored here.
     */
    private CancelledFlight flight;

    /**
     * Stays -1 until a radio row is checked, so clickNext passes -1 when the user has chosen
     * nothing.
     */
    private int selectedOptionId = -1;

    /**
     * Reached from AlternativesCallback.onOptionSelected after the interactor has handled a
     * choice. The value -1 matches no case in setHeaderForStatus, so the headers stay as they are.
     */
    private void selectOption(int optionId) {
        setHeaderForStatus(-1);

        // Guards the cast and call against a missing or destroyed host. The cast assumes the host
        // is a SelfServiceActivity.
        if (getActivity() != null && !getActivity().isDestroyed()) {
            ((SelfServiceActivity)getActivity()).onAlternativeSelected(optionId);
        }

        hideLoading();
    }

    private void showNoConnectionError() {
        AlertDialogs.showMessage(getActivity(), R.string.global_errortext_noconnection_uc, 0);
    }

    /**
     * A null flight is treated as a failed load: it shows the no-connection message and requests
     * no alternatives. Otherwise the flight is rendered and the second background load starts with
     * the same three arguments as the first.
     */
    private void onFlightLoaded(CancelledFlight flight) {
        this.flight = flight;
        if (flight == null) {
            showNoConnectionError();
        } else {
            jv_canceledFlight.setModel(flight);
            Renrilor.getExecutor().execute(() -> presenter.loadAlternatives(
                    getArguments().getString("recordlocator"),
                    getArguments().getString("lastname"),
                    getArguments().getString("confirmationid"),
                    new AlternativesCallback(this)));
        }
    }

    private void showStatusTwo() {
        setHeaderForStatus(2);
        hideLoading();
    }

    private void showStatusOne() {
        setHeaderForStatus(1);
        hideLoading();
    }

    private void showStatusZero() {
        setHeaderForStatus(0);
        hideLoading();
    }

    /**
     * A null or empty list adds no rows but still hides the spinner.
     */
    private void showOptions(List<AlternativeOption> options) {
        if (options != null && !options.isEmpty()) {
            // Each row carries its option id as its tag. The checked row's tag is read back, kept
            // for clickNext and reported to the interactor.
            optionsGroup.setOnCheckedChangeListener((group, checkedId) -> {
                selectedOptionId = (Integer) ((EwCustomRadioView) group.findViewById(checkedId)).getTag();
                presenter.selectAlternative(selectedOptionId);
            });

            for (AlternativeOption option : options) {
                ConstraintLayout optionView = null;

                // Types 2 to 6 map to fixed option views, and type 1 becomes a JourneyView of the
                // alternative flight. Any other type gets no view and is skipped.
                switch (option.type) {
                    case 2: {
                        optionView = new TrainAlternativeOptionView(this.getContext());
                        break;
                    }
                    case 3: {
                        optionView = new CancelAlternativeOptionView(this.getContext());
                        break;
                    }
                    case 4: {
                        optionView = new RebookAlternativeOptionView(this.getContext());
                        break;
                    }
                    case 5: {
                        optionView = new RejectAlternativeOptionView(this.getContext());
                        break;
                    }
                    case 6: {
                        optionView = new Cancel2VoucherAlternativeOptionView(this.getContext());
                        break;
                    }
                    // If the cast to FlightAlternativeOption or setModel throws, optionView stays
                    // null and control falls into default. The option is then left out and the
                    // loop goes on.
                    case 1: {
                        try {
                            JourneyView j = new JourneyView(this.getContext());
                            j.setModel((FlightAlternativeOption) option);
                            optionView = j;
                            break;
                        } catch (Exception e) {

                        }
                    }
                    default: {
                        break;
                    }
                }

                // Each option view is wrapped in its own EwCustomRadioView, so the group treats it
                // as one selectable row tagged with the option id.
                if (optionView != null) {
                    EwCustomRadioView group = new EwCustomRadioView(this.getContext());
                    group.setTag(option.id);
                    group.addView(optionView);
                    optionsGroup.addView(group);

                    // The option whose id is 0 is checked up front.
                    if (option.id == 0) {
                        optionsGroup.checkOption(group.getId());
                    }
                }
            }
        }

        hideLoading();
    }

    private void hideLoading() {
        if (loadingSpinner != null) {
            loadingSpinner.setVisibility(View.GONE);
        }
    }

    /**
     * Factory that puts the booking reference, last name and confirmation id into the arguments
     * read by loadOptions and onFlightLoaded.
     */
    public static SelfServiceAlternativesFragment newInstance(
            String recordLocator,
            String lastName,
            String confirmationId) {
        SelfServiceAlternativesFragment fragment = new SelfServiceAlternativesFragment();
        fragment.storeArguments(recordLocator, lastName, confirmationId);
        return fragment;
    }

    /**
     * Status 0 hides the explanatory text. Status 1 hides the second header and uses the "to"
     * texts when flight.isToStatus is set. Statuses 2 and 99 share one set of texts, and any other
     * value changes nothing.
     */
    private void setHeaderForStatus(int status) {

        switch (status){
            case 0:
                optionsHeader.setText(R.string.module_selfservice_alternatives_options_status0_headline);
                optionHeaderText.setVisibility(View.GONE);
                optionsHeader2.setText(R.string.module_selfservice_alternatives_options_status0_headline2);
                break;
            case 1:
                if (flight.isToStatus){
                    optionsHeader.setText(R.string.module_selfservice_alternatives_options_to_status1_headline);
                    optionHeaderText.setText(R.string.module_selfservice_alternatives_options_to_status1_text);
                } else{
                    optionsHeader.setText(R.string.module_selfservice_alternatives_options_status1_headline);
                    optionHeaderText.setText(R.string.module_selfservice_alternatives_options_status1_text);
                }

                optionsHeader2.setVisibility(View.GONE);
                break;
            case 2:
            case 99:
                optionsHeader.setText(R.string.module_selfservice_alternatives_options_status2_headline);
                optionHeaderText.setText(R.string.module_selfservice_alternatives_options_status2_text);
                optionsHeader2.setText(R.string.module_selfservice_alternatives_options_status2_headline2);
                break;
            default:
                break;
        }

    }

    /**
     * For a fresh fragment getArguments is null, so the bundle is set directly. An existing bundle
     * is cleared and refilled in place.
     */
    private void storeArguments(
            String recordLocator,
            String lastName,
            String confirmationId) {
        Bundle arguments = new Bundle();

        arguments.putString("recordlocator", recordLocator);
        arguments.putString("lastname", lastName);
        arguments.putString("confirmationid", confirmationId);

        if (getArguments() != null) {
            getArguments().clear();
            getArguments().putAll(arguments);
        } else {
            this.setArguments(arguments);
        }
    }

    /**
     * Needs presenter to be set and the arguments to be stored. It runs from onCreateView right
     * after the presenter is created.
     */
    private void loadOptions() {
        showLoading();
        Renrilor.getExecutor().execute(() -> presenter.loadCancelledFlight(
                getArguments().getString("recordlocator"),
                getArguments().getString("lastname"),
                getArguments().getString("confirmationid"),
                new LoadCallback(this)));
    }

    /**
     * The null check covers calls after onDestroyView has cleared the binding. The cast requires
     * the spinner's background in the layout to be an AnimationDrawable.
     */
    private void showLoading() {
        if (loadingSpinner != null) {
            loadingSpinner.setVisibility(View.VISIBLE);
            ((AnimationDrawable)loadingSpinner.getBackground()).start();
        }
    }

    @OnClick public void clickFaq() {
        if (listener != null) {
            listener.onFaqClicked();
        }
    }

    /**
     * Hands the host the last checked option id, or -1.
     */
    @OnClick public void clickNext() {
        if (listener != null) {
            listener.onNext(selectedOptionId);
        }
    }


    @Override public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Listener) {
            this.listener = (Listener) context;
        }
    }

    /**
     * Binding has to come before loadOptions because showLoading uses the bound spinner.
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_selfservice_alternatives, container, false);
        unbinder = ButterKnife.bind(this, view);

        presenter = new AlternativesInteractor();
        loadOptions();

        return view;
    }

    /**
     * unbind sets the bound views to null, which is why showLoading and hideLoading check the
     * spinner first.
     */
    @Override public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroyView();
    }


    public interface Listener {
        void onFaqClicked();
        void onNext(final int actionId);
    }

    /**
     * Forwards the cancelled-flight result to the fragment through runOnFragment. An error shows
     * the same no-connection message as a null flight.
     */
    private static final class LoadCallback extends FragmentCallback<SelfServiceAlternativesFragment>
            implements AlternativesInteractor.FlightListener {

        LoadCallback(SelfServiceAlternativesFragment fragment) {
            super(fragment);
        }

        @Override public void onError() {
            runOnFragment(SelfServiceAlternativesFragment::showNoConnectionError);
        }

        @Override public void onFlightLoaded(CancelledFlight flight) {
            runOnFragment(f -> f.onFlightLoaded(flight));
        }
    }

    /**
     * Forwards the alternatives results to the fragment: the option list, a status code turned
     * into one of three header states, and the interactor's report of a selected option.
     */
    private static final class AlternativesCallback extends FragmentCallback<SelfServiceAlternativesFragment>
            implements AlternativesInteractor.AlternativesListener {

        AlternativesCallback(SelfServiceAlternativesFragment fragment) {
            super(fragment);
        }

        @Override public void onOptionsLoaded(List<AlternativeOption> options) {
            runOnFragment(f -> f.showOptions(options));
        }

        @Override public void onOptionSelected(int actionId) {
            runOnFragment(f->f.selectOption(actionId));
        }

        @Override public void onStatusZero() {
            runOnFragment(SelfServiceAlternativesFragment::showStatusZero);
        }

        @Override public void onStatusOne() {
            runOnFragment(SelfServiceAlternativesFragment::showStatusOne);
        }

        @Override public void onStatusTwo() {
            runOnFragment(SelfServiceAlternativesFragment::showStatusTwo);
        }

    }
}
