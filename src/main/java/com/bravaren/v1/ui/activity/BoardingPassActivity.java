/*
 * Runs the boarding pass screen. It shows a pull-to-refresh list of passes grouped under
 * headlines, an expandable record-locator form that starts a check-in lookup, and a detail
 * fragment placed in a frame when a pass is picked. Loading runs on Api.getExecutor(). The static
 * callback classes hold the activity weakly, drop results once it is gone, and pass work to
 * helpers that move back to the UI thread with runOnUiThread. Each list rebuild reads the loader's
 * stored state rather than the callback payload. The open detail's id sits in shownBoardingPassId
 * and round-trips through the saved-state bundle; brightness and elevation changes made while a
 * detail is open are undone when it closes.
 */
package com.bravaren.v1.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bravaren.v1.ui.adapter.BoardingPassClickListener;
import com.bravaren.v1.ui.adapter.BoardingPassListAdapter;
import com.bravaren.v1.ui.customview.EwCustomButton;
import com.bravaren.v1.ui.dialog.AlertDialogs;
import com.bravaren.v1.ui.dialog.CheckInDialog;
import com.bravaren.v1.ui.dialog.ProgressDialog2;
import com.bravaren.v1.ui.fragment.BoardingPassDetailFragment;
import com.bravaren.v1.ui.utilities.ContextTracker;
import com.bravaren.v1.ui.utilities.FlightFormatter;
import com.bravaren.v1.ui.utilities.KeyboardUtils;
import com.bravaren.v2.app.core.common.tracking.AnalyticsTracker;
import com.bravaren.v2.app.core.common.tracking.InformationType;
import com.bravaren.v2.app.core.common.tracking.TrackingHelper;
import com.bravaren.v2.app.core.common.tracking.urls.CheckInUrls;
import com.renrilor.android.R;
import com.renrilor.android.network.Api;
import com.renrilor.android.presentation.view.CollapsibleLayout;
import com.renrilor.android.presentation.view.ShareBoardingpassDialog;

import core.shared.api.client.model.flight.checkin.WebCheckInParams;
import core.shared.data.boardingpass.BoardingPassActions;
import core.shared.data.boardingpass.BoardingPassLoader;
import core.shared.data.boardingpass.model.BoardingPassData;
import core.shared.data.boardingpass.model.BoardingPassItem;
import core.shared.data.boardingpass.model.HeadlineItem;
import core.shared.data.boardingpass.model.ListItem;
import core.shared.data.boardingpass.model.ToolbarConfig;
import core.shared.data.boardingpass.model.WebCheckInRequest;
import core.shared.data.common.logging.ErrorLogger;
import core.shared.data.common.session.AnalyticsProvider;
import core.shared.data.config.AppFeatures;
import core.shared.data.navigation.IntentHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements both listener interfaces, so adapter row clicks and events from the detail fragment
 * all land on this activity.
 */
public class BoardingPassActivity extends ToolbarActivity implements BoardingPassClickListener, BoardingPassDetailFragment.Listener {
    @BindView(R.id.cl_boarding_pass_activity)
    ConstraintLayout clBoardingPassActivity;
    @BindView(R.id.sr_boarding_pass_list_refresh)
    SwipeRefreshLayout srSwipeToRefresh;
    @BindView(R.id.bt_toolbar_delete)
    EwCustomButton btToolbarDelete;
    @BindView(R.id.toolbar_fly_up)
    Toolbar toolbar;
    @BindView(R.id.add_boarding_pass_area)
    CollapsibleLayout collapsibleLayout;
    @BindView(R.id.rv_boarding_pass_list)
    RecyclerView boardingPassList;
    @BindView(R.id.fl_boarding_pass_detail)
    FrameLayout flBoardingPassDetail;
    @BindView(R.id.bt_toolbar_share)
    EwCustomButton btToolbarShare;

    private BoardingPassListAdapter boardingPassAdapter;
    private BoardingPassLoader boardingPassLoader;
    private BoardingPassActions boardingPassActions;
    private Unbinder unbinder;
    /**
     * One list instance is reused: updateList clears and refills it on every rebuild, then hands
     * it to the adapter.
     */
    private List<ListItem> boardingPassItems = new ArrayList<>();
    /**
     * Shown by startRecordLocatorCheck and hidden only when the action callback reports
     * onHideLoading.
     */
    private ProgressDialog2 loadingDialog = new ProgressDialog2();
    /**
     * Launch intent captured in onCreate; onCheckInPassesLoaded reads its FROM_CHECK_IN extra
     * later.
     */
    private Intent intent;
    /**
     * True while the window is forced to full brightness; onClose and the delete confirmation
     * reset it to false before closing the detail.
     */
    private boolean fullBrightness = false;
    /**
     * Elevation of the collapsible form before showDetail set it to 0; closeDetail puts it back.
     */
    private float savedElevation = 0f;
    /**
     * Id of the pass whose detail is open, or null when none is; this is the value written to the
     * saved-state bundle.
     */
    private String shownBoardingPassId = null;
    private final AnalyticsTracker sessionStore = AnalyticsProvider.getTracker();
    private final LifecycleHandler lifecycleHandler = new LifecycleHandler();
    /**
     * Assigned by showDetail and not cleared by closeDetail, so it keeps pointing at the last
     * detail created.
     */
    private BoardingPassDetailSlider detailSlider;
    /**
     * Makes the check-in dialog appear at most once per activity instance, even though every
     * refresh calls onCheckInPassesLoaded again.
     */
    private boolean checkInDialogShown = false;

    private void setupScrollListener() {
        boardingPassList.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Hides the soft keyboard as soon as the user starts dragging the list, so a
                // keyboard opened from the record-locator fields does not stay over the content.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    KeyboardUtils.hideKeyboard(getCurrentFocus());
                }
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    private void showDeleteToolbar() {
        toolbar.setVisibility(View.VISIBLE);
        btToolbarShare.setVisibility(View.GONE);
        btToolbarDelete.setVisibility(View.VISIBLE);
    }

    private void hideToolbar() {
        toolbar.setVisibility(View.GONE);
        btToolbarShare.setVisibility(View.GONE);
        btToolbarDelete.setVisibility(View.GONE);
    }

    private void setupAdapter() {
        // The activity is passed twice because it is both the context and the
        // BoardingPassClickListener that receives row selections.
        boardingPassAdapter = new BoardingPassListAdapter(this, this);
        boardingPassList.setLayoutManager(new LinearLayoutManager(this));
        boardingPassList.setAdapter(boardingPassAdapter);
    }

    private void setupRefresh() {
        int color = ContextCompat.getColor(this, R.color.primary_100);
        srSwipeToRefresh.setColorSchemeColors(color);
        // Start and end offsets of the spinner, in pixels; false means the indicator is not scaled
        // while it moves.
        srSwipeToRefresh.setProgressViewOffset(false, 0, 100);
        // A pull gesture runs the same reload as onResume.
        srSwipeToRefresh.setOnRefreshListener(this::refreshLanleLor);
    }

    private void showShareToolbar() {
        toolbar.setVisibility(View.VISIBLE);
        btToolbarShare.setVisibility(View.VISIBLE);
        btToolbarDelete.setVisibility(View.GONE);
    }

    private void resetToolbar() {
        // The six constructor values are passed to setToolbarConfig as they stand; the three
        // buttons are then hidden explicitly so no state left by the detail screen survives.
        setToolbarConfig(new ToolbarConfig(true, false, true,
                R.string.product_lanlelor_uc, false, false));
        btToolbarDelete.setVisibility(View.GONE);
        btToolbarShare.setVisibility(View.GONE);
        toolbar.setVisibility(View.GONE);
    }

    // region Initial Setup
    private void setupCollapsibleLayout() {
        collapsibleLayout.setFirstFieldHint(
                R.string.module_recordlocatorlogin_text_placeholder_recordlocator,
                R.string.module_recordlocatorlogin_text_placeholder_lastname);
        collapsibleLayout.setSecondFieldHint(
                R.string.module_recordlocatorlogin_text_placeholder_recordlocator,
                R.string.module_recordlocatorlogin_text_placeholder_lastname);
        // Prefills both fields with values stored by saveLoginFields on an earlier submit.
        collapsibleLayout.setDefaultValues(
                boardingPassActions.getDefaultRecordLocator(),
                boardingPassActions.getDefaultLastName());
        collapsibleLayout.setButtonText(R.string.module_recordlocatorlogin_text_btn_checkin);
        collapsibleLayout.setOnClickListener(v -> {
            KeyboardUtils.hideKeyboard(v);
            String recordLocator = collapsibleLayout.getFirstFieldText();
            String lastName = collapsibleLayout.getSecondFieldText();
            // checkRecordLocator receives only a callback, so the typed values are stored first
            // and the lookup starts after them.
            boardingPassActions.saveLoginFields(recordLocator, lastName);
            startRecordLocatorCheck();
        });
        // The form starts out not expanded; updateList changes this once data arrives.
        collapsibleLayout.setExpanded(false);
        collapsibleLayout.invalidate();
    }
    // endregion

    // region Toolbar Config
    @Override
    public void showDefaultState() {
        // The next three overrides are called back through the listener interfaces and map each
        // detail state onto one toolbar layout: none, delete only, or share only.
        hideToolbar();
    }

    @Override
    public void showDeletableState() {
        showDeleteToolbar();
    }

    @Override
    public void showShareableState() {
        showShareToolbar();
    }
    // endregion

    // region Detail operations
    private void showDetail(String id) {
        // The id is recorded before the early return, so a detail requested while the transaction
        // cannot run is still written to the bundle and reopened after recreation.
        shownBoardingPassId = id;
        detailSlider = BoardingPassDetailSlider.create(id);

        // FragmentTransaction.commit() throws once state has been saved, so the transaction is
        // skipped when the activity is destroyed or isSavedInstanceState() reports true.
        if (isDestroyed() || isSavedInstanceState()) {
            return;
        }

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        if (flBoardingPassDetail.getId() != 0 && detailSlider != null) {
            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.INITIALIZED)) {
                FragmentTransaction ft = supportFragmentManager.beginTransaction();
                // The new detail slides up while the outgoing content stays in place.
                ft.setCustomAnimations(R.anim.slide_in_up, R.anim.stay);
                ft.replace(flBoardingPassDetail.getId(), detailSlider, null);
                ft.commit();
            }
        }
        // The form's elevation is saved and zeroed so it does not cast a shadow over the detail;
        // closeDetail restores the saved value.
        savedElevation = collapsibleLayout.getElevation();
        collapsibleLayout.setElevation(0);
    }
    // endregion

    // region Toolbar Actions
    public void setWindowBrightness(Activity activity, boolean maxBrightness) {
        final Window window = activity.getWindow();
        final WindowManager.LayoutParams layoutParams = window.getAttributes();
        // In WindowManager.LayoutParams, 1f forces full brightness and -1f removes the override,
        // so the user's system brightness applies again.
        layoutParams.screenBrightness = maxBrightness ? 1f : -1f;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onEnlargeToggled() {
        detailSlider.releasePages();
        // Each call flips the flag, so calls alternate between full brightness and the normal
        // setting.
        fullBrightness = !fullBrightness;
        if (fullBrightness) {
            setWindowBrightness(this, true);
        } else {
            setWindowBrightness(this, false);
        }
    }

    @Override
    public void saveToWallet(String id) {
        if (detailSlider != null) {
            detailSlider.saveToWallet(id);
        }
    }

    @Override
    public void sharePdf(int subjectResId, String subject, String recipient,
                         String referencePrefix, String reference, String errorText) {
        new ShareBoardingpassDialog(this, subjectResId, subject, recipient,
                referencePrefix, reference, errorText).show();
        // The share dialog is shown first, then the detail is asked to produce the PDF.
        if (detailSlider != null) detailSlider.sendAsPdf();
    }
    // endregion

    @Override
    public void onBackPressed() {
        // Back is routed through onClose, so it closes an open detail before it leaves the screen.
        onClose();
    }

    // region Lifecycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content layout is set before super.onCreate, and views are bound only after it;
        // every setup call below touches bound fields and must follow the bind.
        setContentLayout(R.layout.activity_boarding_pass);
        super.onCreate(savedInstanceState);
        unbinder = ButterKnife.bind(this);

        boardingPassLoader = new BoardingPassLoader();
        boardingPassActions = new BoardingPassActions();

        resetToolbar();
        setupAdapter();
        setupRefresh();
        setupScrollListener();
        setupCollapsibleLayout();

        intent = getIntent();
        // A non-null id in the bundle means a detail was open when state was saved, so it is
        // reopened here.
        if (savedInstanceState != null &&
                savedInstanceState.getString("BoardingPassDetailIsShownWithId") != null) {
            showDetail(savedInstanceState.getString("BoardingPassDetailIsShownWithId"));
        }

        if (intent != null) {
            new ContextTracker(this).handleContext(intent.getStringExtra("context"));
        }

        // Lets the screen appear over the lock screen. API 27 and later use setShowWhenLocked;
        // older versions use the window flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }

        TrackingHelper.start(sessionStore, lifecycleHandler);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including the first one and a return from web check-in.
        refreshLanleLor();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores null when no detail is open, which onCreate treats as nothing to restore.
        outState.putString("BoardingPassDetailIsShownWithId", shownBoardingPassId);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against onCreate failing before the bind returned.
        if (unbinder != null) unbinder.unbind();
    }
    // endregion

    @OnClick
    public void onDeleteBoardingPass(View deleteBtn) {
        AlertDialogs.showConfirmation(this,
                R.string.module_boardingpass_text_popup_deleteconfirmation, 0,
                R.string.global_cancel_uc, null,
                R.string.global_delete_uc,
                v -> {
                    // On confirmation, passes are cleared and the list reloaded; brightness is
                    // reset if needed before the detail closes.
                    detailSlider.clearPasses();
                    refreshLanleLor();
                    if (fullBrightness) {
                        fullBrightness = false;
                        setWindowBrightness(this, false);
                    }
                    closeDetail();
                });
    }

    @OnClick
    public void onShareBoardingPass(View shareBtn) {
        detailSlider.shareBoardingPass();
    }

    @Override
    public void onClose() {
        // A fragment present in the detail container means a detail is showing; back then only
        // closes it, resetting brightness first if enlarged.
        if (getSupportFragmentManager().findFragmentById(flBoardingPassDetail.getId()) != null) {
            if (fullBrightness) {
                fullBrightness = false;
                setWindowBrightness(this, false);
            }
            closeDetail();
        } else {
            // With no detail open, the default back behaviour runs and the toolbar returns to its
            // initial configuration.
            super.onBackPressed();
            resetToolbar();
        }
    }

    private void closeDetail() {
        // Uses the same guard as showDetail, since removing a fragment is also a transaction that
        // cannot run after state is saved.
        if (isDestroyed() || isSavedInstanceState()) {
            return;
        }
        removeFragment(flBoardingPassDetail.getId());
        resetToolbar();
        // Cleared so a later state save does not bring the closed detail back.
        shownBoardingPassId = null;
        collapsibleLayout.setElevation(savedElevation);
    }

    private void startRecordLocatorCheck() {
        // The lookup runs off the UI thread. The dialog is shown right after posting, and the
        // callback's onHideLoading hides it whatever the outcome.
        Api.getExecutor().execute(() -> boardingPassActions.checkRecordLocator(new BoardingPassActionCallback(this)));
        loadingDialog.show(this,
                R.string.module_recordlocatorlogin_text_dialog_validation,
                R.string.module_recordlocatorlogin_text_dialog_validationinfo);
    }

    private void startWebCheckIn(String url) {
        String productDetailUrl = CheckInUrls.buildUrl(
                InformationType.BOARDING_PASSES,
                InformationType.CHECK_IN);
        WebCheckInParams params = new WebCheckInParams(url);
        // This local intent shadows the field of the same name. If IntentHelper cannot build one,
        // an error is logged and no screen opens.
        Intent intent = IntentHelper.create("webcheckin", params, productDetailUrl);

        if (intent != null) {
            startActivity(intent);
        } else {
            ErrorLogger.getInstance().logError(-1, null,
                    "Intent null in BoardingPassActivity startWebCheckIn", BoardingPassActivity.class.getName());
        }
    }

    // region Data Loading
    private void loadLanleLor() {
        // Two independent loads are posted, and either may finish first. Check-in passes report
        // through CheckInLoaderCallback, which may also show the check-in dialog; the other load
        // only rebuilds the list.
        Api.getExecutor().execute(() -> boardingPassLoader.loadCheckInPasses(6,
                new CheckInLoaderCallback(BoardingPassActivity.this)));
        Api.getExecutor().execute(() -> boardingPassLoader.loadPasses(7,
                new BoardingPassLoaderCallback(BoardingPassActivity.this)));
    }

    public void refreshLanleLor() {
        // The spinner is set by hand so programmatic refreshes from onResume and delete show it
        // too; stopRefreshing clears it when a load completes.
        srSwipeToRefresh.setRefreshing(true);
        loadLanleLor();
    }
    // endregion

    // region UI Updates
    private void updateList() {
        // Runs from runOnUiThread after a background load, by which time the activity may already
        // be destroyed.
        if (isDestroyed()) {
            return;
        }
        boardingPassItems.clear();

        // Builds the rows in order: a headline per id from getPassIds followed by its passes, then
        // the expired group, then a trailing empty headline. Example: ids A with two passes and B
        // with one, plus one expired pass, give A, pass, pass, B, pass, expired headline, pass
        // flagged expired, empty headline: eight rows.
        for (String part : boardingPassLoader.getPassIds()) {
            addHeader(part);
            for (BoardingPassData boardingPass : boardingPassLoader.getPassesFor(part)) {
                addBoardingPassItem(boardingPass, false);
            }
        }

        List<BoardingPassData> expired = boardingPassLoader.getExpiredPasses();
        if (expired.size() > 0) {
            addHeader(getString(R.string.module_boardingpass_text_headlineexpiredboardingpasses));
            for (BoardingPassData boardingPass : expired) {
                addBoardingPassItem(boardingPass, true);
            }
        }

        // The trailing headline with empty text is added only when at least one row exists, so an
        // empty result stays an empty list.
        if (!boardingPassItems.isEmpty()) {
            addHeader("");
        }
        if (boardingPassAdapter != null) {
            boardingPassAdapter.setItems(boardingPassItems);
            // The whole list is rebuilt each time, so a full data-set change is reported rather
            // than item ranges.
            boardingPassAdapter.notifyDataSetChanged();
        }
        // No rows leaves the form not expanded; any rows call setCollapsed(false) instead.
        if (boardingPassItems.isEmpty() && collapsibleLayout != null) {
            collapsibleLayout.setExpanded(false);
        } else if (collapsibleLayout != null) {
            collapsibleLayout.setCollapsed(false);
        }
    }

    private void addHeader(String header) {
        // Headlines pass true as the first constructor flag; pass rows in addBoardingPassItem pass
        // false.
        boardingPassItems.add(new HeadlineItem(true, header));
    }

    private void addBoardingPassItem(BoardingPassData boardingPass, boolean expired) {
        // The formatted check-in code goes into the row's status only while check-in is open;
        // otherwise the status is empty.
        String status = boardingPass.isCheckInOpen() ?
                FlightFormatter.formatSeat(boardingPass.checkInCode) : "";
        boardingPassItems.add(new BoardingPassItem(false,
                boardingPass.airline,
                boardingPass.flightNumber,
                boardingPass.departureCode,
                boardingPass.arrivalCode,
                boardingPass.departureTime,
                boardingPass.arrivalTime,
                FlightFormatter.formatDateTime(boardingPass.passengerName, boardingPass.seat),
                boardingPass.gate,
                boardingPass.terminal,
                status,
                FlightFormatter.formatGate(boardingPass.boardingCode),
                expired));
    }
    // endregion

    // region Async UI callbacks
    private void openWebCheckIn(WebCheckInRequest request) {
        // The URL is built and the activity started on the UI thread, because the callback arrives
        // from the background check.
        runOnUiThread(() -> startWebCheckIn(boardingPassActions.buildWebCheckInUrl(request)));
    }

    private void showBookingNotFound() {
        runOnUiThread(() -> AlertDialogs.showError(this,
                R.string.product_errortext_bookingnotfound_uc,
                R.string.product_errortext_bookingnotfound_detail_uc));
    }

    private void refreshListOnUi() {
        // The next helpers are entered from the static callbacks off the UI thread; each posts its
        // UI work with runOnUiThread.
        runOnUiThread(this::updateList);
    }

    private void onCheckInPassesLoaded() {
        runOnUiThread(() -> {
            updateList();
            // Shows the check-in dialog once, and only if the launch intent's FROM_CHECK_IN extra
            // is true and check-in is enabled in AppFeatures.
            if (!checkInDialogShown &&
                    intent.hasExtra("FROM_CHECK_IN") &&
                    intent.getBooleanExtra("FROM_CHECK_IN", false) &&
                    AppFeatures.isCheckInEnabled()) {
                new CheckInDialog(this).show();
                checkInDialogShown = true;
            }
        });
    }

    private void stopRefreshing() {
        runOnUiThread(() -> {
            // Both loads report completion, so this runs twice per refresh. The first call stops
            // the spinner, and setRefreshing is skipped when the view is not shown.
            if (srSwipeToRefresh != null && srSwipeToRefresh.isShown()) {
                srSwipeToRefresh.setRefreshing(false);
            }
        });
    }

    private void showNoConnectionError() {
        runOnUiThread(() -> AlertDialogs.showError(this,
                R.string.global_errortext_noconnection_uc, 0));
    }

    private void hideLoading() {
        runOnUiThread(() -> {
            if (loadingDialog != null) loadingDialog.hide();
        });
    }
    // endregion

    // region Callbacks
    private static final class BoardingPassActionCallback implements BoardingPassActions.Callback {
        private final WeakReference<BoardingPassActivity> activityRef;

        BoardingPassActionCallback(BoardingPassActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onWebCheckInRequested(WebCheckInRequest request) {
            if (activityRef.get() != null && !activityRef.get().isDestroyed()) {
                activityRef.get().openWebCheckIn(request);
            }
        }

        @Override
        public void onBookingNotFound() {
            if (activityRef.get() != null && !activityRef.get().isDestroyed()) {
                activityRef.get().showBookingNotFound();
            }
        }

        @Override
        public void onConnectionError() {
            if (activityRef.get() != null && !activityRef.get().isDestroyed()) {
                activityRef.get().showNoConnectionError();
            }
        }

        @Override
        public void onHideLoading() {
            if (activityRef.get() != null && !activityRef.get().isDestroyed()) {
                activityRef.get().hideLoading();
            }
        }
    }

    /**
     * Reports for the general pass load. The loaded list argument is ignored, because updateList
     * reads everything back from the loader.
     */
    private static final class BoardingPassLoaderCallback implements BoardingPassLoader.Callback {
        private final WeakReference<BoardingPassActivity> activityRef;

        BoardingPassLoaderCallback(BoardingPassActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onPassesLoaded(List<BoardingPassData> lanleLor) {
            if (activityRef.get() != null && !activityRef.get().isDestroyed()) {
                activityRef.get().refreshListOnUi();
            }
        }

        @Override
        public void onRefreshComplete() {
            if (activityRef.get() != null && !activityRef.get().isDestroyed()) {
                activityRef.get().stopRefreshing();
            }
        }

        @Override
        public void onConnectionError() {
            if (activityRef.get() != null && !activityRef.get().isDestroyed()) {
                activityRef.get().showNoConnectionError();
            }
        }
    }

    /**
     * Same guard pattern as the other callbacks, but a finished load goes through
     * onCheckInPassesLoaded, which can also show the check-in dialog.
     */
    private static final class CheckInLoaderCallback implements BoardingPassLoader.Callback {
        private final WeakReference<BoardingPassActivity> activityRef;

        CheckInLoaderCallback(BoardingPassActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onPassesLoaded(List<BoardingPassData> checkInPasses) {
            if (activityRef.get() != null && !activityRef.get().isDestroyed()) {
                activityRef.get().onCheckInPassesLoaded();
            }
        }

        @Override
        public void onRefreshComplete() {
            if (activityRef.get() != null && !activityRef.get().isDestroyed()) {
                activityRef.get().stopRefreshing();
            }
        }

        @Override
        public void onConnectionError() {
            if (activityRef.get() != null && !activityRef.get().isDestroyed()) {
                activityRef.get().showNoConnectionError();
            }
        }
    }
    // endregion

    @Override
    public void onBoardingPassSelected(BoardingPassItem boardingPassItem) {
        // Row clicks from the adapter open the detail for that item's id.
        showDetail(boardingPassItem.getId());
    }
}
