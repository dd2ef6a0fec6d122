/*
 * Shows a flight's status detail, with its airports, its times and an optional status info block
 * with its separator, filled from a FlightStatusDetailPresenter that is given a FlightStatusModel.
 * The model is stored as a Parcelable under "flightstatusmodel" in the arguments: newInstance and
 * onStatusChanged write it, and onViewCreated reads it back before the first refreshViews. Every
 * view update is posted to the UI thread and skipped once unbinder is null, which onDestroyView
 * sets after unbinding.
 */
package com.bravaren.v1.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bravaren.v1.ui.customview.FlightAirportsView;
import com.bravaren.v1.ui.customview.FlightDateTimeDetailsView;
import com.bravaren.v1.ui.customview.FlightStatusInfoView;
import com.renrilor.android.R;

import core.shared.app.presenter.FlightStatusDetailPresenter;
import core.shared.app.presenter.model.AirportsModel;
import core.shared.app.presenter.model.FlightStatusInfoModel;
import core.shared.app.presenter.model.FlightStatusModel;

public class FlightStatusDetailFragment extends Fragment {

	private FlightStatusDetailPresenter presenter = new FlightStatusDetailPresenter();

	@BindView(R.id.airports)
	public FlightAirportsView flightAirportsView;

	@BindView(R.id.times)
	public FlightDateTimeDetailsView flightDateTimeDetailsView;

	@BindView(R.id.info)
	public FlightStatusInfoView flightStatusInfoView;

	@BindView(R.id.separator_2)
	public View flightStatusInfoSeparator;

	private Unbinder unbinder;

	public static FlightStatusDetailFragment newInstance(FlightStatusModel model) {
		FlightStatusDetailFragment result = new FlightStatusDetailFragment();
		result.saveModelArgument(model);
		return result;
	}

	/**
	 * The posted blocks skip their update once the view is unbound, since unbind nulls the bound
	 * views.
	 */
	private void updateAirports(AirportsModel model) {
		if (getActivity() != null && !getActivity().isDestroyed()) {
			getActivity().runOnUiThread(() -> {
				if (unbinder != null) {
					flightAirportsView.setModel(model);
				}
			});
		}
	}

	private void updateDateTimes(core.shared.app.presenter.model.DateTimeDetailsModel model) {
		if (getActivity() != null && !getActivity().isDestroyed()) {
			getActivity().runOnUiThread(() -> {
				if (unbinder != null) {
					flightDateTimeDetailsView.setModel(model);
				}
			});
		}
	}

	/**
	 * The info view and its separator share one visibility taken from hasStatusInfo, so the
	 * separator never shows without the info block.
	 */
	private void updateStatusInfo(FlightStatusInfoModel model) {
		if (getActivity() != null && !getActivity().isDestroyed()) {
			getActivity().runOnUiThread(() -> {
				if (unbinder == null) {
					return;
				}
				flightStatusInfoView.setModel(model);
				flightStatusInfoView.setVisibility(presenter.hasStatusInfo() ? View.VISIBLE : View.GONE);
				flightStatusInfoSeparator.setVisibility(presenter.hasStatusInfo() ? View.VISIBLE : View.GONE);
			});
		}
	}

	/**
	 * The existing Bundle is refilled rather than replaced, because setArguments is not allowed
	 * once the fragment's state is saved, while the Bundle itself can still be changed.
	 */
	private void saveModelArgument(FlightStatusModel model) {
		Bundle bundle = new Bundle();
		bundle.putParcelable("flightstatusmodel", model);

		if (getArguments() != null) {
			getArguments().clear();
			getArguments().putAll(bundle);
		} else { //First initialization
			setArguments(bundle);
		}
	}

	/**
	 * Each update reads its model from the presenter now but applies it later on the UI thread, in
	 * this order.
	 */
	public void refreshViews() {
		updateAirports(presenter.getAirportsModel());
		updateDateTimes(presenter.getDateTimeDetailsModel());
		updateStatusInfo(presenter.getStatusInfoModel());
	}

	public void showLoading() {
		if (getActivity() != null && !getActivity().isDestroyed()) {
			getActivity().runOnUiThread(() -> {
				if (unbinder != null) {
					flightAirportsView.setLoading(true);
				}
			});
		}
	}

	public void hideLoading() {
		if (getActivity() != null && !getActivity().isDestroyed()) {
			getActivity().runOnUiThread(() -> {
				if (unbinder != null) {
					flightAirportsView.setLoading(false);
				}
			});
		}
	}

	/**
	 * Stores the model before applying it, so a recreated fragment restores the status that was
	 * last shown.
	 */
	public void onStatusChanged(FlightStatusModel model) {
		if (getActivity() != null && !getActivity().isDestroyed()) {
			getActivity().runOnUiThread(() -> {
				saveModelArgument(model);
				presenter.setModel(model);
				refreshViews();
			});
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_flightstatusdetail, container, false);
		unbinder = ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onDestroyView() {
		if (unbinder != null) {
			unbinder.unbind();
			// Setting unbinder to null is the signal the posted update blocks check before
			// touching views.
			unbinder = null;
		}
		super.onDestroyView();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Needs the arguments from newInstance; a fragment made without them fails here.
		presenter.setModel(getArguments().getParcelable("flightstatusmodel"));
		refreshViews();
	}
}
