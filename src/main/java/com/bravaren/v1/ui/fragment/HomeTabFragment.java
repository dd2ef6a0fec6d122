/*
 * Runs the home tab: a live tile with the current flight or an update hint, a carousel, an overlay
 * for a deactivated app, pull-to-refresh, and a child menu list. onResume registers an Observer on
 * DataObservable and starts presenter.loadData on the background executor; onPause removes that
 * Observer again. Each notification calls presenter.refresh with a weakly held callback, whose
 * onRefreshed updates the tile, carousel and overlay only while the fragment is at least STARTED.
 */
package com.bravaren.v1.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bravaren.v1.ui.customview.AppDeactivatedView;
import com.bravaren.v1.ui.customview.LiveTileView;
import com.bravaren.v1.ui.customview.YiluCarouselView;
import com.bravaren.v1.ui.utilities.WeakReferenceHolder;
import com.bravaren.v2.app.core.common.tracking.AnalyticsTracker;
import com.bravaren.v2.app.core.common.tracking.TrackingHelper;
import com.renrilor.android.Renrilor;
import com.renrilor.android.R;
import com.renrilor.android.common.AppUpdateController;
import com.renrilor.android.models.LiveTileFlightModel;

import core.shared.app.data.DataObservable;
import core.shared.app.presenter.HomeTabPresenter;
import core.shared.app.presenter.model.AppUpdateInfo;
import core.shared.app.presenter.model.menu.MenuType;
import core.shared.app.services.analytics.AnalyticsProvider;
import core.shared.app.services.features.FeatureFlags;

import java.util.Observable;
import java.util.Observer;

public class HomeTabFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

	private HomeTabPresenter presenter;

	/**
	 * A new Observer is made on every onResume; the same instance must be passed to deleteObserver
	 * in onPause, or the old one stays registered.
	 */
	private Observer dataObserver;

	@BindView(R.id.live_tile_view)
	public LiveTileView liveTile;

	@BindView(R.id.srl_home_tab)
	public SwipeRefreshLayout swipeRefreshLayout;

	@BindView(R.id.yilu_carousel)
	public YiluCarouselView yiluCarousel;

	@BindView(R.id.app_deactivated)
	public AppDeactivatedView appDeactivatedView;

	private Unbinder unbinder;

	private AppUpdateController appUpdateController;
	
	private final HomeScreenTracking homeScreenTracking = new HomeScreenTracking();
	private final AnalyticsTracker tracker = AnalyticsProvider.getTracker();
	
	public static Fragment newInstance() {
		return new HomeTabFragment();
	}

	private void updateCarousel() {
		if (FeatureFlags.getInstance().isYiluEnabled()) {
			LiveTileFlightModel model = presenter.getLiveTileFlightModel();
			yiluCarousel.setCarouselItems(model);
		} else {
			yiluCarousel.hide();
		}
	}

	/**
	 * Deactivation comes first: a deactivated app shows the overlay and clears the tile hint even
	 * when an update is available. The hint shows only when an update is available and hints are
	 * enabled; otherwise the overlay is hidden and the tile gets null.
	 */
	private void updateLiveTile() {
		final AppUpdateInfo updateInfo = appUpdateController.getUpdateInfo();
		if (appUpdateController.isAppDeactivated()) {
			appDeactivatedView.setUpdateInfo(updateInfo);
			appDeactivatedView.setVisibility(View.VISIBLE);
			liveTile.showUpdateAppInfo(null);
		} else if (appUpdateController.isUpdateAvailable() && appUpdateController.isUpdateHintEnabled()) {
			appDeactivatedView.setVisibility(View.GONE);
			liveTile.showUpdateAppInfo(updateInfo);
		} else {
			appDeactivatedView.setVisibility(View.GONE);
			liveTile.showUpdateAppInfo(null);
		}
	}

	/**
	 * Refresh callbacks can arrive while the fragment is paused or stopped; those are dropped
	 * here, and the next onResume loads the data again.
	 */
	private void refreshLiveTileIfVisible() {
		if (isStarted()) {
			liveTile.setLiveTileFlightModel(presenter.getLiveTileFlightModel());
			liveTile.showFlightInfo();
			updateCarousel();
			updateLiveTile();
		}
	}

	private boolean isStarted() {
		return getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
	}

	@Override
	public void onRefresh() {
		// The refresh indicator is stopped at once instead of waiting for the background load.
		swipeRefreshLayout.setRefreshing(false);
		Renrilor.getBackgroundExecutor().execute(() -> presenter.loadData());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created in onCreate rather than with the view, so the presenter and update controller
		// stay the same while the view is destroyed and rebuilt.
		presenter = new HomeTabPresenter();
		appUpdateController = new AppUpdateController();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_home_tab, container, false);
		unbinder = ButterKnife.bind(this, view);

		swipeRefreshLayout.setOnRefreshListener(this);

		// getActivity() must be non-null here; the live tile gets the activity's fragment manager,
		// not this fragment's child manager.
		liveTile.setFragmentManager(getActivity().getSupportFragmentManager());

		return view;
	}

	@Override
	public void onDestroyView() {
		unbinder.unbind();
		super.onDestroyView();
	}

	@Override
	public void onPause() {
		DataObservable.getInstance().deleteObserver(dataObserver);
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		// The observer keeps only a WeakRefreshCallback, not the fragment itself, for the
		// presenter to call back.
		dataObserver = (Observable o, Object arg) -> presenter.refresh(new WeakRefreshCallback(this));
		DataObservable.getInstance().addObserver(dataObserver);

		Renrilor.getBackgroundExecutor().execute(() -> presenter.loadData());
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// A menu list for MenuType.HOME_SCREEN_MENU is put into the home_tab_menu container
		// through the child fragment manager, so its life follows this fragment.
		ListTabFragment listTabFragment = ListTabFragment.newInstance(MenuType.HOME_SCREEN_MENU);

		FragmentManager childFragmentManager = getChildFragmentManager();
		FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
		fragmentTransaction.r(R.id.home_tab_menu, listTabFragment);
		fragmentTransaction.i();

		// The screen view is tracked each time the view is created, and each carousel item tap is
		// tracked as one event.
		TrackingHelper.trackScreen(tracker, homeScreenTracking);
		yiluCarousel.setYiluItemsClickCallback((item) -> {
		    TrackingHelper.trackEvent(tracker, homeScreenTracking, HomeScreenTracking.Event.YILU_ELEMENT_TAPPED);
		});
	}

	/**
	 * Wraps the fragment in a WeakReferenceHolder so the presenter does not hold it strongly;
	 * onRefreshed reaches it only through ifPresent and casts it back.
	 */
	private static class WeakRefreshCallback implements HomeTabPresenter.RefreshCallback {

		private WeakReferenceHolder<HomeTabFragment> fragmentRef;

		WeakRefreshCallback(HomeTabFragment fragment) {
			this.fragmentRef = new WeakReferenceHolder<>(fragment);
		}

		@Override
		public void onRefreshed() {
			fragmentRef.ifPresent(o -> ((HomeTabFragment) o).refreshLiveTileIfVisible());
		}
	}
}
