/*
 * Shows the confirmation page for a chosen self-service alternative. The constructor creates a
 * ConfirmationState and a ConfirmationInteractor. onViewCreated reads the three booking strings
 * from the arguments and asks the interactor, on the Renrilor executor, for the confirmation data.
 * ConfirmationCallback passes that data to onDataLoaded, which stores it in the state and lets
 * updateViews fill each section. A resource id of -1 means the section is hidden or keeps its
 * layout text. When the state requires it, the confirm button is enabled only while the terms
 * checkbox is ticked.
 */
package com.bravaren.v1.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bravaren.v1.ui.customview.Cancel2VoucherOptionConfirmationView;
import com.bravaren.v1.ui.customview.CancelDetailOptionView;
import com.bravaren.v1.ui.customview.EwCustomButton;
import com.bravaren.v1.ui.customview.EwCustomCheckBox;
import com.bravaren.v1.ui.customview.EwCustomTextView;
import com.bravaren.v1.ui.customview.JourneyView;
import com.bravaren.v1.ui.customview.TrainConfirmationView;
import com.renrilor.android.Renrilor;
import com.renrilor.android.R;

import core.lib.domain.util.text.PassengerListFormatter;
import core.lib.domain.selfservice.model.FlightAlternativeOption;
import core.lib.domain.selfservice.model.TrainAlternativeOption;
import core.lib.domain.selfservice.model.AlternativeOption;
import core.lib.domain.selfservice.model.Passenger;
import core.lib.domain.selfservice.model.CancelAlternativeOption;
import core.lib.domain.selfservice.model.CancelledFlight;
import core.lib.domain.selfservice.model.ConfirmationData;
import core.lib.domain.selfservice.model.info.ContentCategory;
import core.lib.domain.selfservice.ConfirmationState;
import core.lib.domain.selfservice.ConfirmationInteractor;
import core.lib.ui.navigation.intent.NavigationIntents;
import core.lib.ui.navigation.intent.args.info.InfoPageArgs;

import java.util.List;

public class SelfServiceConfirmationFragment extends Fragment {

    /**
     * ButterKnife assigns these in onCreateView and clears them in onDestroyView. Only showLoading
     * and hideLoading check for null, so the other update methods assume a live view.
     */
    @BindView(R.id.jv_cancelled_flight) JourneyView cancelledFlight;
    @BindView(R.id.ectv_cancelled_flight_header) EwCustomTextView cancelledFlightHeader;
    @BindView(R.id.ectv_confirm_passenger_list) EwCustomTextView passengerList;
    @BindView(R.id.fl_choice_content) FrameLayout optionContent;
    @BindView(R.id.eccb_ew_abb) EwCustomCheckBox abbConfirm;
    @BindView(R.id.ectv_refund_textblock) EwCustomTextView abbText;
    @BindView(R.id.ecb_ew_abb) EwCustomButton abbLink;
    @BindView(R.id.ectv_company_headquarter) EwCustomTextView companyHeadquarter;
    @BindView(R.id.ecb_confirm_option) EwCustomButton confirmOption;
    @BindView(R.id.loading_view) ImageView loadingSpinner;
    @BindView(R.id.ectv_confirm_header) EwCustomTextView confirmPageHeader;
    @BindView(R.id.ectv_confirm_detail_text) EwCustomTextView confirmPageDetailText;
    @BindView(R.id.ectv_confirm_detail_text2) EwCustomTextView confirmPageDetailText2;
    @BindView(R.id.v_separator) View separator;

    private Listener listener;
    private Unbinder unbinder;
    /**
     * Holds the loaded confirmation data and supplies every text resource, flag and option shown.
     * It exists from construction on but holds data only after onDataLoaded.
     */
    private ConfirmationState state;
    private ConfirmationInteractor presenter;

    public SelfServiceConfirmationFragment() {
        state = new ConfirmationState();
        presenter = new ConfirmationInteractor();
    }

    /**
     * Train alternatives (type 2) link to the train terms-of-use FAQ page, and every other type
     * links to the general ABB page. It reads state.getOption(), so it relies on data having been
     * loaded.
     */
    private Intent createAbbIntent() {
        if (state.getOption().type == 2) {
            return NavigationIntents.forDestinationWithArgs(R.id.nav_info_irreg_faq, new InfoPageArgs(ContentCategory.UNKNOWN, "selfservice_faq_train_termsofuse"));
        } else {
            return NavigationIntents.forDestination(R.id.nav_info_abb_ew);
        }
    }

    /**
     * Skips the update when the host activity is gone or destroyed, so a late result does not
     * touch the views. The parameter shadows the field, and the data goes into this.state.
     */
    private void onDataLoaded(final ConfirmationData state) {
        if (getActivity() != null && !getActivity().isDestroyed()) {
            this.state.setData(state);
            updateViews();
            hideLoading();
        }
    }

    private void hideLoading() {
        if (loadingSpinner != null) {
            loadingSpinner.setVisibility(View.GONE);
        }
    }

    public static SelfServiceConfirmationFragment newInstance(
            String recordLocator,
            String lastName,
            String confirmationId) {
        SelfServiceConfirmationFragment fragment = new SelfServiceConfirmationFragment();
        fragment.storeArguments(recordLocator, lastName, confirmationId);
        return fragment;
    }

    /**
     * A value of -1 hides the matching view instead of setting a text, so a state can show the
     * text without the link, or neither.
     */
    private void setAbbTexts(@StringRes int abbText, @StringRes int abbLink) {
        if (abbText != -1) {
            this.abbText.setText(abbText);
        } else {
            this.abbText.setVisibility(View.GONE);
        }

        if (abbLink != -1) {
            this.abbLink.setText(abbLink);
        } else {
            this.abbLink.setVisibility(View.GONE);
        }
    }

    /**
     * With ABB required, the checkbox and company line appear and the confirm button starts
     * disabled. Each click on the checkbox then copies its checked state onto the button. Without
     * ABB both views are hidden and the button is enabled right away.
     */
    private void setAbbConfirmation(boolean withAbb) {
        abbConfirm.setVisibility(withAbb ? View.VISIBLE : View.GONE);
        companyHeadquarter.setVisibility(withAbb ? View.VISIBLE : View.GONE);

        if (withAbb) {
            confirmOption.setEnabled(false);

            abbConfirm.setOnClickListener(view -> {
                if (abbConfirm.isChecked()) {
                    confirmOption.setEnabled(true);
                } else {
                    confirmOption.setEnabled(false);

                }
            });
        } else {
            confirmOption.setEnabled(true);
        }
    }

    private void showCancelledFlight(CancelledFlight flight) {
        cancelledFlight.setModel(flight);
    }

    /**
     * A value of -1 leaves the button text from the layout.
     */
    private void setConfirmButtonText(@StringRes int text) {
        if (text != -1) {
            confirmOption.setText(text);
        }
    }


    /**
     * The second detail text appears only when both the headline id and the body id are set.
     * Newlines in the body become <br /> because Html.fromHtml treats raw line breaks as spaces.
     * For example, headline "Note" and body "a\nb" render a bold "Note", then "a" and "b" on
     * separate lines.
     */
    private void setDetailTexts() {

        if(state.getDetailTextRes() != -1) {
            confirmPageDetailText.setText(state.getDetailTextRes());
        }else {
            confirmPageDetailText.setVisibility(View.GONE);
        }

        if(state.getDetailHeadlineRes() != -1 &&  state.getDetailBodyRes() != -1) {
            confirmPageDetailText2.setText(Html.fromHtml("<b>" + getString(state.getDetailHeadlineRes()) + "</b>" + " <br />" + getString(state.getDetailBodyRes()).replace("\n", "<br />")));
        }else {
            confirmPageDetailText2.setVisibility(View.GONE);
        }


    }

    /**
     * A value of -1 keeps the header text defined in the layout.
     */
    private void setHeaderText() {

        if(state.getHeaderRes() != -1) {
            confirmPageHeader.setText(state.getHeaderRes());
        }


    }

    /**
     * Each case empties the container first, so a repeated call replaces the old option view
     * instead of stacking a new one on it. The train, cancel and voucher views drop the side
     * margins and the background. A flight alternative keeps the margins and gets a rounded white
     * background. Other types and a null option leave the container unchanged.
     */
    private void showOptionContent(AlternativeOption option) {
        if (option != null) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) optionContent.getLayoutParams();

            switch (option.type) {
                case 2: {
                    TrainConfirmationView view = new TrainConfirmationView(this.getContext());
                    view.setModel((TrainAlternativeOption) option);
                    params.setMarginStart(0);
                    params.setMarginEnd(0);
                    optionContent.setLayoutParams(params);
                    optionContent.removeAllViews();
                    optionContent.setBackground(null);
                    optionContent.addView(view);
                    break;
                }
                case 3: {
                    CancelDetailOptionView view = new CancelDetailOptionView(this.getContext());
                    view.setModel((CancelAlternativeOption) option);
                    optionContent.removeAllViews();
                    params.setMarginStart(0);
                    params.setMarginEnd(0);
                    optionContent.setLayoutParams(params);
                    optionContent.setBackground(null);
                    optionContent.addView(view);
                    break;
                }
                case 6: {
                    Cancel2VoucherOptionConfirmationView view = new Cancel2VoucherOptionConfirmationView(this.getContext());
                    optionContent.removeAllViews();
                    params.setMarginStart(0);
                    params.setMarginEnd(0);
                    optionContent.setLayoutParams(params);
                    optionContent.setBackground(null);
                    optionContent.addView(view);
                    break;
                }
                case 1: {
                    JourneyView j = new JourneyView(this.getContext());
                    j.setModel((FlightAlternativeOption) option);
                    optionContent.removeAllViews();
                    optionContent.setBackground(ContextCompat.getDrawable(getContext(),R.drawable.bg_rounded_white));
                    optionContent.addView(j);
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }

    /**
     * Stores the strings with putSerializable. onViewCreated can still read them with getString
     * because the stored values are Strings.
     */
    private void storeArguments(
            String recordLocator,
            String lastName,
            String confirmationId) {
        Bundle arguments = new Bundle();

        arguments.putSerializable("recordlocator", recordLocator);
        arguments.putSerializable("lastname", lastName);
        arguments.putSerializable("confirmationid", confirmationId);

        if (getArguments() != null) {
            getArguments().clear();
            getArguments().putAll(arguments);
        } else {
            this.setArguments(arguments);
        }
    }

    /**
     * The header uses the plural form that matches the passenger count. For example, two
     * passengers select the quantity string for 2. The formatted header and names are set as a
     * spannable buffer.
     */
    private void showPassengers() {
        if (state.hasPassengers()) {
            List<Passenger> passengers = state.getPassengers();
            String header = getResources().getQuantityString(R.plurals.module_selfservice_text_passengerlabel, passengers.size());
            passengerList.setText(PassengerListFormatter.format(header, passengers), TextView.BufferType.SPANNABLE);
        } else {
            passengerList.setVisibility(View.GONE);
        }
    }

    private void setSeparatorVisible(boolean visible) {
        separator.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Each step reads one part of the state and fills one section, so all of them assume
     * onDataLoaded has already set the data.
     */
    private void updateViews() {
        setHeaderText();
        setDetailTexts();
        showPassengers();
        showOptionContent(state.getOption());
        setAbbTexts(state.getAbbTextRes(), state.getAbbLinkRes());
        setAbbConfirmation(state.isAbbRequired());
        setSeparatorVisible(state.isSeparatorVisible());
        showCancelledFlight(state.getCancelledFlight());
        setConfirmButtonText(state.getConfirmButtonTextRes());
    }

    private void showLoading() {
        if (loadingSpinner != null) {
            loadingSpinner.setVisibility(View.VISIBLE);
            ((AnimationDrawable)loadingSpinner.getBackground()).start();
        }
    }

     @OnClick public void onAbbClick() {
        if (getActivity() != null) {
            // train options open the train terms of use, all others the ABB page
            getActivity().startActivity(createAbbIntent());
        }
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Listener) {
            listener = (Listener) context;
        }
    }

    /**
     * Only forwards to the host. When the state requires ABB, the button stays disabled until the
     * checkbox is ticked.
     */
    @OnClick public void onConfirmClicked() {
        if (listener != null) {
            listener.onConfirmClicked2();
        }
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_selfservice_confirmation, container, false);
        unbinder = ButterKnife.bind(this, view);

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

    @OnClick public void onQuestionsClicked() {
        if (listener != null) {
            listener.onQuestionsClicked2();
        }
    }

    /**
     * Runs after onCreateView has bound the views, so showLoading finds the spinner. Without
     * arguments nothing is loaded and no spinner is shown.
     */
    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            String recordLocator = getArguments().getString("recordlocator");
            String lastName = getArguments().getString("lastname");
            String confirmationId = getArguments().getString("confirmationid");

            showLoading();
            Renrilor.getExecutor().execute(() -> presenter.loadConfirmation(recordLocator, lastName, confirmationId, new ConfirmationCallback(this)));
        }
    }

    public interface Listener {
        void onConfirmClicked2();
        void onQuestionsClicked2();
    }

    /**
     * Passes the loaded ConfirmationData to onDataLoaded through runOnFragment.
     */
    private static final class ConfirmationCallback extends FragmentCallback<SelfServiceConfirmationFragment>
            implements ConfirmationInteractor.ConfirmationListener {

        ConfirmationCallback(SelfServiceConfirmationFragment fragment) {
            super(fragment);
        }

        @Override public void onConfirmationLoaded(ConfirmationData state) {
            runOnFragment(f -> f.onDataLoaded(state));
        }
    }
}
