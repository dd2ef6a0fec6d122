/*
 * Shows the result of a finished self-service operation, loaded from a record locator and last
 * name. These come in as fragment arguments. onViewCreated shows a spinner and runs the load on a
 * background executor. The result comes back through FragmentDataCallback. onDataLoaded fills the
 * content object and binds the headline, description, passengers, an option view chosen by type,
 * and a list of next steps. Each next-step bullet gets a cross-fade that starts once the bullet is
 * on screen, triggered by layout changes of the list and scrolls of its scroll view. Clicks go to
 * the host only if it implements SelfServiceListener.
 */
package com.bravaren.v1.ui.fragment;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bravaren.v1.ui.customview.Cancel2VoucherSuccessView;
import com.bravaren.v1.ui.customview.CancelDetailOptionView;
import com.bravaren.v1.ui.customview.EwCustomButton;
import com.bravaren.v1.ui.customview.EwCustomTextView;
import com.bravaren.v1.ui.customview.JourneyView;
import com.bravaren.v1.ui.customview.TrainSuccessView;
import com.bravaren.v1.ui.utilities.DpPixelConverter;
import com.renrilor.android.Renrilor;
import com.renrilor.android.R;

import app.booking.selfservice.success.SelfServiceSuccessContent;
import app.booking.selfservice.success.SelfServiceSuccessService;
import app.booking.selfservice.success.model.SelfServiceSuccessData;
import app.booking.selfservice.success.model.nextsteps.NextStepItem;

import java.util.List;

/**
 * Self Service Success View to show the result of a successful self-service operation
 */
public class SelfServiceSuccessFragment extends Fragment implements TrainSuccessView.ContinueListener {

    //region Nested classes
    private static final class FragmentDataCallback extends FragmentCallback<SelfServiceSuccessFragment>
            implements SelfServiceSuccessService.Callback {

        /**
         * The fragment is handed to the FragmentCallback base, and onDataReceived reaches it only
         * through runOnFragment.
         */
        FragmentDataCallback(SelfServiceSuccessFragment scope) {
            super(scope);
        }

        @Override
        public void onDataReceived(SelfServiceSuccessData dataModel) {
            // Called by the service when loadSuccessData has a result, which is passed on to
            // onDataLoaded through runOnFragment rather than by calling the fragment directly.
            runOnFragment(scope -> scope.onDataLoaded(dataModel));
        }
    }

    /**
     * Host-side actions for the confirm button, the secondary button and the train option's
     * continue action. onAttach picks up the host only when the attached Context implements this
     * interface; otherwise every click is ignored.
     */
    public interface SelfServiceListener {
        void onConfirmSelected();

        void onSecondaryActionSelected();

        void onContinue();
    }

    //endregion

    //region UI elements

    @BindView(R.id.ectv_headline)
    EwCustomTextView ctvHeadline;

    @BindView(R.id.ectv_description)
    EwCustomTextView ctvDescription;

    @BindView(R.id.ectv_passengers)
    EwCustomTextView ectvPassengers;

    @BindView(R.id.fl_choice_content)
    FrameLayout optionContent;

    @BindView(R.id.ll_next_steps_container)
    LinearLayout llNextStepsContainer;

    @BindView(R.id.ecb_secondary_action)
    EwCustomButton ecbSecondaryAction;

    @BindView(R.id.sv_next_steps)
    ScrollView svNextSteps;

    @BindView(R.id.ecb_confirm)
    EwCustomButton ecbConfirm;

    @BindView(R.id.loading_view)
    ImageView loadingSpinner;

    //endregion

    private SelfServiceListener listener;

    /**
     * content turns the loaded data model into the texts and models that bindContent reads, and
     * service performs the load; both belong to this fragment instance.
     */
    private SelfServiceSuccessContent content = new SelfServiceSuccessContent();
    private SelfServiceSuccessService service = new SelfServiceSuccessService();

    /**
     * Number of next-step bullets whose fade has not been started yet. renderNextSteps sets it to
     * the list size, and animateVisibleBullets lowers it by one for each fade it starts.
     */
    private int nextStepCount = 0; // needed to know how many next steps need to be animated

    /**
     * Re-checks bullet visibility whenever the next-steps list is laid out again, for example once
     * its rows are first measured.
     */
    private final View.OnLayoutChangeListener nextStepsLayoutListener =
            (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> animateVisibleBullets();
    /**
     * Re-checks bullet visibility on every scroll change seen by the scroll view's tree observer.
     */
    private final ViewTreeObserver.OnScrollChangedListener nextStepsScrollListener = this::animateVisibleBullets;
    /**
     * Kept so that onDestroyView can remove the scroll listener from the same observer it was
     * added to.
     */
    private ViewTreeObserver nextStepsTreeObserver;

    private Unbinder unbinder;

    //region Lifecycle

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_selfservice_success, container, false);
        // Binds the annotated view fields and click handlers to this view; the Unbinder is
        // released in onDetach.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof SelfServiceListener) {
            listener = (SelfServiceListener) context;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments, no load is started and no content is ever bound.
        if (getArguments() != null) {
            // These keys match the ones written by setRecordArguments.
            String recordlocator = getArguments().getString("recordlocator");
            String lastname = getArguments().getString("lastname");

            // The spinner is shown before the load is queued; onDataLoaded hides it once the
            // callback delivers data.
            showLoadingSpinner();
            Renrilor.getBackgroundExecutor().execute(() -> service.loadSuccessData(recordlocator, lastname,
                    new FragmentDataCallback(SelfServiceSuccessFragment.this)));
        }
    }

    @Override
    public void onDestroyView() {
        // The view has already left the window here, so its own getViewTreeObserver() is no longer
        // the observer the listener was added to.
        if (nextStepsTreeObserver != null && nextStepsTreeObserver.isAlive()) {
            nextStepsTreeObserver.removeOnScrollChangedListener(nextStepsScrollListener);
        }
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the host so that later clicks do nothing, then releases the bindings, which sets
        // the bound view fields to null.
        listener = null;
        unbinder.unbind();
        unbinder = null;
    }
    //endregion

    //region UI events

    @OnClick(R.id.ecb_confirm)
    void onConfirmSelectionClicked() {
        if (listener != null) {
            listener.onConfirmSelected();
        }
    }

    @OnClick(R.id.ecb_secondary_action)
    void onSecondaryActionClicked() {
        if (listener != null) {
            listener.onSecondaryActionSelected();
        }
    }

    @Override
    public void onContinueClicked() {
        if (listener != null) {
            listener.onContinue();
        }
    }

    //endregion

    public static SelfServiceSuccessFragment newInstance(String recordLocator, String lastName) {
        // Stores the record locator and last name as fragment arguments, so they are kept when the
        // fragment is re-created and are read back in onViewCreated.
        SelfServiceSuccessFragment fragment = new SelfServiceSuccessFragment();
        fragment.setRecordArguments(recordLocator, lastName);

        return fragment;
    }

    private void setRecordArguments(String recordLocator, String lastName) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("recordlocator", recordLocator);
        bundle.putSerializable("lastname", lastName);
        // Existing arguments are cleared and refilled in place instead of being replaced by the
        // new bundle.
        if (getArguments() != null) {
            getArguments().clear();
            getArguments().putAll(bundle);
        } else {
            setArguments(bundle);
        }
    }

    private void onDataLoaded(SelfServiceSuccessData model) {
        // The result can arrive after the host activity is gone; in that case nothing is bound and
        // the spinner is left as it is.
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        // applyData has to run before bindContent, because every value bindContent sets is read
        // from content.
        content.applyData(getContext(), model);

        bindContent();

        hideLoadingSpinner();
    }

    //region Binding

    private void bindContent() {
        ctvHeadline.setText(content.getHeadline());
        // Description, passengers and secondary action are hidden when their text is null or
        // empty; the text is set either way.
        ctvDescription.setVisibility(TextUtils.isEmpty(content.getDescription()) ? View.GONE : View.VISIBLE);
        ctvDescription.setText(content.getDescription());

        ectvPassengers.setVisibility(TextUtils.isEmpty(content.getPassengers()) ? View.GONE : View.VISIBLE);
        ectvPassengers.setText(buildPassengersText(), TextView.BufferType.SPANNABLE);

        renderOptionView();
        renderNextSteps(content.getNextSteps());

        ecbSecondaryAction.setVisibility(TextUtils.isEmpty(content.getSecondaryActionText()) ? View.GONE : View.VISIBLE);
        ecbSecondaryAction.setText(content.getSecondaryActionText());

        ecbConfirm.setText(content.getConfirmText());
        // A non-primary confirm button gets button type 2; a primary one keeps the type it already
        // has.
        if (!content.isConfirmButtonPrimary()) {
            ecbConfirm.setButtonType(2);
        }
    }

    private Spannable buildPassengersText() {
        // The label is prefixed and only the label is bold. Example: label "Passengers: " and
        // passengers "A, B" give "Passengers: A, B", with the first 12 characters bold.
        String sb = content.getPassengersLabel() + content.getPassengers();
        Spannable word = new SpannableString(sb);
        word.setSpan(new StyleSpan(Typeface.BOLD), 0, content.getPassengersLabel().length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return word;
    }

    private void renderOptionView() {

        View optionView = null;

        // viewType picks which option view fills optionContent and how the container is styled.
        // Any other value leaves optionView null, so the container is emptied and hidden.
        switch (content.getSuccessOption().viewType) {

            case 2:
                TrainSuccessView trainOption = new TrainSuccessView(getContext(), this);
                trainOption.setModel(content.getTrainSuccessModel());
                trainOption.setListener(this);
                optionView = trainOption;

                // Train option: all container margins and the elevation are removed, a flat colour
                // background is set and 20 dp of bottom padding is added.
                ViewGroup.MarginLayoutParams layoutParams = (ConstraintLayout.LayoutParams) optionContent.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
                optionContent.setLayoutParams(layoutParams);
                optionContent.setBackground(ContextCompat.getDrawable(getContext(), R.color.color_duck_egg_blue));
                optionContent.setPaddingRelative(0, 0, 0, DpPixelConverter.dpToPx(20));
                optionContent.setElevation(0);

                break;

            case 1:
                JourneyView journeyOption = new JourneyView(getContext());
                journeyOption.setModel(content.getJourneyModel());
                optionView = journeyOption;

                optionContent.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_rounded_white));
                break;

            case 3:
                CancelDetailOptionView cancelOption = new CancelDetailOptionView(getContext());
                cancelOption.setModel(content.getCancelDetailModel());
                optionView = cancelOption;

                // Cancel-detail option: the start and end margins are cleared and the background
                // is removed.
                layoutParams = (ConstraintLayout.LayoutParams) optionContent.getLayoutParams();
                layoutParams.setMarginStart(0);
                layoutParams.setMarginEnd(0);
                optionContent.setLayoutParams(layoutParams);

                optionContent.setBackground(null);
                break;

            case 6:
                Cancel2VoucherSuccessView voucherOption = new Cancel2VoucherSuccessView(getContext());
                voucherOption.setModel(content.getVoucherSuccessModel());
                optionView = voucherOption;

                // Voucher option: 15 dp start and end margins and no background.
                layoutParams = (ConstraintLayout.LayoutParams) optionContent.getLayoutParams();
                layoutParams.setMarginStart(DpPixelConverter.dpToPx(15));
                layoutParams.setMarginEnd(DpPixelConverter.dpToPx(15));
                optionContent.setLayoutParams(layoutParams);

                optionContent.setBackground(null);
                break;
        }

        // The previous option view is removed first, so binding again does not stack option views.
        optionContent.removeAllViews();

        if (optionView != null) {
            optionContent.addView(optionView);
        }

        optionContent.setVisibility(optionView == null ? View.GONE : View.VISIBLE);
    }

    private void renderNextSteps(List<NextStepItem> nextSteps) {
        // Every freshly rendered row starts without its fade, so the pending count is reset to the
        // full list size.
        nextStepCount = nextSteps.size();

        llNextStepsContainer.removeAllViews();
        for (int i = 0; i < nextSteps.size(); i++) {

            // Each bullet gets its own two-layer TransitionDrawable, going from the white circle
            // to the primary circle. With cross-fade on, the first layer fades out while the
            // second fades in. animateVisibleBullets starts it later.
            Drawable[] layers = new Drawable[2];
            layers[0] = ContextCompat.getDrawable(getContext(), R.drawable.circle_white);
            layers[1] = ContextCompat.getDrawable(getContext(), R.drawable.circle_primary);
            TransitionDrawable transition = new TransitionDrawable(layers);
            transition.setCrossFadeEnabled(true);

            NextStepItem item = nextSteps.get(i);
            View nextStepView = getLayoutInflater().inflate(R.layout.view_next_steps,
                    llNextStepsContainer, false);

            ((ImageView) nextStepView.findViewById(R.id.iv_bullet_point)).setImageResource(item.iconRes);
            ((ImageView) nextStepView.findViewById(R.id.iv_bullet_point)).setBackground(transition);
            ((EwCustomTextView) nextStepView.findViewById(R.id.ectv_next_step_headline))
                    .setText(content.getNextStepHeadline(getContext(), item.headline));
            ((EwCustomTextView) nextStepView.findViewById(R.id.ectv_text))
                    .setText(content.getNextStepText(getContext(), item.text));

            // A subtext resource of 0 means there is no subtext, so the row's subtext view is
            // hidden.
            if (item.subtextRes != 0) {
                ((EwCustomTextView) nextStepView.findViewById(R.id.ectv_subtext)).setText(item.subtextRes);
            } else {
                nextStepView.findViewById(R.id.ectv_subtext).setVisibility(View.GONE);
            }

            // Show/hide top border line
            nextStepView.findViewById(R.id.v_top_line).setVisibility(i == 0 ?
                    View.GONE : View.VISIBLE);

            // Show/hide bottom border line
            View lastBottomLine = nextStepView.findViewById(R.id.v_bottom_line);
            // The first row hides its top line and the last row hides its bottom line, so the
            // lines only join neighbouring rows; with a single item both lines are hidden.
            lastBottomLine.setVisibility(i == nextSteps.size() - 1 ? View.GONE : View.VISIBLE);
            llNextStepsContainer.addView(nextStepView);
        }

        // Removing before adding keeps one registration of each listener when bindContent runs
        // more than once.
        llNextStepsContainer.removeOnLayoutChangeListener(nextStepsLayoutListener);
        llNextStepsContainer.addOnLayoutChangeListener(nextStepsLayoutListener);
        // The observer is stored so that onDestroyView can unregister from it after the view has
        // left its window.
        nextStepsTreeObserver = svNextSteps.getViewTreeObserver();
        nextStepsTreeObserver.removeOnScrollChangedListener(nextStepsScrollListener);
        nextStepsTreeObserver.addOnScrollChangedListener(nextStepsScrollListener);
    }
    //endregion

    //region View styling

    private void animateVisibleBullets() {

        // The view fields are null after unbind, so a late layout or scroll callback returns
        // without doing anything.
        if (llNextStepsContainer != null) {
            // The start index is fixed at childCount minus the pending count when the loop begins.
            // Example: 4 rows and 4 pending start at index 0, and each row found on screen lowers
            // the count by one. A later call with 2 pending then starts at index 2.
            for (int i = llNextStepsContainer.getChildCount() - nextStepCount;
                 i < llNextStepsContainer.getChildCount(); i++) {

                View nextStepView = llNextStepsContainer.getChildAt(i);

                if (isVisibleOnScreen(nextStepView)) {
                    TransitionDrawable transition;
                    transition = (TransitionDrawable) nextStepView.findViewById(R.id.iv_bullet_point)
                            .getBackground();
                    // Starts the 500 ms fade from the white circle to the primary circle.
                    transition.startTransition(500);
                    nextStepCount--;
                }
            }
        }
    }

    /**
     * A view counts as visible when it is shown and the bottom of its global visible rectangle
     * lies above the display height in pixels; the top edge is not checked.
     */
    private boolean isVisibleOnScreen(View view) {
        if (view == null || !view.isShown()) {
            return false;
        }
        Rect actualPosition = new Rect();
        view.getGlobalVisibleRect(actualPosition);
        return actualPosition.bottom < getResources().getDisplayMetrics().heightPixels;
    }

    private void showLoadingSpinner() {
        // The field is null before binding and after unbind, so the call does nothing then. The
        // spinner's background is cast to AnimationDrawable and started.
        if (loadingSpinner != null) {
            loadingSpinner.setVisibility(View.VISIBLE);
            ((AnimationDrawable) loadingSpinner.getBackground()).start();
        }
    }

    private void hideLoadingSpinner() {
        // Only hides the view; the AnimationDrawable started in showLoadingSpinner is not stopped
        // here.
        if (loadingSpinner != null) {
            loadingSpinner.setVisibility(View.GONE);
        }
    }
    //endregion
}
