/*
 * Shows a searchable list in a fly-up panel, loads its entries through a SelectPresenter on a
 * background executor, and reports the chosen entry to a host listener and, for location-based
 * models, to shared LiveData streams. onCreateView reads the model from the arguments, creates the
 * presenter and binds the views. onResume starts a load and, when the model asks for location and
 * permission is granted, also starts location tracking. Each position that is accepted is stored
 * in the model and triggers another load. Load results come back through a weak callback and are
 * moved to the UI thread before any view is touched, and closing posts to the close stream and
 * removes the fragment when no host listener was found.
 */
package com.bravaren.v1.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.OnTextChanged;
import butterknife.Optional;

import com.bravaren.v1.ui.fragment.flyup.FlyUpHost;
import com.renrilor.android.Renrilor;
import com.bravaren.v2.app.core.domain.model.Airport;
import com.renrilor.android.R;
import com.renrilor.android.models.AirportModel;
import com.renrilor.android.presentation.adapter.FlyUpListAdapter;

import app.core.network.Consumable;
import app.core.network.LiveDataRegistry;
import app.di.FragmentComponentAccess;
import app.modules.core.select.LocationPermissionPresenter;
import app.modules.core.select.SelectPresenter;
import app.modules.core.select.model.LocationSelectModel;
import app.modules.core.select.model.SelectModel;
import app.selfservice.ListItem;
import app.ui.dialog.DialogHelper;
import database.AirlineCode;
import logging.Logger2;
import logging.LoggerFactory;
import permissions.dispatcher.PermissionUtils;
import shared.app.ui.navigation.intent.NavigationIntents;
import ui.keyboard.KeyboardHelper;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

import kotlin.Unit;

public class SelectFragment extends Fragment {
	@BindView(R.id.flyup_loading_indicator_view)
	View loader;
	@BindView(R.id.flyUpDataFilter)
	EditText etFilter;
	@BindView(R.id.flyup_loading_text)
	TextView tvLoaderText;
	@BindView(R.id.flyup_header_text_view)
	TextView tvHeaderText;
	@BindView(R.id.flyUpData)
	ListView lvFlyUpList;
	@BindView(R.id.flyup_empty_view)
	TextView tvEmptyView;

	private FlyUpListAdapter adapter;
	private SelectModel model;
	/**
	 * Stays this no-op unless onAttach finds a host listener; dismissFragment removes the fragment
	 * itself only in that no-op case.
	 */
	private ItemSelectionListener<SelectModel, Object> listener = new NoOpItemListener();
	/**
	 * Device features are read in onCreateView for location models only; startLocationTracking
	 * checks them before using LocationManager or asking a provider.
	 */
	private boolean hasLocationFeature = false;
	private boolean hasGpsFeature = false;
	private boolean hasNetworkFeature = false;
	/**
	 * Set only when the location feature exists; while null, tracking is off and
	 * stopLocationUpdates does nothing.
	 */
	private LocationManager locationManager = null;
	private Logger2 logger;
	/**
	 * Set while the connection-error dialog is open, so repeated failed loads don't stack dialogs;
	 * both dialog buttons clear it.
	 */
	private boolean dialogShown = false;
	private SelectPresenter presenter;

	/**
	 * Created only for location models with a non-empty stream id; notifyAirportSelected logs a
	 * warning instead of posting when it is null.
	 */
	private MutableLiveData<Consumable<Airport>> selectedAirportStream;
	private MutableLiveData<Consumable<Unit>> selectionClosedStream;

	/**
	 * Requested with request code 0, which onRequestPermissionsResult matches.
	 */
	private static final String[] LOCATION_PERMISSIONS = new String[] {Manifest.permission.ACCESS_FINE_LOCATION};

	/**
	 * Passes the model as a parcelable argument so it survives fragment recreation; onCreateView
	 * reads it back under the same key.
	 */
	public static SelectFragment newInstance(SelectModel model) {
		SelectFragment fragment = new SelectFragment();
		Bundle args = new Bundle();

		args.putParcelable("arg_select_model", model);

		fragment.setArguments(args);

		return fragment;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The hosting context is preferred, and a parent fragment is used only when the context
		// isn't a listener.
		if (context instanceof ItemSelectionListener) {
			listener = (ItemSelectionListener<SelectModel, Object>) context;
		}
		else if ((getParentFragment() != null) && (getParentFragment() instanceof ItemSelectionListener)) {
			listener = (ItemSelectionListener<SelectModel, Object>) getParentFragment();
		}
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		if (getArguments() != null) {
			model = getArguments().getParcelable("arg_select_model");
		}
		// Runs before the presenter and views exist, and reads model.streamId, so it depends on
		// the model having been read just above.
		initStreams();
		presenter = SelectPresenter.create(model);
		View view = inflater.inflate(R.layout.flyup_list_view, container, false);

		ButterKnife.bind(this, view);
		adapter = new FlyUpListAdapter(getContext());
		// The list view may be missing from the binding, so adapter and empty-view setup are
		// skipped then.
		if (lvFlyUpList != null) {
			lvFlyUpList.setAdapter(adapter);
			lvFlyUpList.setEmptyView(tvEmptyView);
		}
		logger = LoggerFactory.get();
		tvLoaderText.setText(R.string.module_flightstatus_text_loaddata);

		if (getArguments() == null) {
			return view;
		}
		// Header, location and keyboard setup all need a model; without one the view is returned
		// unconfigured.
		if (model == null) {
			return view;
		}

		tvHeaderText.setText(model.titleRes);
		tvHeaderText.requestFocus();

		if (model instanceof LocationSelectModel) {
			PackageManager packageManager = null;
			if (getActivity() != null) {
				packageManager = getActivity().getPackageManager();
			}

			if (packageManager != null) {
				hasLocationFeature = packageManager.hasSystemFeature(PackageManager.FEATURE_LOCATION);
				hasGpsFeature = packageManager.hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS);
				hasNetworkFeature = packageManager.hasSystemFeature(PackageManager.FEATURE_LOCATION_NETWORK);
			}

			// Without the permission, startLocationTracking can end in a permission request; with
			// it granted, tracking is left to onResume.
			if (((LocationSelectModel) model).useLocation) {
				if ((getContext() != null) && (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
					startLocationTracking((LocationSelectModel) model);
				}
			}
		}
		KeyboardHelper.hideKeyboard(tvHeaderText);

		return view;
	}

	/**
	 * Runs only while no value is selected and location search is enabled; otherwise running
	 * updates are stopped. The GPS last-known fix is tried first and the network fix only if GPS
	 * gave none that applyLocation accepted; then both providers get live updates with zero
	 * minimum time and distance.
	 */
	private void startLocationTracking(LocationSelectModel model) {
		if (TextUtils.isEmpty(model.selectedValue) && model.locationSearchEnabled) {
			try {
				if ((getActivity() != null) && hasLocationFeature) {
					locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
				}
				if (locationManager != null) {
					if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
						boolean positioningAvailable = false;
						if (hasGpsFeature) {
							Location lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
							positioningAvailable = applyLocation(lastKnownLocation);
						}
						if (!positioningAvailable && hasNetworkFeature) {
							Location lastKnownLocation = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
							applyLocation(lastKnownLocation);
						}
						if (hasGpsFeature) {
							locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
						}
						if (hasNetworkFeature) {
							locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
						}
					}
					else {
						// The answer arrives in onRequestPermissionsResult, which restarts
						// tracking when the permission is granted.
						requestPermissions(LOCATION_PERMISSIONS, 0);
					}
				}
			}
			catch (IllegalArgumentException e) {
				// Logged, then any listener already registered is removed, so a failed start
				// leaves no live updates behind.
				logger.logError(-1, e, "SelectFragment locationError", SelectFragment.class.getName());
				stopLocationUpdates(locationListener);
			}
		}
		else {
			stopLocationUpdates(locationListener);
		}
	}

	private void initStreams() {
		LiveDataRegistry provider = FragmentComponentAccess.get(requireActivity()).streamRegistry();

		String id = model.streamId;

		if (model instanceof LocationSelectModel && !id.isEmpty()) {
			// Streams are keyed by the type the airport screens register them with; they carry
			// Consumable values.
			selectedAirportStream = (MutableLiveData) provider.getStream(id, Airport.class);
		}

		// The close stream uses a fixed id and is fetched for every model type, unlike the airport
		// stream.
		selectionClosedStream = (MutableLiveData) provider.getStream("selectionClosedWithoutChangesId", Unit.class);

	}

	@Optional
	@OnTextChanged
	void onChange(Editable s) {
		// The adapter's Filter narrows the shown rows to the typed text.
		adapter.getFilter().filter(s.toString());
	}

	@OnClick
	void closeSelectListDialog() {
		// A close is reported to the listener as a selection with a null item.
		presenter.onClose();

		listener.onItemSelected(model, null);
		dismissFragment();
	}

	@Optional
	@OnItemClick
	void onItemClick(int position) {
		// View type 1 opens system settings, type 2 is not selectable, and any other row goes to
		// the listener; only an airport row in a location model also posts to the airport stream
		// and closes the panel.
		if ((adapter.getItemViewType(position) == 1) && (getActivity() != null)) {
			startActivity(NavigationIntents.forNavigationId(R.id.nav_system_settings));
		}
		else if (adapter.getItemViewType(position) != 2) {
			Object o = adapter.getItem(position);
			listener.onItemSelected(model, o);
			if (model instanceof LocationSelectModel && o instanceof AirportModel) {
				notifyAirportSelected((AirportModel) o);
				dismissFragment();
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 0) {
			if ((model != null) && model instanceof LocationSelectModel) {
				// On grant, the loader is shown again because the new position will trigger a
				// reload.
				if (PermissionUtils.verifyPermissions(grantResults)) {
					setLoaderVisible(true);
					showEmptyState(false);
					startLocationTracking((LocationSelectModel) model);
				}
				else {
					// A denial for which shouldShowRequestPermissionRationale returns false is recorded as permanent on
					// presenters that support it.
					if (!PermissionUtils.shouldShowRequestPermissionRationale(this, LOCATION_PERMISSIONS)) {
						if (presenter instanceof LocationPermissionPresenter) {
							((LocationPermissionPresenter) presenter).setPermissionPermanentlyDenied(true);
						}
					}
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every resume shows the loader and blanks the empty text before a fresh load.
		setLoaderVisible(true);
		showEmptyState(false);
		if (model instanceof LocationSelectModel && ((LocationSelectModel) model).useLocation) {
			// Without permission, any stored position is dropped so the load below doesn't use it.
			if ((getContext() == null) || (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)) {
				((LocationSelectModel) model).location = null;
			}
			else {
				startLocationTracking((LocationSelectModel) model);
			}
		}

		// Runs for every model type, with whatever location the model holds at this point.
		loadAirports(model);

	}

	@Override
	public void onPause() {
		super.onPause();
		// Updates stop on pause; onResume registers them again through startLocationTracking.
		stopLocationUpdates(locationListener);
	}

	private void loadAirports(SelectModel model) {
		// The presenter loads off the main thread and reports through a weak callback, so a slow
		// load doesn't keep the fragment reachable.
		Renrilor.getBackgroundExecutor()
		           .execute(() -> presenter.loadItems(model, new WeakFragmentCallback(this)));
	}

	/**
	 * Updates the location object and reloads the airports if the new location is accurate enough and differs from the current one.
	 *
	 * @param location
	 * 		the new location.
	 *
	 * @return if the location was accurate and new.
	 */
	private boolean applyLocation(Location location) {
		if ((model != null) && (location != null)) {
			// getAccuracy is a radius in metres: a 120 m fix passes, a 6000 m fix is ignored and
			// returns false.
			if (location.getAccuracy() < 5000.0f) {
				// Compared by object identity, so a different Location object at the same place
				// still counts as new and reloads.
				if (((LocationSelectModel) model).location != location) {
					((LocationSelectModel) model).location = location;
					loadAirports(model);
					return true;
				}
			}
		}
		return false;
	}

	private void onLoadFailed() {
		// Callbacks arrive on the background executor, so the dialog is posted to the UI thread,
		// and skipped once the activity is gone.
		if ((getActivity() != null) && !getActivity().isDestroyed()) {
			getActivity().runOnUiThread(this::showConnectionErrorDialog);
		}
	}

	private void onLoadSucceeded() {
		if ((getActivity() != null) && !getActivity().isDestroyed()) {
			getActivity().runOnUiThread(this::showAirports);
		}
	}

	private void showConnectionErrorDialog() {
		setLoaderVisible(false);
		if (!dialogShown) {
			DialogHelper.showDialogWithButtons(requireActivity(), 0, R.string.global_errortext_noconnection_uc, R.string.global_back_uc, v -> {
				closeSelectListDialog();

				dialogShown = false;
			}, R.string.global_retry_uc, v -> {
				setLoaderVisible(true);
				showEmptyState(false);
				dialogShown = false;

				// Retry restarts tracking only when permission is granted, then reloads in every
				// case.
				if ((model != null) && model instanceof LocationSelectModel && (getContext() != null) && (
						ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
					startLocationTracking((LocationSelectModel) model);
				}
				loadAirports(model);
			});

			dialogShown = true;
		}
	}

	private void showAirports() {
		List<ListItem> items = presenter.getItems();
		setLoaderVisible(false);

		if (adapter != null) {
			adapter.setItems(items);
		}

		if (etFilter != null) {
			// The filter is shown only when the model defines a hint and the adapter has rows;
			// with hint 0 its visibility is left as the layout sets it.
			if (model.filterHintRes != 0) {
				etFilter.setHint(model.filterHintRes);
				etFilter.setVisibility(adapter.isEmpty() ? View.GONE : View.VISIBLE);
			}
		}

		// The ListView already shows tvEmptyView when empty; this only supplies its text after a
		// load finished with no items.
		if (items.isEmpty()) {
			showEmptyState(true);
		}
	}

	private void setLoaderVisible(boolean visible) {
		if (loader != null) {
			loader.setVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	private void showEmptyState(boolean show) {
		if (tvEmptyView != null) {
			if (show) {
				tvEmptyView.setText(R.string.global_noentries_uc);
			}
			else {
				// Blank while loading, so the empty view doesn't claim there are no entries before
				// results arrive.
				tvEmptyView.setText("");
			}
		}
	}

	private void notifyAirportSelected(AirportModel airport) {
		if (selectedAirportStream != null) {
			// Builds the domain Airport from the name and getTLC value with the single
			// AirlineCode.BRAVAREN entry; postValue delivers it to observers on the main thread.
			selectedAirportStream.postValue(new Consumable<>(new Airport(airport.getName(), airport.getTLC(), "", Collections.singleton(AirlineCode.BRAVAREN)), false));
			KeyboardHelper.hideKeyboard(tvHeaderText);
		}
		else {
			logger.logWarning("onItemClick: can't notify about airport selection, selectedAirportStream is null", SelectFragment.class.getSimpleName());
		}
	}

	private void dismissFragment() {
		if (selectionClosedStream != null) {
			selectionClosedStream.postValue(new Consumable<>(Unit.INSTANCE, false));
		}
		else {
			logger.logWarning("closeSelectDialog: can't notify about selectFragment closing, selectionClosedStream is null", SelectFragment.class.getSimpleName());
		}
		// With a host listener attached, the fragment stays in place here.
		if (listener instanceof NoOpItemListener) {
			FragmentTransaction transaction = getParentFragmentManager().beginTransaction();

			transaction.setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_down);
			transaction.remove(this);
			// The host is told the panel closed only once the removal is committed.
			transaction.runOnCommit(() -> {
				if (getContext() instanceof FlyUpHost) {
					((FlyUpHost) getContext()).setFlyUpOpen(false);
				}
			});
			transaction.commit();
		}
	}

	private void stopLocationUpdates(LocationListener listener) {
		if (locationManager != null) {
			locationManager.removeUpdates(listener);
		}
	}

	/**
	 * Applies the first position it receives and then unregisters itself from every provider it
	 * was registered with.
	 */
	LocationListener locationListener = new LocationListener() {
		public void onLocationChanged(Location location) {
			applyLocation(location);
			stopLocationUpdates(this);
		}

		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		public void onProviderEnabled(String provider) {
		}

		public void onProviderDisabled(String provider) {
		}
	};

	/**
	 * Implemented by the host activity or parent fragment; pItem is null when the panel was closed
	 * without a choice.
	 */
	public interface ItemSelectionListener<T extends SelectModel, U> {
		void onItemSelected(T pType, U pItem);
	}

	private static class NoOpItemListener implements ItemSelectionListener<SelectModel, Object> {
		public void onItemSelected(@Nullable SelectModel type, @Nullable Object item) {
		}
	}

	/**
	 * Checks the reference on each callback, so a collected or removing fragment receives nothing.
	 */
	private static final class WeakFragmentCallback implements SelectPresenter.Callback {
		private final WeakReference<SelectFragment> fragmentRef;

		public WeakFragmentCallback(SelectFragment fragment) {
			this.fragmentRef = new WeakReference<>(fragment);
		}

		@Override
		public void onError() {
			if (fragmentRef.get() == null || fragmentRef.get().isRemoving()) {
				return;
			}
			fragmentRef.get().onLoadFailed();
		}

		@Override
		public void onSuccess() {
			if (fragmentRef.get() == null || fragmentRef.get().isRemoving()) {
				return;
			}
			fragmentRef.get().onLoadSucceeded();
		}
	}
}
