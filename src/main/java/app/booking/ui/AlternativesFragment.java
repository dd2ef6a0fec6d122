/*
 * Shows the alternatives offered for a disrupted booking and lets the user pick one of them.
 * Loading runs in two chained background steps on the shared executor: loadDetails fetches the
 * selected alternative leg, and only when that leg is non-null does loadFlightList fetch the list
 * of trip actions. Results come back through two static callback classes that reach the fragment
 * through callWhenResumed. They either build a radio group of option views or switch the header
 * texts to a status state. The checked option's status tag is kept in selectedIndex and handed to
 * the host through AlternativesListener when the primary button is clicked.
 */
package app.booking.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import app.layout.binding.JourneyOptionsBinding;
import app.booking2.FlightStatusService;
import app.resources.ResourceIds;
import app.resources.ViewIds;
import app.selfservice.FlightAction;
import app.selfservice.Leg;
import app.selfservice.TripAction;
import t2.OptionStatus;
import t2.OptionsError;
import app.ui.dialog.DialogHelper;

import com.bravaren.v1.ui.activity.SelfServiceActivity;
import com.bravaren.v1.ui.customview.Cancel2VoucherAlternativeOptionView;
import com.bravaren.v1.ui.customview.CancelAlternativeOptionView;
import com.bravaren.v1.ui.customview.EwCustomRadioGroup;
import com.bravaren.v1.ui.customview.EwCustomRadioView;
import com.bravaren.v1.ui.customview.JourneyView;
import com.bravaren.v1.ui.customview.RebookAlternativeOptionView;
import com.bravaren.v1.ui.customview.RejectAlternativeOptionView;
import com.bravaren.v1.ui.customview.TrainAlternativeOptionView;
import com.renrilor.android.Renrilor;

import java.util.List;

public class AlternativesFragment extends Fragment implements View.OnClickListener {

    /**
     * Holds the status tag of the checked option, not its position in the list; it stays -1 until
     * an option is checked, and onConfirmClicked forwards whatever value it holds at that moment.
     */
    private int selectedIndex = -1;
    private JourneyOptionsBinding binding;
    /**
     * Set by onAlternativeFetched; applyState reads it for the found-alternative texts, which is
     * only reached after a non-null leg has started the second load.
     */
    private Leg selectedAlternative;
    /**
     * Created in onCreateView, so it exists only once the view has been built; both loads and the
     * selection go through it.
     */
    private FlightStatusService model;
    /**
     * Stays null unless the host context implements AlternativesListener, and while null both
     * button handlers do nothing.
     */
    private AlternativesListener listener;

    public void onBackClicked() {
        if (listener != null) {
            listener.onContinue();
        }
    }

    public void onConfirmClicked() {
        if (listener != null) {
            listener.onAlternativeChosen(selectedIndex);
        }
    }

    /**
     * Implemented by the host activity; onContinue answers the tertiary button and
     * onAlternativeChosen receives the status tag held in selectedIndex.
     */
    public interface AlternativesListener {
        void onContinue();

        void onAlternativeChosen(int id);
    }

    /**
     * Error path of the list load: NOT_DEFINED matches no case in applyState, so the header texts
     * stay as they are, and the error itself is handed to the host, which must be a
     * SelfServiceActivity for the cast to hold.
     */
    private void openSelfService(OptionsError errorState) {
        applyState(OptionStatus.NOT_DEFINED);
        if (getActivity() != null && !getActivity().isDestroyed()) {
            ((SelfServiceActivity) getActivity()).showOptionsError(errorState);
        }
        hideLoader();
    }

    private void showLoadError() {
        DialogHelper.showMessage(getActivity(), ResourceIds.loadErrorMessage, 0);
        hideLoader();
    }

    /**
     * Result of the first step; the leg is stored even when null, and a null leg ends the chain
     * with the load error dialog instead of starting fetchBooking.
     */
    private void onAlternativeFetched(Leg selectedAlternative) {
        this.selectedAlternative = selectedAlternative;
        if (selectedAlternative == null) {
            showLoadError();
            return;
        }
        binding.journeyView.setModel(selectedAlternative);
        // The second load is queued only here, so the flight list is never requested before the
        // alternative leg has been set on the journey view.
        Renrilor.getSharedExecutor().execute(
                this::fetchBooking);
    }

    private void showNoFlightAlternative() {
        applyState(OptionStatus.NO_FLIGHT_ALTERNATIVE);
        hideLoader();
    }

    private void showFoundFlightAlternative() {
        applyState(OptionStatus.FOUND_FLIGHT_ALTERNATIVE);
        hideLoader();
    }

    private void showOngoingState() {
        applyState(OptionStatus.ONGOING);
        hideLoader();
    }

    /**
     * Wraps each supported option view in a radio view tagged with the option's status and adds it
     * to the group; a null or empty list adds nothing but still hides the loader.
     */
    private void showAlternatives(List<TripAction> alternatives) {
        if (alternatives != null && !alternatives.isEmpty()) {
            // Registered before any view is added, so that the check() call for a status-0 option
            // already reaches onOptionChecked.
            binding.radio.setOnCheckedChangeListener(
                    (group, checkedId) -> onOptionChecked(group, checkedId));
            for (TripAction option : alternatives) {
                ConstraintLayout view =  null;
                // Option types without a case here leave view null, and such an option is not
                // shown.
                switch (option.type) {
                    case FLIGHT:
                        try {
                            JourneyView flightOptionView = new JourneyView(getContext());
                            flightOptionView.setModel((FlightAction) option);
                            view = flightOptionView;
                        } catch (Exception ex) {
                            // a flight option that cannot be shown is left out
                        }
                        break;
                    case TRAIN:
                    case TRAIN_V2:
                        TrainAlternativeOptionView trainOptionView = new TrainAlternativeOptionView(getContext());
                        trainOptionView.setModel(option);
                        view = trainOptionView;
                        break;
                    case CANCEL:
                        view = new CancelAlternativeOptionView(getContext());
                        break;
                    case REBOOK:
                        view = new RebookAlternativeOptionView(getContext());
                        break;
                    case REJECT:
                        view = new RejectAlternativeOptionView(getContext());
                        break;
                    case CANCEL_2_VOUCHER:
                        view = new Cancel2VoucherAlternativeOptionView(getContext());
                        break;
                }
                if (view != null) {
                    EwCustomRadioView radioView = new EwCustomRadioView(getContext());
                    radioView.setTag(option.status);
                    radioView.addView(view);
                    binding.radio.addView(radioView);
                    // An option with status 0 is checked up front, which also calls setSelectedIndex
                    // for it.
                    if(option.status == 0){
                        binding.radio.check(radioView.getId());
                    }
                }
            }
        }
        hideLoader();
    }

    /**
     * Runs on the executor thread and reads the same argument keys that putArguments stored.
     */
    private void fetchBooking() {
        model.loadFlightList(getArguments().getString("recordlocator"),
                getArguments().getString("lastname"),
                getArguments().getString("confirmationid"),
                new AlternativesLoadCallback(this));
    }

    /**
     * The tag was set from option.status, so checking an option with status 2, for example, sets
     * selectedIndex to 2 and passes 2 to the model.
     */
    private void onOptionChecked(EwCustomRadioGroup group, int checkedId) {
        EwCustomRadioView radioView = group.findViewById(checkedId);
        this.selectedIndex = (Integer) radioView.getTag();
        this.model.setSelectedIndex(selectedIndex);
    }

    private void fetchAlternatives() {
        model.loadDetails(getArguments().getString("recordlocator"),
                getArguments().getString("lastname"),
                getArguments().getString("confirmationid"),
                new AlternativeSelectCallback(this));
    }

    public static AlternativesFragment newInstance(
            String recordLocator,
            String lastName,
            String confirmationId) {
        AlternativesFragment fragment = new AlternativesFragment();
        fragment.putArguments(recordLocator, lastName, confirmationId);
        return fragment;
    }

    /**
     * Each state sets the three header texts; ONGOING and FOUND_FLIGHT_ALTERNATIVE each hide one
     * of them, NO_FLIGHT_ALTERNATIVE and DEFAULT share one set of messages, and any other state
     * changes nothing.
     */
    private void applyState(OptionStatus state) {
        switch (state) {
            case ONGOING:
                binding.subTextEdit.setText(ResourceIds.ongoingTitle);
                binding.text2.setVisibility(View.GONE);
                binding.text3.setText(ResourceIds.ongoingDescription);
                break;
            case FOUND_FLIGHT_ALTERNATIVE:
                // Requires selectedAlternative to be non-null when this state is applied.
                if (selectedAlternative.isTypeThree) {
                    binding.subTextEdit.setText(ResourceIds.foundAlternativeTypeThreeTitle);
                    binding.text2.setText(ResourceIds.foundAlternativeTypeThreeMessage);
                } else {
                    binding.subTextEdit.setText(ResourceIds.foundAlternativeTitle);
                    binding.text2.setText(ResourceIds.foundAlternativeMessage);
                }
                binding.text3.setVisibility(View.GONE);
                break;
            case NO_FLIGHT_ALTERNATIVE:
            case DEFAULT:
                binding.subTextEdit.setText(ResourceIds.noAlternativeTitle);
                binding.text2.setText(ResourceIds.noAlternativeMessage);
                binding.text3.setText(ResourceIds.noAlternativeDescription);
                break;
        }
    }

    /**
     * Replaces the contents of an existing arguments bundle in place and only calls setArguments
     * when there is none yet, which is the case right after newInstance.
     */
    private void putArguments(String recordLocator, String lastName, String confirmationId) {
        Bundle args = new Bundle();
        args.putString("recordlocator", recordLocator);
        args.putString("lastname", lastName);
        args.putString("confirmationid", confirmationId);
        if (getArguments() != null) {
            getArguments().clear();
            getArguments().putAll(args);
        } else {
            setArguments(args);
        }
    }

    /**
     * The loader stays visible until one of the result handlers calls hideLoader.
     */
    private void startLoading() {
        showLoader();
        Renrilor.getSharedExecutor().execute(this::fetchAlternatives);
    }

    private void showLoader() {
        binding.lottie.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AlternativesListener) {
            listener = (AlternativesListener) context;
        }
    }

    /**
     * The two buttons are told apart by view id; ids other than the tertiary and primary button
     * ids are ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.tertiaryButton) {
            onBackClicked();
        } else if (id == ViewIds.primaryButton) {
            onConfirmClicked();
        }
    }

    private void hideLoader() {
        binding.lottie.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment framework adds the returned
        // root itself.
        binding = JourneyOptionsBinding.inflate(inflater, container, false);
        model = new FlightStatusService();
        // Loading starts as soon as the view exists, and again each time the view is created.
        startLoading();
        binding.button2.setOnClickListener(this);
        binding.button3.setOnClickListener(this);
        return binding.getRoot();
    }

    /**
     * Result of the first load: a leg goes on to onAlternativeFetched, and a failure shows the
     * load error dialog.
     */
    private static final class AlternativeSelectCallback extends FragmentCallbackLauncher<AlternativesFragment> implements FlightStatusService.DetailCallback {
        AlternativeSelectCallback(AlternativesFragment fragment) {
            super(fragment);
        }

        @Override
        public void onSuccess(final Leg alternative) {
            callWhenResumed(fragment -> ((AlternativesFragment) fragment).onAlternativeFetched(alternative));
        }

        @Override
        public void onFailure() {
            callWhenResumed(fragment -> ((AlternativesFragment) fragment).showLoadError());
        }

    }

    /**
     * Result of the flight list load, mapping each outcome to one screen state: a list builds the
     * options, empty shows the ongoing state, complete shows no alternative, cancelled shows the
     * found-alternative texts, and an error goes to the host.
     */
    private static final class AlternativesLoadCallback extends FragmentCallbackLauncher<AlternativesFragment> implements FlightStatusService.FlightListCallback {
        AlternativesLoadCallback(AlternativesFragment fragment) {
            super(fragment);
        }

        @Override
        public void onListLoaded(final List<TripAction> data) {
            callWhenResumed(fragment -> ((AlternativesFragment) fragment).showAlternatives(data));
        }

        @Override
        public void onEmpty() {
            callWhenResumed(fragment -> ((AlternativesFragment) fragment).showOngoingState());
        }

        @Override
        public void onComplete() {
            callWhenResumed(fragment -> ((AlternativesFragment) fragment).showNoFlightAlternative());
        }

        @Override
        public void onError(final OptionsError error) {
            callWhenResumed(fragment -> ((AlternativesFragment) fragment).openSelfService(error));
        }

        @Override
        public void onCancelled() {
            callWhenResumed(fragment -> ((AlternativesFragment) fragment).showFoundFlightAlternative());
        }
    }
}
