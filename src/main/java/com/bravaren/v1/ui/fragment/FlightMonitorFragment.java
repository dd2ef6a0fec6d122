/*
 * Shows one flight's tile, with its airports, its date and times, and a next-action panel, all
 * filled from a FlightMonitorPresenter that is given a LiveTileFlightModel. The model is kept in
 * the fragment arguments under "livetileflightmodel": newInstance and refreshFlight write it
 * there, and onViewCreated reads it back into the presenter before the first refreshContent.
 * refreshContent takes each sub-model from the presenter and posts it to the UI thread, where it
 * is skipped if the activity is destroyed or the view is unbound. Panel clicks open web links,
 * navigate to other screens, or run check-in and update requests on the background executor, with
 * showLoading and hideLoading telling the listener when work starts and ends.
 */
package com.bravaren.v1.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bravaren.v1.ui.customview.FlightAirportsView;
import com.bravaren.v1.ui.customview.FlightDateTimeDetailsView;
import com.bravaren.v1.ui.customview.FlightNextActionView;
import com.bravaren.v1.ui.dialog.AlertDialogs;
import com.renrilor.android.Renrilor;
import com.renrilor.android.R;
import com.renrilor.android.models.LiveTileFlightModel;

import core.shared.app.presenter.FlightMonitorPresenter;
import core.shared.app.presenter.NextActionContract;
import core.shared.app.presenter.model.AirportsModel;
import core.shared.app.presenter.model.DateTimeDetailsModel;
import core.shared.app.presenter.model.NextActionModel;
import core.shared.app.presenter.model.menu.MenuType;
import core.shared.app.services.logging.ErrorReporter;
import core.shared.app.util.WebIntents;
import core.shared.nav.ui.routing.NavigationIntents;
import core.shared.nav.ui.routing.args.screens.FaqArgument;
import core.shared.nav.ui.routing.args.screens.FlightStatusDetailArgument;
import core.shared.nav.ui.routing.args.screens.ScreenArgument;
import core.shared.nav.ui.routing.args.screens.SelfServiceArgument;
import core.shared.nav.ui.routing.args.screens.WebLinkArgument;

public class FlightMonitorFragment extends Fragment {

	/**
	 * Host callbacks for the loading state and for closing. onAttach sets the listener when the
	 * activity implements it; otherwise setListener must be called first, because showLoading,
	 * hideLoading and notifyClosed call it directly.
	 */
	public interface FlightMonitorListener {
		void onLoadingStarted();

		void onCloseRequested();

		void onLoadingFinished();
	}

	/**
	 * Created with the fragment and holds the current flight model. Every getter used below reads
	 * from it, so setModel must run before refreshContent or any click handler.
	 */
	private FlightMonitorPresenter presenter = new FlightMonitorPresenter();

	private FlightMonitorListener listener;

	/**
	 * ButterKnife sets these views in onCreateView and the unbind in onDestroyView sets them back
	 * to null. The posted UI updates test them for null, which skips work that arrives after the
	 * view is gone.
	 */
	@BindView(R.id.airports)
	public FlightAirportsView flightAirportsView;

	@BindView(R.id.times)
	public FlightDateTimeDetailsView flightDateTimeDetailsView;

	@BindView(R.id.actions)
	public FlightNextActionView flightNextActionView;

	private Unbinder unbinder;

	// Ends the loading state.
	final void onRequestFinished() {
		hideLoading();
	}

	// Ends the loading state and shows the given flight model.
	final void onFlightModelReceived(LiveTileFlightModel model) {
		// hideLoading goes through runOnUiThread first, so the loading indicator is cleared before
		// the new content is applied.
		hideLoading();
		if (getActivity() != null && !getActivity().isDestroyed()) {
			getActivity().runOnUiThread(() -> {
				// Checked again inside the posted block because the activity can be destroyed
				// between posting and running.
				if (getActivity() != null && !getActivity().isDestroyed()) {
					presenter.setModel(model);
					refreshContent();
				}
			});
		}
	}

	/**
	 * Store the model in the arguments so onViewCreated, and any recreation of the fragment, can
	 * read it back.
	 */
	public static FlightMonitorFragment newInstance(LiveTileFlightModel model) {
		FlightMonitorFragment result = new FlightMonitorFragment();
		result.saveModelArgument(model);
		return result;
	}

	/**
	 * A null intent from WebIntents is not started. It is reported to ErrorReporter with code -1
	 * and this class name, so the click does nothing visible.
	 */
	private void openWebLink(String url, String eventTitle) {
		Intent intent = WebIntents.createWebLinkIntent(url, new WebLinkArgument(eventTitle));
		if (intent != null) {
			startActivity(intent);
		} else {
			ErrorReporter.getInstance().logError(-1, null, "Intent null in FlightMonitorFragment openWebLink", FlightMonitorFragment.class.getName());
		}
	}

	private void updateAirports(AirportsModel model) {
		if (getActivity() != null && !getActivity().isDestroyed()) {
			getActivity().runOnUiThread(() -> {
				if (getActivity() != null && !getActivity().isDestroyed()) {
					if (flightAirportsView != null) {
						flightAirportsView.setModel(model);
					}
				}
			});
		}
	}

	private void updateDateTimes(DateTimeDetailsModel model) {
		if (getActivity() != null && !getActivity().isDestroyed()) {
			getActivity().runOnUiThread(() -> {
				if (getActivity() != null && !getActivity().isDestroyed()) {
					if (flightDateTimeDetailsView != null) {
						flightDateTimeDetailsView.setModel(model);
					}
				}
			});
		}
	}

	/**
	 * When arguments already exist, the same Bundle is cleared and refilled rather than calling
	 * setArguments again, which is not allowed on a fragment whose state has been saved. This
	 * keeps the stored model equal to the one on screen.
	 */
	private void saveModelArgument(LiveTileFlightModel model) {
		Bundle bundle = new Bundle();
		bundle.putSerializable("livetileflightmodel", model);
		if (getArguments() != null) {
			getArguments().clear();
			getArguments().putAll(bundle);
		} else {
			setArguments(bundle);
		}
	}

	/**
	 * The callback goes to the next-action view together with the model, so each refresh replaces
	 * the click handlers along with the data.
	 */
	private void updateNextAction(NextActionModel model, NextActionContract.Callback callback) {
		if (getActivity() != null && !getActivity().isDestroyed()) {
			getActivity().runOnUiThread(() -> {
				if (getActivity() != null && !getActivity().isDestroyed()) {
					if (flightNextActionView != null) {
						flightNextActionView.setData(model, callback);
					}
				}
			});
		}
	}

	/**
	 * Puts the booking locator into the localized success text. The dialog has no title and only
	 * one button label, and every other argument is null.
	 */
	private void showCheckinSuccess(String bookingLocator) {
		String message = String.format(getString(R.string.module_selfservice_success_checkin_popup_infotext), bookingLocator);
		AlertDialogs.showDialog(getActivity(),
				null,
				message,
				getString(R.string.module_selfservice_success_checkin_popup_button_label),
				null,
				null,
				null);
	}

	private void openUrl(String url) {
		startIntentSafely(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}

	/**
	 * If NavigationIntents returns no intent for the id, the click is ignored without a report.
	 */
	private void navigateTo(int navigationId, ScreenArgument screenArgument) {
		Intent intent = NavigationIntents.createIntent(navigationId, screenArgument);
		if (intent != null) {
			startActivity(intent);
		}
	}

	private void startIntentSafely(Intent intent) {
		if (intent != null) {
			startActivity(intent);
		}
	}

    /**
     * Posts the close request to the UI thread, but only while the activity is alive.
     */
    public void notifyClosed() {
		if (getActivity() != null && !getActivity().isDestroyed()) {
            getActivity().runOnUiThread(() -> {
                listener.onCloseRequested();
            });
        }
	}
	
	public void setListener(FlightMonitorListener listener) {
		this.listener = listener;
	}

	/**
	 * Each update posts its own UI-thread block, so the three views change in this order. A new
	 * anonymous Callback is built on every refresh.
	 */
	public void refreshContent() {
		updateAirports(presenter.getAirportsModel());
		updateDateTimes(presenter.getDateTimeDetailsModel());

		updateNextAction(presenter.getNextActionModel(), new NextActionContract.Callback() {
			@Override
			public void onFlightStatusLinkClicked() {
				openWebLink(presenter.getFlightStatusUrl(), presenter.getFlightStatusTitle());
			}

			@Override
			public void onCheckinClicked() {
				// Loading is shown before the request goes to the background thread. Inside this
				// anonymous class, `this` is the Callback and not the fragment, so the request
				// callback receives the Callback.
				showLoading();
				Renrilor.getBackgroundExecutor().execute(() -> presenter.checkIn(new CheckinRequestCallback(this)));
			}

			@Override
			public void onAlternativeCheckinClicked() {
				showLoading();
				Renrilor.getBackgroundExecutor().execute(() -> presenter.checkInAlternative(new AlternativeCheckinRequestCallback(this)));
			}

			@Override
			public void onAdditionalInfoClicked() {
				openWebLink(presenter.getAdditionalInfoUrl(), presenter.getAdditionalInfoTitle());
			}

			@Override
			public void onIrregularityFaqClicked() {
				navigateTo(R.id.nav_info_irreg_faq, null);
			}

			@Override
			public void onFaqClicked() {
				navigateTo(R.id.nav_info_faq, new FaqArgument(MenuType.UNKNOWN, "nextinfo_faq_moreinfo"));
			}

			@Override
			public void onBoardingPassClicked() {
				navigateTo(R.id.nav_boarding_pass, null);
			}

			@Override
			public void onExtraServicesClicked() {
				openWebLink(presenter.getExtraServicesUrl(), presenter.getExtraServicesTitle());
			}

			@Override
			public void onSelfServiceClicked() {
				navigateTo(R.id.nav_selfservice, new SelfServiceArgument(presenter.getBookingCode(), presenter.getPassengerName(), presenter.getFlightKey()));
			}

			@Override
			public void onCheckinConfirmationClicked() {
				// TextUtils.isEmpty is true for both null and "". With no check-in URL a local
				// success dialog shows the booking locator; otherwise the URL opens through
				// ACTION_VIEW.
				if (TextUtils.isEmpty(presenter.getCheckinUrl())) {
					showCheckinSuccess(presenter.getBookingLocator());
				} else {
					openUrl(presenter.getCheckinUrl());
				}
			}

			@Override
			public void onUpdateRequested() {
				// Unlike the check-in actions, an update request starts without showLoading.
				Renrilor.getBackgroundExecutor().execute(() -> presenter
						.requestUpdate(new UpdateRequestCallback(this)));
			}

			@Override
			public void onManageBookingClicked() {
				openWebLink(presenter.getManageBookingUrl(), presenter.getManageBookingTitle());
			}
		});
	}

	public void showLoading() {
		if (getActivity() != null && !getActivity().isDestroyed()) {
			getActivity().runOnUiThread(() -> {
				// The listener hears about loading only when the airports view is still bound.
				// Without that view, neither the indicator nor the listener changes.
				if (!getActivity().isDestroyed()) {
					if (flightAirportsView != null) {
						flightAirportsView.setLoading(true);
						listener.onLoadingStarted();
					}
				}
			});
		}
	}

	public void hideLoading() {
		if (getActivity() != null && !getActivity().isDestroyed()) {
			getActivity().runOnUiThread(() -> {
				if (getActivity() != null && !getActivity().isDestroyed()) {
					if (flightAirportsView != null) {
						flightAirportsView.setLoading(false);
						listener.onLoadingFinished();
					}
				}
			});
		}
	}

	/**
	 * All three steps run together on the UI thread, so the saved arguments, the presenter and the
	 * views never hold different models once the block has run.
	 */
	public void refreshFlight(LiveTileFlightModel model) {
		if (getActivity() != null && !getActivity().isDestroyed()) {
			getActivity().runOnUiThread(() -> {
				saveModelArgument(model);
				presenter.setModel(model);
				refreshContent();
			});
		}
	}

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Takes the host activity as the listener only when it implements the interface, and
        // leaves any listener already set by setListener in place otherwise.
        if (context instanceof FlightMonitorListener) {
            listener = (FlightMonitorListener) context;
        }
    }

    @OnClick
	public void onCloseClicked() {
		notifyClosed();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_flightmonitor, container, false);
		unbinder = ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onDestroyView() {
		// Unbinding nulls the bound views, so any posted update that runs later sees null and
		// skips itself.
		if (unbinder != null) {
			unbinder.unbind();
			unbinder = null;
		}
		super.onDestroyView();
	}

	@OnClick
	public void onTileClicked() {
		// Does nothing when the presenter disables tile clicks. With a flight-status link the tile
		// opens that web page; otherwise it opens the status detail screen for the flight number,
		// date and departure airport.
		if (!presenter.isTileClickDisabled()) {
			if (presenter.hasFlightStatusLink()) {
				openWebLink(presenter.getFlightStatusUrl(), presenter.getFlightStatusTitle());
			} else {
				navigateTo(R.id.nav_flight_status_detail,
						new FlightStatusDetailArgument(presenter.getFlightNumber(), presenter.getFlightDate(), presenter.getDepartureAirport()));
			}
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Needs the arguments set by newInstance. Without them getArguments() is null and this
		// line throws.
		presenter.setModel((LiveTileFlightModel) getArguments().getSerializable("livetileflightmodel"));
		refreshContent();
	}
}
