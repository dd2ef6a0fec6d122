/*
 * Runs a self-service booking flow around one BookingPresenter. handleIntent passes contact
 * details to the presenter, and onResume starts a load on a shared executor whenever no screen is
 * showing yet. Presenter callbacks reach the activity through weakly held listeners, which hop to
 * the UI thread with runOnUiThread. Each screen is a SelfServiceState. showState puts that
 * screen's fragment in the one container, built from the record_locator, last_name and
 * confirmation_id extras that putBookingExtras writes onto the activity's own intent. Fragment
 * callbacks (onFirstAction, onAlternativeChosen, onSecondAction) pick the next screen or start an
 * outside intent, and only a confirm screen survives recreation.
 */
package com.bravaren.v1.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.OnBackPressedCallback;

import app.booking.ui.AlternativesFragment;
import app.booking.ui.BookingFragment;
import app.booking.ui.BookingFragment.Listener;
import app.booking.ui.BookingLookupFragment;
import app.booking.ui.BookingLookupFragment.LookupListener;
import app.booking.ui.BookingSuccessFragment;
import app.booking.ui.BookingSuccessFragment.BookingSuccessListener;
import app.booking.ui.ConfirmationFragment;
import app.booking.ui.ConfirmationFragment.ConfirmationListener;
import app.booking.ui.ProgressFragment;
import y2.MemoryCache;
import app.layout.binding.FrameLayoutBinding;
import app.ui.dialog.DialogHelper;
import t2.ConfirmationError;
import t2.OptionsError;
import intents.IntentsKt;
import logging.LoggerFactory;
import app.navigation2.DeeplinkRouter;
import app.postparams.PostParameters;
import app.booking2.BookingPresenter;
import app.resources.ResourceIds;
import app.resources.ViewIds;
import app.selfservice.FlightAction;
import app.selfservice.Itinerary;
import app.selfservice.Leg;
import app.selfservice.Segment2;
import app.validation.KeyValidator;
import app.selfservice.ToolbarViewModel;
import app.selfservice.TrainAction;
import app.selfservice.TrainV2Option;
import app.selfservice.TripAction;

import com.renrilor.android.Renrilor;

import java.lang.ref.WeakReference;

public class SelfServiceActivity extends ToolbarActivity<FrameLayoutBinding>
        implements AlternativesFragment.AlternativesListener, ConfirmationListener,
        BookingSuccessListener, Listener, LookupListener {
    /**
     * Holds the booking and the selected option, and every screen and action reads from it; start
     * and open report back through the two listeners below.
     */
    private final BookingPresenter model = new BookingPresenter();
    /**
     * Created once and handed to model.start from loadData, so every load reports to the same weak
     * wrapper.
     */
    private final BookingPresenter.BookingListener modelListener = new WeakModelListener(this);
    /**
     * Handed to model.open both from onFirstAction and from the retry button in the generic error
     * dialog.
     */
    private final BookingPresenter.OpenListener errorListener = new WeakErrorListener(this);
    /**
     * Screen now shown, set only by showState. It is null until the first showState, which is how
     * onResume knows to call loadData, and onSaveInstanceState stores it.
     */
    private SelfServiceState state;
    /**
     * Set by restoreState only for CONFIRM without a pending flight option, otherwise null.
     * Whenever it is non-null, showStateOrSaved shows it instead of the screen the load result
     * picked.
     */
    private SelfServiceState restoredState;
    /**
     * Set true when checkPendingFlight shows PENDING and false when alternatives are shown. It is
     * saved with the state, and a true value stops CONFIRM from being restored.
     */
    private boolean flightOptionPending;
    /**
     * showState enables this only while CONFIRM is shown, so back from the confirm screen returns
     * to the alternatives; on other screens back keeps its default handling.
     */
    private final OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            showState(SelfServiceState.ALTERNATIVES);
        }
    };

    // Holds the activity weakly so background callbacks do not keep it alive.
    private static class WeakModelListener implements BookingPresenter.BookingListener {
        private final WeakReference activityRef;

        WeakModelListener(SelfServiceActivity activity) {
            activityRef = new WeakReference<SelfServiceActivity>(activity);
        }

        @Override
        public void onStarted() {
            // Each callback first checks that the activity still exists and is not destroyed, then
            // forwards to a post method. onStarted goes to the default screen, onComplete to the
            // pending check, onCancelled to the model-driven screen, onError to the options error
            // and onEmpty to the alternatives.
            if (activityRef.get() != null && !((SelfServiceActivity) activityRef.get()).isDestroyed()) {
                ((SelfServiceActivity) activityRef.get()).postDefaultState();
            }
        }

        @Override
        public void onComplete() {
            if (activityRef.get() != null && !((SelfServiceActivity) activityRef.get()).isDestroyed()) {
                ((SelfServiceActivity) activityRef.get()).postPendingCheck();
            }
        }

        @Override
        public void onCancelled() {
            if (activityRef.get() != null && !((SelfServiceActivity) activityRef.get()).isDestroyed()) {
                ((SelfServiceActivity) activityRef.get()).postStateFromModel();
            }
        }

        @Override
        public void onError(OptionsError error) {
            if (activityRef.get() != null && !((SelfServiceActivity) activityRef.get()).isDestroyed()) {
                ((SelfServiceActivity) activityRef.get()).postOptionsError(error);
            }
        }

        @Override
        public void onEmpty() {
            if (activityRef.get() != null && !((SelfServiceActivity) activityRef.get()).isDestroyed()) {
                ((SelfServiceActivity) activityRef.get()).postAlternativesState();
            }
        }
    }

    // Holds the activity weakly so background callbacks do not keep it alive.
    private static class WeakErrorListener implements BookingPresenter.OpenListener {
        private final WeakReference activityRef;

        WeakErrorListener(SelfServiceActivity activity) {
            activityRef = new WeakReference<SelfServiceActivity>(activity);
        }

        @Override
        public void onOpened() {
            // onOpened answers model.open by recomputing the screen; onOpenError leads to the
            // confirmation error dialog.
            if (activityRef.get() != null && !((SelfServiceActivity) activityRef.get()).isDestroyed()) {
                ((SelfServiceActivity) activityRef.get()).postSuccessCheck();
            }
        }

        @Override
        public void onOpenError(ConfirmationError error) {
            if (activityRef.get() != null && !((SelfServiceActivity) activityRef.get()).isDestroyed()) {
                ((SelfServiceActivity) activityRef.get()).postConfirmError(error);
            }
        }
    }

    private void postPendingCheck() {
        // The presenter callbacks can arrive on the executor thread that loadData uses, so the
        // fragment and toolbar work is moved to the UI thread.
        runOnUiThread(() -> checkPendingFlight());
    }

    private void postSuccessCheck() {
        runOnUiThread(() -> refreshStateOnUi());
    }

    private void onHelpClicked(View view) {
        startIntentSafely(IntentsKt.createMainIntent(this));
    }

    private void onSupportClicked(View view) {
        startIntentSafely(IntentsKt.createMainIntent(this));
    }

    /**
     * Starts the main intent and then a DIAL intent whose tel: URI comes from the string resource;
     * DIAL only pre-fills the dialer and places no call.
     */
    private void dialNumber(int phoneNumberResId, View view) {
        String number = getResources().getString(phoneNumberResId);
        startIntentSafely(IntentsKt.createMainIntent(this));
        startIntentSafely(new Intent("android.intent.action.DIAL", Uri.fromParts("tel", number, null)));
    }

    private void onRetryClicked(View view) {
        // A started model is loaded again from scratch, while a loading model only repeats open.
        // In any other model state the button does nothing.
        if (model.isStarted()) {
            loadData();
        } else if (model.isLoading()) {
            model.open(errorListener);
        }
    }

    private void onCloseClicked(View view) {
        finish();
    }

    private void handleConfirmError(ConfirmationError error) {
        // Every UI-thread handler writes the booking extras first, so the fragment that showState
        // builds gets the values the presenter just loaded.
        putBookingExtras();
        showConfirmErrorDialog(error);
    }

    private void showDefaultState() {
        putBookingExtras();
        showStateOrSaved(SelfServiceState.DEFAULT);
    }

    private void showStateFromModel() {
        // Priority order: a pending action leads to SUCCESS, then a booking with isTypeThree leads
        // to DEFAULT, and anything else to ALTERNATIVES. A restored CONFIRM wins over all three.
        putBookingExtras();
        if (model.hasPendingAction()) {
            showStateOrSaved(SelfServiceState.SUCCESS);
        } else if (model.getBooking().isTypeThree) {
            showStateOrSaved(SelfServiceState.DEFAULT);
        } else {
            showStateOrSaved(SelfServiceState.ALTERNATIVES);
        }
    }

    private void showAlternativesState() {
        putBookingExtras();
        // Alternatives have arrived, so a flight option is no longer pending, and a later save no
        // longer blocks restoring CONFIRM.
        flightOptionPending = false;
        if (model.hasPendingAction()) {
            showStateOrSaved(SelfServiceState.SUCCESS);
        } else {
            showStateOrSaved(SelfServiceState.ALTERNATIVES);
        }
    }

    private void handleOptionsError(OptionsError error) {
        putBookingExtras();
        showOptionsError(error);
    }

    private void checkPendingFlight() {
        putBookingExtras();
        // Bookings with isTypeThree go to the lookup screen. Any other booking shows the pending
        // booking screen and marks the flight option as pending.
        if (model.getBooking().isTypeThree) {
            showStateOrSaved(SelfServiceState.DEFAULT);
        } else {
            flightOptionPending = true;
            showStateOrSaved(SelfServiceState.PENDING);
        }
    }

    private void refreshStateOnUi() {
        // Calls showState directly, so after an open a restored CONFIRM is not shown again.
        if (model.hasPendingAction()) {
            showState(SelfServiceState.SUCCESS);
        } else {
            showState(SelfServiceState.ALTERNATIVES);
        }
    }

    private void registerModelListener() {
        model.start(modelListener);
    }

    private void onExitClicked(View view) {
        finish();
    }

    private void loadData() {
        // The progress fragment is shown before the start is queued, so the spinner is up while
        // model.start runs off the UI thread.
        showState(SelfServiceState.LOADING);
        Renrilor.getSharedExecutor().execute(() -> registerModelListener());
    }

    private void putBookingExtras() {
        // The values go onto the activity's own intent because showState reads them from there.
        // When the booking, its itinerary or its first segment is null, the error is logged and
        // extras from an earlier call or from the launch intent stay in place.
        Leg booking = model.getBooking();
        if (booking != null) {
            Itinerary itinerary = booking.itinerary;
            if (itinerary != null && itinerary.getFirstSegment() != null) {
                Segment2 information = booking.itinerary.getFirstSegment();
                getIntent().putExtra("record_locator", information.recordLocator);
                getIntent().putExtra("last_name", information.lastName);
                getIntent().putExtra("confirmation_id", booking.note);
            } else {
                LoggerFactory.getLogger().logError(-1, new IllegalStateException(), "JourneyDataModel or first segment is null", SelfServiceActivity.class.getName());
            }
        } else {
            LoggerFactory.getLogger().logError(-1, new IllegalStateException(), "CancelledFlightModel is null", SelfServiceActivity.class.getName());
        }
    }

    private void showStateOrSaved(SelfServiceState defaultState) {
        // For example, after recreation on CONFIRM, an onEmpty result that would show ALTERNATIVES
        // shows CONFIRM instead.
        showState(restoredState != null ? restoredState : defaultState);
    }

    private void showErrorDialog(String flightNumber) {
        // Puts the flight number into the message text; the single button closes the activity
        // through onExitClicked.
        DialogHelper.showTextDialog(this, null, String.format(getString(ResourceIds.flightInfoMessage), flightNumber), getString(ResourceIds.flightInfoButton), view -> SelfServiceActivity.this.onExitClicked(view), null, null);
    }

    private void openTrainApp() {
        // Prefers the installed app's launch intent. If that package is missing, it opens the
        // selected train option's carrier as a URL, and if that is empty it opens the fallback URL
        // from resources.
        Intent intent = getPackageManager().getLaunchIntentForPackage("de.hafas.android.db");
        if (intent != null) {
            startIntentSafely(intent);
        } else if (!TextUtils.isEmpty(((TrainAction) model.findSelectedJourney()).carrier)) {
            openUrl(((TrainAction) model.findSelectedJourney()).carrier);
        } else {
            openUrl(getString(ResourceIds.trainFallbackUrl));
        }
    }

    private void openUrl(String url) {
        startIntentSafely(new Intent("android.intent.action.VIEW", Uri.parse(url)));
    }

    private void openTrainV2Link() {
        TripAction trip = MemoryCache.getInstance().getSelectedOption();
        // Does nothing unless the cached selected option is a TrainV2Option; its booking reference
        // is opened as a URL.
        if (trip instanceof TrainV2Option) {
            openUrl(((TrainV2Option) trip).getBookingReference());
        }
    }

    private void startIntentSafely(Intent intent) {
        // A null intent is only logged as a warning; no activity is started.
        if (intent != null) {
            startActivity(intent);
        } else {
            LoggerFactory.getLogger().logWarning(-1, null, "Intent null in SelfServiceActivity startIntent", getClass().getName());
        }
    }

    private void showState(SelfServiceState newState) {
        int resId = 0;
        // The state is stored and the back callback is updated before the fragment is swapped, so
        // a save or a back press right after sees the new screen.
        state = newState;
        backCallback.setEnabled(newState == SelfServiceState.CONFIRM);
        if (newState == SelfServiceState.LOADING) {
            resId = ResourceIds.selfServiceTitle;
            showFragment(ViewIds.fragmentContainer, ProgressFragment.newInstance());
        } else if (newState == SelfServiceState.PENDING) {
            resId = ResourceIds.selfServiceTitle;
            showFragment(ViewIds.fragmentContainer, BookingFragment.newInstance(getIntent().getStringExtra("record_locator"), getIntent().getStringExtra("last_name"), getIntent().getStringExtra("confirmation_id")));
        } else if (newState == SelfServiceState.DEFAULT) {
            resId = ResourceIds.selfServiceTitle;
            showFragment(ViewIds.fragmentContainer, BookingLookupFragment.newInstance(getIntent().getStringExtra("record_locator"), getIntent().getStringExtra("last_name"), getIntent().getStringExtra("confirmation_id")));
        } else if (newState == SelfServiceState.ALTERNATIVES) {
            resId = ResourceIds.selfServiceTitle;
            showFragment(ViewIds.fragmentContainer, AlternativesFragment.newInstance(getIntent().getStringExtra("record_locator"), getIntent().getStringExtra("last_name"), getIntent().getStringExtra("confirmation_id")));
        } else if (newState == SelfServiceState.CONFIRM) {
            resId = ResourceIds.confirmTitle;
            showFragment(ViewIds.fragmentContainer, ConfirmationFragment.newInstance(getIntent().getStringExtra("record_locator"), getIntent().getStringExtra("last_name"), getIntent().getStringExtra("confirmation_id")));
        } else if (newState == SelfServiceState.SUCCESS) {
            resId = ResourceIds.successTitle;
            // The success fragment gets the record locator and last name only, without the
            // confirmation id.
            showFragment(ViewIds.fragmentContainer, BookingSuccessFragment.newInstance(getIntent().getStringExtra("record_locator"), getIntent().getStringExtra("last_name")));
        }
        // resId stays 0 only for a state that none of the branches handle, and then the toolbar is
        // left as it was.
        if (resId != 0) {
            applyToolbarModel(new ToolbarViewModel(true, true, resId, false, false));
        }
    }

    private void showDialogError(int title, int message) {
        // Callers pass 0 as the message when the dialog has only a title. The single button opens
        // the main intent through onHelpClicked.
        DialogHelper.showDialogWithButtons(this, title, message, ResourceIds.errorDialogButton, view -> SelfServiceActivity.this.onHelpClicked(view), 0, null);
    }

    private void showConfirmErrorDialog(ConfirmationError error) {
        // Refund and EW voucher failures share one dialog with a call option. Each case returns,
        // so only one dialog opens per error.
        switch (error) {
            case UNKNOWN_CONFIRMATION_ERROR:
                showDialogError(ResourceIds.unknownErrorTitle, 0);
                return;
            case VOUCHER_CONFIRM_FAILED:
                showAlternativeDialog(ResourceIds.voucherErrorTitle, ResourceIds.voucherErrorMessage, ResourceIds.voucherErrorPhone);
                return;
            case FLIGHT_CONFIRM_FAILED:
                showDialogError(ResourceIds.flightConfirmErrorTitle, 0);
                return;
            case REFUND_CONFIRM_FAILED:
            case EW_VOUCHER_CONFIRM_FAILED:
                showAlternativeDialog(ResourceIds.refundErrorTitle, ResourceIds.refundErrorMessage, ResourceIds.refundErrorPhone);
                return;
            default:
                showGenericError();
                return;
        }
    }

    private void showAlternativeDialog(int title, int message, int phone) {
        // Shows two buttons: home opens the main intent, and call opens the dialer with the phone
        // number resource passed in.
        DialogHelper.showConfigurableDialog(this, title, message, ResourceIds.homeButton, view -> SelfServiceActivity.this.onSupportClicked(view), true, ResourceIds.callButton, view -> SelfServiceActivity.this.dialNumber(phone, view), true);
    }

    private void showGenericError() {
        // Close finishes the activity, and retry calls onRetryClicked, which decides between a
        // fresh load and another open.
        DialogHelper.showDialogWithButtons(this, ResourceIds.genericErrorTitle, 0, ResourceIds.closeButton, view -> SelfServiceActivity.this.onCloseClicked(view), ResourceIds.retryButton, view -> SelfServiceActivity.this.onRetryClicked(view));
    }

    private void postConfirmError(ConfirmationError error) {
        runOnUiThread(() -> handleConfirmError(error));
    }

    // Only a confirm screen without a pending flight option is restored.
    private void restoreState(Bundle savedInstanceState) {
        restoredState = (SelfServiceState) savedInstanceState.getSerializable("selfservicestate");
        flightOptionPending = savedInstanceState.getBoolean("flightOptionIsPending");
        if (!SelfServiceState.CONFIRM.equals(restoredState) || flightOptionPending) {
            restoredState = null;
        }
    }

    private void postDefaultState() {
        runOnUiThread(() -> showDefaultState());
    }

    private void postStateFromModel() {
        runOnUiThread(() -> showStateFromModel());
    }

    private void postAlternativesState() {
        runOnUiThread(() -> showAlternativesState());
    }

    private void postOptionsError(OptionsError error) {
        runOnUiThread(() -> handleOptionsError(error));
    }

    @Override
    public FrameLayoutBinding inflateContent() {
        return FrameLayoutBinding.inflate(getLayoutInflater());
    }

    @Override
    public void onContinue() {
        // Fragment callbacks are ignored once the activity is destroyed; onContinue opens the
        // default FAQ.
        if (!isDestroyed()) {
            startIntentSafely(IntentsKt.createDefaultFaqIntent());
        }
    }

    @Override
    public void onCancel() {
        if (!isDestroyed()) {
            finish();
        }
    }

    @Override
    public void onFirstAction() {
        if (!isDestroyed()) {
            if (this.state == SelfServiceState.SUCCESS) {
                if (model.findSelectedJourney().type == TripAction.ActionType.FLIGHT) {
                    if (KeyValidator.isValid(((FlightAction) model.findSelectedJourney()).itinerary.getFirstSegment().carrierCode)) {
                        startIntentSafely(IntentsKt.createMyTripsIntent(this));
                    } else if (TextUtils.isEmpty(((FlightAction) model.findSelectedJourney()).confirmation)) {
                        showErrorDialog(((FlightAction) model.findSelectedJourney()).itinerary.getFirstSegment().flightNumber);
                    } else {
                        openUrl(((FlightAction) model.findSelectedJourney()).confirmation);
                    }
                } else if (model.findSelectedJourney().type == TripAction.ActionType.TRAIN) {
                    openTrainApp();
                } else if (model.findSelectedJourney().type == TripAction.ActionType.TRAIN_V2) {
                    openTrainV2Link();
                } else {
                    finish();
                }
            } else {
                showState(SelfServiceState.LOADING);
                model.open(errorListener);
            }
        }
    }

    @Override
    public void onSecondAction() {
        // Works only on the success screen. A train with an empty train number shows an info
        // message, otherwise that value is opened as a URL; train V2 opens the static FAQ, and
        // other types do nothing.
        if (!isDestroyed() && state == SelfServiceState.SUCCESS) {
            if (model.findSelectedJourney().type == TripAction.ActionType.TRAIN) {
                if (TextUtils.isEmpty(((TrainAction) model.findSelectedJourney()).trainNumber)) {
                    DialogHelper.showMessage(this, ResourceIds.trainInfoTitle, ResourceIds.trainInfoMessage);
                } else {
                    openUrl(((TrainAction) model.findSelectedJourney()).trainNumber);
                }
            } else if (model.findSelectedJourney().type == TripAction.ActionType.TRAIN_V2) {
                startActivity(IntentsKt.createStaticFaqIntent());
            }
        }
    }

    @Override
    public void onTrainClosed() {
        // Closing the train info runs the same path as the second action button.
        onSecondAction();
    }

    @Override
    public void onAlternativeChosen(int optionIndex) {
        if (!isDestroyed()) {
            // An index of -1 means the user left without choosing, so the activity finishes.
            if (optionIndex == -1) {
                finish();
                return;
            }
            // The index is stored before findSelectedJourney, since that lookup reads the index
            // that was just set.
            model.setSelectedIndex(optionIndex);
            if (model.findSelectedJourney().type == TripAction.ActionType.REBOOK) {
                Segment2 input = model.getBooking().itinerary.getFirstSegment();
                // A rebook option leaves this flow for the booking-change deeplink, built from the
                // first segment's record locator and last name. The activity finishes only when an
                // intent was built; otherwise it logs and stays on the alternatives.
                Intent intent = DeeplinkRouter.INSTANCE.buildIntent("change_specific_booking", new PostParameters(input.recordLocator, null, input.lastName), null);
                if (intent != null) {
                    startIntentSafely(intent);
                    finish();
                } else {
                    LoggerFactory.getLogger().logWarning(-1, null, "Intent null in SelfService onClickNext - rebook", getClass().getName());
                }
            } else {
                showState(SelfServiceState.CONFIRM);
            }
        }
    }

    @Override
    public void onInfo() {
        showState(SelfServiceState.ALTERNATIVES);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // A fresh launch cancels any earlier presenter work, and a recreated activity restores
            // its saved screen.
            model.cancel();
        } else {
            restoreState(savedInstanceState);
        }
        // Tied to this activity's lifecycle, so the callback stops when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, this.backCallback);
        Intent i = getIntent();
        if (i != null) {
            PushNotificationTracking.track(PushNotificationTracking.NotificationAction.PUSH_NOTIFICATION, i, "ENTRY_POINT");
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        restoreState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from an outside app keeps the current screen without a reload. After
        // recreation the state is null again, so a reload runs and then may show the restored
        // CONFIRM.
        if (this.state == null) {
            loadData();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored as a Serializable; restoreState reads it back under the same key.
        outState.putSerializable("selfservicestate", this.state);
        outState.putBoolean("flightOptionIsPending", flightOptionPending);
    }

    public void showOptionsError(OptionsError error) {
        // Unknown errors and link failures get dialogs with a title and help button; any other
        // error gets the close-or-retry dialog.
        switch (error) {
            case UNKNOWN_OPTIONS_ERROR:
                showDialogError(ResourceIds.unknownErrorTitle, 0);
                return;
            case OPTIONS_FOR_LINK_FAILED:
                showDialogError(ResourceIds.optionsLinkErrorTitle, ResourceIds.optionsLinkErrorMessage);
                return;
            default:
                showGenericError();
                return;
        }
    }

    @Override
    protected void handleIntent(Intent intent) {
        String recordLocator;
        String lastName;
        String confirmationId;
        String guid = "";
        String language = "";
        String channel = "";
        Uri data = intent.getData();
        if (data != null) {
            recordLocator = "";
            lastName = "";
            confirmationId = "";
            guid = data.getQueryParameter("g");
            language = data.getQueryParameter("culture");
            channel = data.getQueryParameter("c");
        } else if (intent.hasExtra("CHANNEL")) {
            recordLocator = "";
            lastName = "";
            confirmationId = "";
            guid = intent.getStringExtra("GUID");
            language = intent.getStringExtra("LANGUAGE");
            channel = intent.getStringExtra("CHANNEL");
        } else if (intent.hasExtra("CONFIRMATION_ID_WEBVIEW")) {
            recordLocator = "";
            lastName = "";
            confirmationId = intent.getStringExtra("CONFIRMATION_ID_WEBVIEW");
        } else {
            recordLocator = intent.getStringExtra("record_locator");
            lastName = intent.getStringExtra("last_name");
            confirmationId = intent.getStringExtra("confirmation_id");
        }
        model.setContactInfo(recordLocator, lastName, confirmationId, guid, language, channel);
    }

    /**
     * Screens of the flow. Values are compared by identity and saved into the instance bundle as a
     * Serializable, and none of the shown code relies on their order.
     */
    private enum SelfServiceState {
        LOADING,
        PENDING,
        DEFAULT,
        ALTERNATIVES,
        CONFIRM,
        SUCCESS
    }
}
