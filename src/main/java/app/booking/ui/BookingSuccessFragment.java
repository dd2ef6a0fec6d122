/*
 * Shows the outcome screen after a booking change: a title block, a summary view chosen by the
 * outcome type, and a list of next steps. onViewCreated reads the locator and last name from the
 * arguments and runs BookingFetcher on the shared executor. The result comes back through a static
 * callback into applyResult, which binds it into StatusTextBuilder and then fills every view from
 * that model. Each step icon gets a crossfading background that starts only once the step is on
 * screen, driven by a scroll listener and a layout change listener that share the itemCount
 * counter. Button clicks and the train view's close event are forwarded to the host through
 * BookingSuccessListener.
 */
package app.booking.ui;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.Typeface;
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.booking2.BookingFetcher;
import app.booking2.StatusTextBuilder;
import app.layout.binding.ScrollFormBinding2;
import app.resources.Colors;
import app.resources.Drawables;
import app.resources.LayoutIds;
import app.resources.ViewIds;
import app.selfservice.Journey;
import steps.NextStepType;

import com.bravaren.v1.ui.customview.Cancel2VoucherSuccessView;
import com.bravaren.v1.ui.customview.CancelDetailOptionView;
import com.bravaren.v1.ui.customview.EwCustomTextView;
import com.bravaren.v1.ui.customview.JourneyView;
import com.bravaren.v1.ui.customview.TrainSuccessView;
import com.bravaren.v1.ui.customview.TrainV2SuccessView;
import com.bravaren.v1.ui.utilities.DpPixelConverter;
import com.renrilor.android.Renrilor;

import java.util.List;

public class BookingSuccessFragment extends Fragment implements View.OnClickListener, TrainSuccessView.Listener {
    private ScrollFormBinding2 binding;
    private BookingSuccessListener listener;
    /**
     * Holds the bound state and derives all texts, flags, step items and per-type summary data
     * once bindState has run.
     */
    private final StatusTextBuilder model = new StatusTextBuilder();
    /**
     * Loads the booking result; onViewCreated queues the fetch on the shared executor, off the
     * main thread.
     */
    private final BookingFetcher presenter = new BookingFetcher();
    /**
     * Kept in a field so the same instance can later be removed from the observer it was added to.
     */
    private final ViewTreeObserver.OnScrollChangedListener scrollListener = this::fadeVisibleItems;
    /**
     * The observer the scroll listener was registered with, or null when none is registered.
     */
    private ViewTreeObserver scrollObserver;

    /**
     * An observer that is no longer alive cannot be used, so the removal is skipped then, but the
     * reference is dropped either way.
     */
    private void removeScrollListener() {
        if (scrollObserver != null && scrollObserver.isAlive()) {
            scrollObserver.removeOnScrollChangedListener(scrollListener);
        }
        scrollObserver = null;
    }

    void notifyFirstAction() {
        if (listener != null) {
            listener.onFirstAction();
        }
    }

    void notifySecondAction() {
        if (listener != null) {
            listener.onSecondAction();
        }
    }

    /**
     * Called by TrainSuccessView, which gets this fragment as its listener in showSummaryView.
     */
    @Override
    public void onSelected() {
        if (listener != null) {
            listener.onTrainClosed();
        }
    }

    public interface BookingSuccessListener {
        void onFirstAction();

        void onSecondAction();

        void onTrainClosed();
    }

    // Number of step icons whose transition has not been started yet
    private int itemCount = 0;

    /**
     * Rebuilds the step list from scratch, resets the pending count to the number of steps and
     * hooks up the two triggers for fadeVisibleItems.
     */
    private void showItems(List<NextStepType> steps) {
        itemCount = steps.size();
        int visibility = steps.isEmpty() ? GONE : VISIBLE;
        binding.secondLabel.setVisibility(visibility);
        binding.listLayout.removeAllViews();
        for (int i = 0; i < steps.size(); i++) {
            // Each step gets its own TransitionDrawable, so each icon can fade independently;
            // layer 0 is the inactive background shown first, and layer 1 is the active one it
            // fades to.
            Drawable disabledDrawable = ContextCompat.getDrawable(getContext(), Drawables.stepBackgroundInactive);
            Drawable enabledDrawable = ContextCompat.getDrawable(getContext(), Drawables.stepBackgroundActive);
            Drawable[] layers = new Drawable[2];
            layers[0] = disabledDrawable;
            layers[1] = enabledDrawable;
            TransitionDrawable transitionDrawable = new TransitionDrawable(layers);
            transitionDrawable.setCrossFadeEnabled(true);

            NextStepType item = steps.get(i);
            View view = getLayoutInflater().inflate(LayoutIds.stepItem, binding.listLayout, false);
            ((ImageView) view.findViewById(ViewIds.stepIcon)).setImageResource(item.icon);
            ((ImageView) view.findViewById(ViewIds.stepIcon)).setBackground(transitionDrawable);
            ((EwCustomTextView) view.findViewById(ViewIds.stepTitle)).setText(model.getTextWithList(getContext(), item.title));
            ((EwCustomTextView) view.findViewById(ViewIds.stepSubtitle)).setText(model.getTextWithPrice(getContext(), item.subtitle));
            // A hint of 0 means there is no hint resource, so the hint view is hidden.
            if (item.hint != 0) {
                ((EwCustomTextView) view.findViewById(ViewIds.stepHint)).setText(item.hint);
            } else {
                view.findViewById(ViewIds.stepHint).setVisibility(GONE);
            }
            // Connector lines are drawn only between steps: the first step has no top line and the
            // last has no bottom line, so a single step shows neither.
            view.findViewById(ViewIds.stepLineTop).setVisibility(i == 0 ? GONE : VISIBLE);
            view.findViewById(ViewIds.stepLineBottom).setVisibility(i == steps.size() - 1 ? GONE : VISIBLE);
            binding.listLayout.addView(view);
        }
        // Layout changes also start the fade, which covers steps that are already visible after
        // the first layout without any scrolling.
        binding.listLayout.addOnLayoutChangeListener(
                (view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                        onLayoutChanged(view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));
        // Unregisters any listener from an earlier bind before registering, so the one listener
        // instance is not added twice.
        removeScrollListener();
        scrollObserver = binding.scrollView.getViewTreeObserver();
        scrollObserver.addOnScrollChangedListener(scrollListener);
    }

    /**
     * Builds the footer summary for the outcome type and sets the footer's margins, background,
     * padding and elevation to match; an unhandled type leaves view null and the footer is hidden.
     */
    private void showSummaryView() {
        ViewGroup.MarginLayoutParams layoutParams;
        ConstraintLayout view = null;
        switch (model.getState().type) {
            case FLIGHT:
                JourneyView journeyView = new JourneyView(getContext());
                view = journeyView;
                journeyView.setModel(model.getFlightInfo());
                binding.footerLayout.setBackground(ContextCompat.getDrawable(getContext(), Drawables.journeyFooterBackground));
                break;
            case TRAIN:
                TrainSuccessView trainSuccessView = new TrainSuccessView(getContext(), this);
                view = trainSuccessView;
                trainSuccessView.setModel(model.getRebookInfo());
                trainSuccessView.setListener(this);
                // The layout params are changed in place and then set back so that the new margins
                // take effect.
                layoutParams = (ViewGroup.MarginLayoutParams) binding.footerLayout.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
                binding.footerLayout.setLayoutParams(layoutParams);
                binding.footerLayout.setBackground(ContextCompat.getDrawable(getContext(), Colors.footerBackground));
                binding.footerLayout.setPaddingRelative(0, 0, 0, DpPixelConverter.dpToPx(20));
                binding.footerLayout.setElevation(0);
                break;
            case TRAIN_V2:
                TrainV2SuccessView successView = new TrainV2SuccessView(requireContext());
                view = successView;
                successView.setModel(model.getRailInfo());
                layoutParams = (ViewGroup.MarginLayoutParams) binding.footerLayout.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
                binding.footerLayout.setLayoutParams(layoutParams);
                binding.footerLayout.setBackground(ContextCompat.getDrawable(requireContext(), Colors.footerBackground));
                binding.footerLayout.setPaddingRelative(0, 0, 0, DpPixelConverter.dpToPx(20));
                binding.footerLayout.setElevation(0);
                break;
            case CANCEL:
                CancelDetailOptionView cancelDetailOptionView = new CancelDetailOptionView(getContext());
                view = cancelDetailOptionView;
                cancelDetailOptionView.setModel(model.getRefundInfo());
                layoutParams = (ViewGroup.MarginLayoutParams) binding.footerLayout.getLayoutParams();
                layoutParams.setMarginStart(0);
                layoutParams.setMarginEnd(0);
                binding.footerLayout.setLayoutParams(layoutParams);
                binding.footerLayout.setBackground(null);
                break;
            case CANCEL_2_VOUCHER:
                Cancel2VoucherSuccessView successView1 = new Cancel2VoucherSuccessView(getContext());
                view = successView1;
                successView1.setModel(model.getCancelInfo());
                layoutParams = (ViewGroup.MarginLayoutParams) binding.footerLayout.getLayoutParams();
                layoutParams.setMarginStart(DpPixelConverter.dpToPx(15));
                layoutParams.setMarginEnd(DpPixelConverter.dpToPx(15));
                binding.footerLayout.setLayoutParams(layoutParams);
                binding.footerLayout.setBackground(null);
                break;
        }
        // Cleared before adding, so binding again replaces the summary rather than stacking a
        // second one.
        binding.footerLayout.removeAllViews();
        if (view != null) {
            binding.footerLayout.addView(view);
        }
        binding.footerLayout.setVisibility(view == null ? GONE : VISIBLE);
    }

    // Starts the icon transition of every pending step that is now on screen
    private void fadeVisibleItems() {
        // Pending steps are taken to be the last itemCount children. Example: with 5 steps of
        // which the first 2 are visible, the loop runs over children 0 to 4, starts the fade on
        // children 0 and 1 and leaves itemCount at 3, so the next call begins at child 2.
        for (int i = binding.listLayout.getChildCount() - itemCount; i < binding.listLayout.getChildCount(); i++) {
            View view = binding.listLayout.getChildAt(i);
            if (isViewFullyVisible(view)) {
                ((TransitionDrawable) view.findViewById(ViewIds.stepIcon).getBackground()).startTransition(500);
                itemCount--;
            }
        }
    }

    /**
     * Concatenates summary and message and bolds exactly the summary's characters; for example, a
     * 6-character summary makes characters 0 to 5 bold and leaves the message plain.
     */
    private Spannable buildTitleText() {
        String text = model.getSummary() + model.getMessage();
        SpannableString string = new SpannableString(text);
        string.setSpan(new StyleSpan(Typeface.BOLD), 0, model.getSummary().length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return string;
    }

    /**
     * The result is dropped when there is no activity or it is being destroyed; otherwise the
     * model state is bound before the views read it.
     */
    private void applyResult(Journey result) {
        if (getActivity() != null && !getActivity().isDestroyed()) {
            model.bindState(getContext(), result);
            bindViews();
            hideProgress();
        }
    }

    private void hideProgress() {
        binding.animationView.setVisibility(GONE);
    }

    /**
     * True only when the view is shown, has a visible area, and that area ends above the bottom of
     * the display; the comparison uses the full display height in pixels.
     */
    private boolean isViewFullyVisible(View view) {
        if (view == null || !view.isShown()) {
            return false;
        }
        Rect itemRect = new Rect();
        if (!view.getGlobalVisibleRect(itemRect)) {
            return false;
        }
        int height = getResources().getDisplayMetrics().heightPixels;
        return itemRect.bottom < height;
    }

    /**
     * Any layout change of the list runs the fade check; the bounds are not used.
     */
    private void onLayoutChanged(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        fadeVisibleItems();
    }

    private void loadInBackground(String locator, String lastName) {
        presenter.fetch(locator, lastName, new BookingSuccessCallback(this));
    }

    /**
     * The arguments are stored under the keys that onViewCreated reads back.
     */
    public static BookingSuccessFragment newInstance(String recordlocator, String lastname) {
        BookingSuccessFragment fragment = new BookingSuccessFragment();
        fragment.putArguments(recordlocator, lastname);
        return fragment;
    }

    /**
     * The values are stored with putSerializable and read back with getString, which works because
     * the stored objects are Strings; an existing bundle is cleared and refilled rather than
     * replaced.
     */
    private void putArguments(String recordlocator, String lastname) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("recordlocator", recordlocator);
        bundle.putSerializable("lastname", lastname);
        if (getArguments() != null) {
            getArguments().clear();
            getArguments().putAll(bundle);
        } else {
            setArguments(bundle);
        }
    }

    /**
     * Fills every view from the bound model, so it must run after bindState. The fourth label
     * shows the bolded summary followed by the message, but it is hidden whenever the message is
     * empty, even if the summary is not.
     */
    private void bindViews() {
        binding.thirdLabel.setText(model.getTitle());
        binding.firstLabel.setVisibility(TextUtils.isEmpty(model.getSubtitle()) ? GONE : VISIBLE);
        binding.firstLabel.setText(model.getSubtitle());
        binding.fourthLabel.setVisibility(TextUtils.isEmpty(model.getMessage()) ? GONE : VISIBLE);
        binding.fourthLabel.setText(buildTitleText(), TextView.BufferType.SPANNABLE);
        showSummaryView();
        showItems(model.getItems());
        binding.secondButton.setVisibility(TextUtils.isEmpty(model.getSecondaryLabel()) ? GONE : VISIBLE);
        binding.secondButton.setText(model.getSecondaryLabel());
        if (!model.isActionEnabled()) {
            binding.secondButton.setButtonType(3);
        }
        binding.firstButton.setText(model.getActionLabel());
        if (!model.isDetailsVisible()) {
            binding.firstButton.setButtonType(2);
        }
    }

    private void showProgress() {
        binding.animationView.setVisibility(VISIBLE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BookingSuccessListener) {
            this.listener = (BookingSuccessListener) context;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.scrollFormSecondButton) {
            notifySecondAction();
        } else if (id == ViewIds.scrollFormFirstButton) {
            notifyFirstAction();
        }
    }

    /**
     * Only inflates the layout and wires the buttons; loading starts in onViewCreated once the
     * view exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.binding = ScrollFormBinding2.inflate(inflater, container, false);
        binding.secondButton.setOnClickListener(this);
        binding.firstButton.setOnClickListener(this);
        return binding.getRoot();
    }

    /**
     * Removes the scroll listener before the view and its observer go away.
     */
    @Override
    public void onDestroyView() {
        removeScrollListener();
        super.onDestroyView();
    }

    /**
     * Clearing the listener makes the notify methods and onSelected do nothing after detaching.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments no load is started and the progress view is not shown.
        if (getArguments() != null) {
            String locator = getArguments().getString("recordlocator");
            String name = getArguments().getString("lastname");
            showProgress();
            // The locator and name are read on the main thread and captured before the task is
            // queued.
            Renrilor.getSharedExecutor().execute(() -> loadInBackground(locator, name));
        }
    }

    /**
     * The class is static, so it holds no implicit fragment reference and reaches the fragment
     * only through callWhenResumed.
     */
    private static final class BookingSuccessCallback extends FragmentCallbackLauncher<BookingSuccessFragment> implements BookingFetcher.ResultCallback {
        BookingSuccessCallback(BookingSuccessFragment fragment) {
            super(fragment);
        }

        @Override
        public void onResult(Journey result) {
            callWhenResumed(fragment -> ((BookingSuccessFragment) fragment).applyResult(result));
        }
    }
}
