/*
 * Custom LinearLayout that shows a paged carousel of offers for a flight, with tab dots under it.
 * Every constructor inflates the layout and builds an empty adapter. setCarouselItems checks the
 * flight, and for a usable one requests carousel items on the background executor, handing the
 * result to a CarouselItemsCallback that holds this view and the flight. updateCarousel loads a
 * model into the adapter, and hideCarousel hides both the pager and the dots.
 */
package com.bravaren.v1.ui.customview;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravaren.api.callbacks.Callback;
import com.bravaren.v1.ui.utilities.DpPixelConverter;
import com.renrilor.android.Renrilor;
import com.renrilor.android.R;
import com.renrilor.android.common.BaseUrlProvider;
import com.renrilor.android.common.LocaleHelper;
import com.renrilor.android.models.CarouselListModel;
import com.renrilor.android.models.LiveTileFlightModel;
import com.renrilor.android.network.Api;
import com.renrilor.android.presentation.adapter.CarouselPagerAdapter;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import org.threeten.bp.format.DateTimeFormatter;

public class YiluCarouselView extends LinearLayout {

    /**
     * Created once in setupBanner with an empty list; later loads replace its items rather than
     * the adapter.
     */
    private CarouselPagerAdapter adapter;

    @BindView(R.id.yilu_banner)
    ViewPager yiluBanner;
    @BindView(R.id.yilu_banner_dots)
    TabLayout yiluBannerDots;

    /**
     * Read once when the class loads and sent with every carousel request.
     */
    private static final String clientKey = BaseUrlProvider.getClientKey();
    public YiluCarouselView(Context context) {
        super(context);
        setupBanner();
    }

    public YiluCarouselView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupBanner();
    }

    public YiluCarouselView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupBanner();
    }

    /**
     * With clipToPadding off, the 9 dp left and 15 dp right padding let neighbouring pages show at
     * the edges, with 6 dp between pages.
     */
    private void setupBanner() {
        inflate(getContext(), R.layout.view_carousel_yilu, this);
        ButterKnife.bind(this);

        adapter = new CarouselPagerAdapter(getContext(), new ArrayList<>(), null);

        yiluBanner.setClipToPadding(false);
        yiluBanner.setPadding(DpPixelConverter.dpToPx(9), DpPixelConverter.dpToPx(12), DpPixelConverter.dpToPx(15), DpPixelConverter.dpToPx(12));
        yiluBanner.setPageMargin(DpPixelConverter.dpToPx(6));
        yiluBanner.setAdapter(adapter);
        yiluBannerDots.setupWithViewPager(yiluBanner);
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, which turns
     * into false.
     */
    private boolean isTaxiAppInstalled(final PackageManager manager) {
        try {
            manager.getPackageInfo("taxi.android.client", 0);
            return true;
        } catch (final PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private void showBanner() {
        if (yiluBanner != null) {
            yiluBanner.setVisibility(VISIBLE);
        }
    }

    final void updateCarousel(final CarouselListModel model, final LiveTileFlightModel tileFlightModel) {
        showBanner();
        // showBanner has already run, so a null model ends with the pager and dots hidden again.
        if (model == null) {
            hideCarousel();
            return;
        }

        adapter.setItems(model.getItems(), tileFlightModel);
        adapter.notifyDataSetChanged();

        // With one item the dots are GONE; with two or more they show.
        yiluBannerDots.setVisibility(adapter.getCount() > 1 ? VISIBLE : GONE);
        setCarouselScrollListener(yiluBanner);
    }

    private void setCarouselScrollListener(ViewPager mviewPager) {
        // After the adapter refresh, the dots are linked to the pager again.
        mviewPager.g();
        yiluBannerDots.setupWithViewPager(mviewPager);
    }

    public void hideCarousel() {
        if (yiluBanner != null) {
            yiluBanner.setVisibility(GONE);
        }
        if (yiluBannerDots != null) {
            yiluBannerDots.setVisibility(GONE);
        }
    }

    public void setCarouselItems(LiveTileFlightModel flightModel) {
        // Only booked, non-cancelled flights get carousel offers
        if (flightModel == null || !flightModel.bookedFlight || "CXL".equals(flightModel.flightStatus)) {
            hideCarousel();
            return;
        }

        // The request runs off the calling thread. The locale tag joins language and country, for
        // example en and US into en-US, and both times go out as ISO offset date-times. The
        // installed-package check also runs on that thread, using the application context.
        Renrilor.getBackgroundExecutor().execute(() ->
                Api.getService().getCarouselItems(LocaleHelper.getLocale().getLanguage() + "-" + LocaleHelper.getLocale().getCountry(), flightModel.departureAirport.getTLC(), flightModel.arrivalAirport.getTLC(), clientKey, flightModel.departureTime.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME), flightModel.arrivalTime.format(DateTimeFormatter.ISO_OFFSET_DATE_TIME), Boolean.TRUE, flightModel.recordLocator, isTaxiAppInstalled(getContext().getApplicationContext().getPackageManager()), "BOOKED").enqueue(new CarouselItemsCallback(this, flightModel)));
    }

    /**
     * The adapter exists from construction on, so this can be called before any items load.
     */
    public void setYiluItemsClickCallback(Callback<Void> callback) {
        adapter.setItemClickCallback(callback);
    }

}
