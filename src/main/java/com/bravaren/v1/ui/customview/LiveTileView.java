package com.bravaren.v1.ui.customview;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.text.Html;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bravaren.v1.repository.network.model.InfoItemModel;
import com.bravaren.v1.ui.dialog.AlertDialogs;
import com.bravaren.v1.ui.fragment.FlightMonitorFragment;
import com.bravaren.v1.ui.fragment.ImportantMessageFragment;
import com.bravaren.v1.ui.utilities.WeakCallback;
import com.renrilor.android.Renrilor;
import com.renrilor.android.ImageUrlUtils;
import com.renrilor.android.R;
import com.renrilor.android.common.AppUpdateController;
import com.renrilor.android.common.BaseUrlProvider;
import com.renrilor.android.common.LocaleHelper;
import com.renrilor.android.models.LiveTileFlightModel;

import com.bravaren.v2.app.core.common.image.ImageTransformation;

import app.shared.core.domain.TileRepository;
import app.shared.core.domain.MoodImageLoader;
import app.shared.core.domain.model.AppUpdateInfo;
import app.shared.core.domain.model.MoodModel;
import app.shared.core.navigation.DeepLinks;
import app.shared.core.platform.config.FeatureConfig;
import app.shared.core.platform.logging.AppLogger;
import app.shared.core.sync.RefreshState;

import java.lang.ref.WeakReference;

/**
 * Live tile on the start screen of the app. This view requests the mood image and the special
 * offer teaser from the backend and displays them together with the flight info and important
 * messages.
 */
public class LiveTileView extends RelativeLayout {

    private AppUpdateController appUpdateController;
    private MoodImageLoader moodImageLoader;
    private FragmentManager fragmentManager;

    @BindView(R.id.fl_flight_info_backdrop)
    FrameLayout flFlightInfoBackdrop;

    @BindView(R.id.btn_app_update)
    AppCompatButton btnAppUpdate;

    @BindView(R.id.tv_special_offer_link)
    EwCustomTextView tvSpecialOfferLink;
    @BindView(R.id.tv_my_next_flight)
    EwCustomTextView tvMyNextFlight;
    @BindView(R.id.tv_app_update_info_content)
    EwCustomTextView tvUpdateAppContent;
    @BindView(R.id.tv_important_message)
    EwCustomTextView tvImportantMessage;
    @BindView(R.id.tv_app_update_info_title)
    EwCustomTextView tvUpdateAppTitle;
    @BindView(R.id.iv_important_message_button)
    ImageView ivImportantMessageButton;
    @BindView(R.id.iv_my_next_flight)
    ImageView ivTrackedFlightButton;
    @BindView(R.id.iv_background)
    ImageView ivLiveTileBackground;
    @BindView(R.id.fl_update_app_info)
    FrameLayout flUpdateAppInfo;
    @BindView(R.id.rl_update_app_window)
    RelativeLayout rlUpdateAppWindow;

    private Intent specialOfferIntent;
    private boolean specialOfferInApp;

    private Spanned importantMessageText = null;
    private String importantMessageHeader = null;

    /**
     * Holds this tile's flight, message and visibility state. Each view instance creates its own.
     */
    private TileRepository tileRepository = new TileRepository();

    /**
     * Set once the message state has been shown. After that, handleInfoItem no longer switches the
     * tile content.
     */
    private boolean importantMessageShown = false;

    @BindString(R.string.global_url_news)
    String urlString;

    public LiveTileView(Context context) {
        super(context);
        this.initView();
    }

    public LiveTileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView();
    }

    public LiveTileView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initView();
    }

    private void fetchInfoItems() {
        // Runs on the background executor. The listener holds the view through WeakCallback.
        Renrilor.getBackgroundExecutor().execute(() -> {
            final InfoItemListener infoItemListener = new InfoItemListener(this);
            tileRepository.loadInfoItem(urlString, infoItemListener);

        });
    }
    /**
     * If the mood image feature is enabled, request the mood image model for the country key
     * matching the current language via {@link #fetchMoodModel(String)}.
     *
     */
    private void loadCountryMood() {
        if (FeatureConfig.getInstance().isMoodImageEnabled()) {
            String language = LocaleHelper.getLocale().getLanguage();
            String countryCode;
            // Only "en" and "de" map to their own country keys. Every other language uses the key
            // "countryCodeDE".
            if (language.equals("en")) {
                countryCode = "countryCodeEN";
            } else if (language.equals("de")) {
                countryCode = "countryCodeDE";
            } else {
                countryCode = "countryCodeDE";
            }
            this.fetchMoodModel(countryCode);
        }
    }

    /**
     * Select the most appropriate image url from the model. The device's screen density will be
     * used to decide if the standard or retina images should be used.
     *
     * @param model The MoodModel received from the server
     * @return The URL of the most appropriate image
     */
    private String selectImageUrl(MoodModel model) {
        String imageUrlDefault = model.imageUrl;
        String imageUrlRetina = model.retinaImageUrl;
        // If one URL is missing or empty, the other is used for both. If both are missing, the
        // result is null or empty.
        if (imageUrlRetina == null || imageUrlRetina.isEmpty()) {
            imageUrlRetina = imageUrlDefault;
        } else if (imageUrlDefault == null || imageUrlDefault.isEmpty()) {
            imageUrlDefault = imageUrlRetina;
        }
        Resources resources = getResources();
        float density = resources.getDisplayMetrics().density;
        String imageUrl;
        // A density of 2.0 or more picks the retina URL. For example, 1.5 picks the default image
        // and 3.0 the retina image.
        if (density >= 2.0) {
            imageUrl = imageUrlRetina;
        } else {
            imageUrl = imageUrlDefault;
        }
        return imageUrl;
    }

    /**
     * Turn the teaser text into plain text that can be displayed for the user.
     * Whitespace around it is removed, and a default string is used if there is no
     * teaser provided.
     *
     * @param input Unformatted html string from the {@link MoodModel}
     * @return Unescaped and trimmed String or default string if input string is empty
     */
    private String formatTeaserLink(String input) {
        if (input != null && !input.isEmpty()) {
            // parsed twice: the first pass unescapes the entities, the second strips the markup
            String unescaped = Html.fromHtml(Html.fromHtml(input).toString()).toString().trim();
            return unescaped;
        }
        return getResources().getString(R.string.module_flightmonitor_text_link_defaultteaserlink);
    }

    /**
     * Open the important message fragment and let the repository know that the message
     * was shown.
     */
    private void showImportantMessageFragment() {
        // Returns early when fragmentManager.M0() is true, before anything is shown or marked.
        if(fragmentManager.M0())
            return;
        ImportantMessageFragment importantMessageFragment = ImportantMessageFragment.newInstance();
        importantMessageFragment.U(fragmentManager, "No_Action");

        // The message is marked only after the fragment has been handed over. importantMessageText
        // must be set by then.
        tileRepository.markMessageAsShown(importantMessageHeader, importantMessageText.toString());

    }

    /**
     * Called from {@link InfoItemListener} when the infoitem
     * is successfully loaded or there is a loading error.
     * Handles the display of InfoItem.
     *
     * @param infoItemModel InfoItemModel received from the server.
     */
    private void handleInfoItem(InfoItemModel infoItemModel) {
        // Results that arrive after the view has been detached are ignored.
        if(!isAttachedToWindow())
            return;
        if (infoItemModel != null) {
            AppLogger.getInstance().info(-1,null, "Show LiveTile IRREG MESSAGE", LiveTileView.class.getName());
            importantMessageHeader = infoItemModel.header;
            // The same header and plain-text form of this content are passed to shouldShowMessage,
            // openMessage and markMessageAsShown.
            importantMessageText = Html.fromHtml(infoItemModel.content);
            if (!importantMessageShown) {
                showFlightInfo();
                setContentVisible(tileRepository.shouldShowMessage(importantMessageHeader, importantMessageText.toString()));
            }
        } else {
            // With a null item, these calls leave the message views untouched unless a message
            // text was loaded earlier.
            setImportantMessageVisible(false);
            setContentVisible(false);
        }
    }

    /**
     * Called on construction to inflate the layout, bind the views, and initialize objects.
     */
    private void initView() {
        View root = inflate(this.getContext(), R.layout.view_live_tile, this);
        ButterKnife.bind(this, root);
        // getWidth() is still 0 during construction, so this measures the root with an exact width
        // of 0.
        root.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

        // Links count as in-app until a complete mood model supplies its own link.
        this.specialOfferInApp = true;

        this.appUpdateController = new AppUpdateController();

        this.moodImageLoader = new MoodImageLoader();

        // setContentVisible(false) shows the tracked-flight views when the repository enables the
        // button. The message views stay as they are, because no message text exists yet.
        setContentVisible(false);
        setImportantMessageVisible(false);

    }

    /**
     * Trigger Fetching for mood image and special offer by calling the {@link MoodImageLoader}.
     * The result will be handled by the {@link MoodModelListener}.
     *
     * @param country Key for the country to load the displayed logo from
     */
    private void fetchMoodModel(String country) {

        // Loads on the background executor. MoodModelListener forwards the result to
        // applyMoodModel.
        Renrilor.getBackgroundExecutor().execute(() -> this.moodImageLoader.loadMoodModel(country, new MoodModelListener(this)));

    }

    /**
     * Called when the flight info fragment on top of {@link #flFlightInfoBackdrop} was closed.
     * Stores the new status and updates the flight info.
     */
    private void onFlightInfoClosed() {
        // Both flags are stored before showFlightInfo asks the repository whether to show the
        // flight info.
        tileRepository.setFlightInfoDismissed(true);
        tileRepository.setFlightInfoVisible(false);
        this.showFlightInfo();
    }

    /**
     * Set up the UI with the previously loaded mood model. Check the model received from
     * the {@link MoodImageLoader} about
     * its validity, so that all needed information to display the mood image and the special offer
     * are in place. Otherwise use fallback to the default mood image. In case of success, the
     * special offer intent and teaser link are prepared for the special offer display as well.
     *
     * @param model The loaded mood model received from the server.
     */
    private void applyMoodModel(MoodModel model) {
        // Ignored while detached. The model must not be null, since isComplete is called on it.
        if(!isAttachedToWindow()){
         return;
        }
        if (model.isComplete()) {
            String imageUrl = this.selectImageUrl(model);
            String baseUrl = BaseUrlProvider.getBaseUrl();
            // The base URL's last character is dropped before the image path is appended. For a
            // base ending in "/" and a path starting with "/", only one slash remains.
            imageUrl = baseUrl.substring(0, baseUrl.length() - 1) + imageUrl;
            // The same drawable resource id serves here and as the fallback image in the else
            // branch.
            Glide.with(this).v(ImageUrlUtils.buildUrl(imageUrl))
                    .e0(2131231213)
                    .O0(com.bumptech.glide.load.n.e.c.k(new ImageTransformation()))
                    .into(this.ivLiveTileBackground);

            this.specialOfferIntent = DeepLinks.createIntent(model.link);
            // openSpecialOffer starts in-app links without checking for an activity that resolves
            // them.
            this.specialOfferInApp = DeepLinks.isInAppLink(model.link);

            this.tvSpecialOfferLink.setText(this.formatTeaserLink(model.teaser));
            this.tvSpecialOfferLink.setVisibility(VISIBLE);
        } else {
            AppLogger.getInstance().warn(-1,null, "Mood image model isn't fully available, falling back to default values",LiveTileView.class.getSimpleName());
            this.tvSpecialOfferLink.setVisibility(GONE);
            this.ivLiveTileBackground.setImageResource(2131231213);
        }
    }

    /**
     * Show an alert dialog that there is no browser available to open the special offer link.
     */
    private void showNoBrowserError() {
        // The error dialog needs a FragmentActivity. In any other context, nothing is shown.
        if(getContext() instanceof FragmentActivity)
        AlertDialogs.showError(((FragmentActivity)getContext()), R.string.global_errortext_nobrowser_uc, 0);
    }

    /**
     * Update the next tile (top right) depending on if there is a flight that is observed
     * or the next flight.
     */
    private void updateNextFlightButton() {
        // Unlike updateTrackedFlightButton, this ignores isFlightButtonEnabled and sets the
        // visibility every time.
        boolean flightTracked = tileRepository.isFlightTracked();
        ivTrackedFlightButton.setVisibility(flightTracked ? VISIBLE : GONE);
        tvMyNextFlight.setVisibility(flightTracked ? VISIBLE : GONE);
        if (flightTracked) {
            this.tvMyNextFlight.setText(tileRepository.isNextFlight() ? R.string.module_flightmonitor_text_btn_nextflight : R.string.module_flightmonitor_text_btn_observedflight);
        }
    }

    private void updateTrackedFlightButton(boolean updateNextFlightButton) {
        // When the repository disables the flight button, the views keep their current visibility.
        if(tileRepository.isFlightButtonEnabled()) {
            ivTrackedFlightButton.setVisibility(updateNextFlightButton ? VISIBLE : GONE);
            tvMyNextFlight.setVisibility(updateNextFlightButton ? VISIBLE : GONE);
            if (updateNextFlightButton) {
                tvMyNextFlight.setText(tileRepository.isNextFlight() ? R.string.module_flightmonitor_text_btn_nextflight : R.string.module_flightmonitor_text_btn_observedflight);
            }
        }
    }

    private void setImportantMessageVisible(boolean updateImportantMessageButton) {
        // Until a message text has been loaded, the message views keep whatever visibility they
        // have.
        if (importantMessageText == null) {
            return;
        }
        ivImportantMessageButton.setVisibility(updateImportantMessageButton ? VISIBLE : GONE);
        tvImportantMessage.setVisibility(updateImportantMessageButton ? VISIBLE : GONE);
    }

    private void setContentVisible(boolean visible){
        // The tracked-flight and message views take the opposite of visible. True hides them, but
        // loadImportantMessage then calls back with false and shows them again. It stops there,
        // because false never loads.
        updateTrackedFlightButton(!visible);
        setImportantMessageVisible(!visible);
        if(visible)
            loadImportantMessage();
    }


    /**
     * Upon click on flight tile (top right) open the flight info fragment for the next flight in the
     * live tile. The initialization or next flight is done in {@link #showFlightInfo()}.
     */
    @OnClick
    public void openFlightInfo() {
        // The dismissed flag is cleared before showFlightInfo asks the repository whether to show
        // the flight info.
        tileRepository.setFlightInfoDismissed(false);
        this.showFlightInfo();
    }

    /**
     * Upon click on the close button hide the app update info and let the
     * {@link AppUpdateController} know about it.
     */
    @OnClick
    public void closeUpdateAppInfo() {
        // Passing null hides both update containers.
        this.updateAppInfo(null);
        appUpdateController.markUpdateDismissed();
    }

    /**
     * Switch the tile to the important message state and remember that it was shown.
     */
    public void showImportantMessage() {
        // The order matters. updateNextFlightButton overrides the tracked-flight visibility set
        // just before it. The flag is set last, so later info items leave the tile alone.
        this.setContentVisible(false);
        this.updateNextFlightButton();
        this.setImportantMessageVisible(true);
        this.importantMessageShown = true;
    }
    /**
     * Show the important message state and hand the message to the repository, which reports
     * back through {@link MessageListener} when the message fragment is to be opened.
     */
    public void loadImportantMessage() {
        this.showImportantMessage();
        // importantMessageText is read when the task runs on the executor, not when it is queued,
        // and it must not be null then.
        Renrilor.getBackgroundExecutor().execute(() -> {
            tileRepository.openMessage(importantMessageHeader, importantMessageText.toString(),
                    new MessageListener(this));
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Both loads start again on every attach. Their results are applied only while the view is
        // attached.
        loadCountryMood();
        fetchInfoItems();
    }

    @OnClick
    public void openImportantMessage() {
        this.loadImportantMessage();
        // Runs after loadImportantMessage, so the tracked-flight views end up shown when the
        // repository enables the button.
        this.updateTrackedFlightButton(true);
    }

    /**
     * Upon click on special offer in bottom bar, open the link configured for
     * special offer.
     */
    @OnClick
    public void openSpecialOffer() {
        if (this.specialOfferIntent != null) {
            ActivityInfo activityInfo = this.specialOfferIntent.resolveActivityInfo(Renrilor.getInstance().getPackageManager(), this.specialOfferIntent.getFlags());
            // In-app links are always started. External links start only when a resolving activity
            // exists and is exported. While no intent is set, the click does nothing.
            if (this.specialOfferInApp || (activityInfo != null && activityInfo.exported)) {
                getContext().startActivity(this.specialOfferIntent);
            } else {
                this.showNoBrowserError();
            }
        }
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setLiveTileFlightModel(LiveTileFlightModel LiveTileFlightModel) {
        tileRepository.setFlightModel(LiveTileFlightModel);
    }

    public void updateAppInfo(AppUpdateInfo appUpdateInfo) {
        // Both containers follow whether update info exists. Null hides them and leaves the old
        // texts in place.
        this.flUpdateAppInfo.setVisibility(appUpdateInfo != null ? VISIBLE : GONE);
        rlUpdateAppWindow.setVisibility(appUpdateInfo == null ? GONE : VISIBLE);
        if (appUpdateInfo != null) {
            this.tvUpdateAppTitle.setText(appUpdateInfo.title);
            this.tvUpdateAppContent.setText(appUpdateInfo.content);
            this.btnAppUpdate.setText(appUpdateInfo.buttonText);
        }
    }

     public void showFlightInfo() {
        // fragmentManager must be set through setFragmentManager before this runs while attached,
        // since it is used here.
        if (!this.isAttachedToWindow() || fragmentManager.M0()) {
            return;
        }
        boolean flightLoaded = tileRepository.shouldShowFlightInfo();

        if (flightLoaded) {
            this.flFlightInfoBackdrop.setVisibility(VISIBLE);

            // Each call replaces the backdrop's fragment with a new instance for the current
            // flight model.
            FlightMonitorFragment flightMonitorFragment = FlightMonitorFragment.newInstance(tileRepository.getFlightModel());
            FlightInfoCloseListener flightInfoCloseListener = new FlightInfoCloseListener(this);
            flightMonitorFragment.setListener(flightInfoCloseListener);

            FragmentTransaction fragmentTransaction = fragmentManager.m();
            fragmentTransaction.r(R.id.fl_flight_info_backdrop, flightMonitorFragment);
            fragmentTransaction.k();

            // The loading state follows the global refresh state at the moment of this call.
            if (RefreshState.getInstance().isRefreshing()) {
                flightMonitorFragment.showLoading();
            } else {
                flightMonitorFragment.hideLoading();

            }
        } else {
            this.flFlightInfoBackdrop.setVisibility(GONE);
        }
        this.updateNextFlightButton();
        // The message views show only when no flight info is shown. The repository's visibility
        // flag is set from the same result.
        this.setImportantMessageVisible(!flightLoaded);
        tileRepository.setFlightInfoVisible(flightLoaded);
    }

    /**
     * Callback used to get notified when the FlightMonitorFragment displayed on top of the live tile
     * is closed, so this can be removed from the live tile.
     */
    private static class FlightInfoCloseListener implements FlightMonitorFragment.FlightMonitorListener {

        /**
         * The fragment reaches the view only through a weak reference. If the view is gone, the
         * close event is dropped.
         */
        private WeakReference<LiveTileView> viewRef;

        FlightInfoCloseListener(LiveTileView view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void onOpened() {
            // Nothing to do in live tile
        }

        @Override
        public void onClosed() {
            LiveTileView view = this.viewRef.get();
            if (view != null) {
                view.onFlightInfoClosed();
            }
        }

        @Override
        public void onUpdated() {
            // Nothing to do in live tile
        }
    }

    /**
     * Part of the callback chain for loading the mood model from the server. The callback is
     * called from the {@link MoodImageLoader}
     * when loading the mood image model from the server has completed. The result of the loading
     * (successful or not) is then passed to the view {@link LiveTileView#applyMoodModel(MoodModel)}.
     */
    private static final class MoodModelListener implements MoodImageLoader.MoodCallback {

        /**
         * The view is held through WeakCallback, and results are passed on through ifPresent.
         */
        private WeakCallback<LiveTileView> viewRef;

        MoodModelListener(LiveTileView liveTileView) {
            this.viewRef = new WeakCallback<>(liveTileView);
        }

        @Override
        public void onMoodModelLoaded(MoodModel model) {
            this.viewRef.ifPresent(t -> t.applyMoodModel(model));
        }
    }

    private static class InfoItemListener implements TileRepository.InfoCallback {

        private WeakCallback<LiveTileView> viewRef;

        InfoItemListener(LiveTileView liveTileView) {
            this.viewRef = new WeakCallback<>(liveTileView);
        }

        @Override
        public void onInfoItemLoaded(InfoItemModel infoItemModel) {
            this.viewRef.ifPresent(t -> t.handleInfoItem(infoItemModel));
        }
    }
    /**
     * Opens the message fragment when the repository asks for it. The check in
     * showImportantMessageFragment returns early when M0() is true.
     */
    private static class MessageListener implements TileRepository.MessageCallback {

        private WeakCallback<LiveTileView> viewRef;

        MessageListener(LiveTileView liveTileView) {
            this.viewRef = new WeakCallback<>(liveTileView);
        }

        @Override
        public void onShowMessage() {
            this.viewRef.ifPresent(t -> t.showImportantMessageFragment());
        }
    }

}
