/*
 * Fills the thirteen view fields of a boarding-pass row holder from its item view and nulls them
 * on unbind. ButterKnife.bind in the adapter's BaseViewHolder reaches this constructor for each
 * new row holder. The text views, button, container layout, passenger list and airplane icon are
 * looked up by id and cast to the declared field types; the adapter's bindItem later writes flight
 * data into them. No listeners are attached here, so unbind only clears fields, and the nulled
 * target makes a second unbind throw IllegalStateException.
 */
package com.bravaren.v1.ui.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravaren.v1.ui.customview.EwCustomButton;
import com.bravaren.v1.ui.customview.EwCustomTextView;
import com.bravaren.v1.ui.customview.FlightPassengersView;
import com.renrilor.android.R;

public class BoardingPassListAdapter$ViewHolderBoardingPass_ViewBinding implements Unbinder {
  private BoardingPassListAdapter.ViewHolderBoardingPass target;

  public BoardingPassListAdapter$ViewHolderBoardingPass_ViewBinding(BoardingPassListAdapter.ViewHolderBoardingPass target,
      View source) {
    this.target = target;

    // The row's root container is bound as well because the adapter attaches a click listener to
    // it; every lookup here throws if its id is missing from the row view or the view has another
    // type.
    target.clBoardingPass = Utils.findRequiredViewAsType(source, R.id.cl_boarding_pass_item, "field 'clBoardingPass'", ConstraintLayout.class);
    target.tvDep = Utils.findRequiredViewAsType(source, R.id.tv_boarding_pass_dep, "field 'tvDep'", EwCustomTextView.class);
    target.tvArr = Utils.findRequiredViewAsType(source, R.id.tv_boarding_pass_arr, "field 'tvArr'", EwCustomTextView.class);
    target.tvDepTlc = Utils.findRequiredViewAsType(source, R.id.tv_boarding_pass_dep_tlc, "field 'tvDepTlc'", EwCustomTextView.class);
    target.tvArrTlc = Utils.findRequiredViewAsType(source, R.id.tv_boarding_pass_arr_tlc, "field 'tvArrTlc'", EwCustomTextView.class);
    target.tvDepTime = Utils.findRequiredViewAsType(source, R.id.tv_boarding_pass_dep_time, "field 'tvDepTime'", EwCustomTextView.class);
    target.tvDepDate = Utils.findRequiredViewAsType(source, R.id.tv_boarding_pass_dep_date, "field 'tvDepDate'", EwCustomTextView.class);
    target.tvFlightNo = Utils.findRequiredViewAsType(source, R.id.tv_boarding_pass_flight_no, "field 'tvFlightNo'", EwCustomTextView.class);
    target.tvFlightStatus = Utils.findRequiredViewAsType(source, R.id.tv_boarding_pass_flight_status, "field 'tvFlightStatus'", EwCustomTextView.class);
    target.tvOperatedBy = Utils.findRequiredViewAsType(source, R.id.tv_boarding_pass_operated_by, "field 'tvOperatedBy'", EwCustomTextView.class);
    target.flightPassengersView = Utils.findRequiredViewAsType(source, R.id.boarding_pass_passenger_list, "field 'flightPassengersView'", FlightPassengersView.class);
    target.llShowBoardingPass = Utils.findRequiredViewAsType(source, R.id.bt_boarding_pass_show, "field 'llShowBoardingPass'", EwCustomButton.class);
    target.imgBoardingPassItemAirplane = Utils.findRequiredViewAsType(source, R.id.iv_boardingpass_item_airplane, "field 'imgBoardingPassItemAirplane'", ImageView.class);
  }

  @Override
  public void unbind() {
    BoardingPassListAdapter.ViewHolderBoardingPass target = this.target;
    // Clearing the target first makes unbind single use; the field assignments below then release
    // every view reference the holder held.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clBoardingPass = null;
    target.tvDep = null;
    target.tvArr = null;
    target.tvDepTlc = null;
    target.tvArrTlc = null;
    target.tvDepTime = null;
    target.tvDepDate = null;
    target.tvFlightNo = null;
    target.tvFlightStatus = null;
    target.tvOperatedBy = null;
    target.flightPassengersView = null;
    target.llShowBoardingPass = null;
    target.imgBoardingPassItemAirplane = null;
  }
}
