/*
 * Fills the view and color fields of a check-in list row holder from an inflated row layout, and
 * later releases the view references again. The constructor looks up every widget by id, casting
 * each to its declared type, and resolves two colors through the row's context. unbind() is the
 * counterpart: it may run once per binding, and it clears only the widget fields, leaving the two
 * resolved color ints in place.
 */
package com.renrilor.android.presentation.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravaren.v1.ui.customview.EwCustomButton;
import com.bravaren.v1.ui.customview.EwCustomTextView;
import com.renrilor.android.R;
import com.renrilor.android.presentation.view.BookingAirportHeader;

public class CheckInListAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; null after unbind(), which is how a repeated unbind()
   * is detected.
   */
  private CheckInListAdapter.ViewHolder target;

  /**
   * source is the row's root view; every id below must exist under it with a matching type, or
   * ButterKnife's findRequiredViewAsType throws, naming the quoted field in its message.
   */
  public CheckInListAdapter$ViewHolder_ViewBinding(CheckInListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imvBookingListBanner = Utils.findRequiredViewAsType(source, R.id.imv_booking_list_banner, "field 'imvBookingListBanner'", ImageView.class);
    target.airportHeader = Utils.findRequiredViewAsType(source, R.id.airport_header, "field 'airportHeader'", BookingAirportHeader.class);
    target.outFlightInfo = Utils.findRequiredViewAsType(source, R.id.bookingOutwardFlight, "field 'outFlightInfo'", EwCustomTextView.class);
    target.outFlightInfoPrefix = Utils.findRequiredViewAsType(source, R.id.bookingOutwardFlightPrefix, "field 'outFlightInfoPrefix'", EwCustomTextView.class);
    target.returnFlightInfo = Utils.findRequiredViewAsType(source, R.id.bookingReturnFlight, "field 'returnFlightInfo'", EwCustomTextView.class);
    target.returnFlightInfoPrefix = Utils.findRequiredViewAsType(source, R.id.bookingReturnFlightPrefix, "field 'returnFlightInfoPrefix'", EwCustomTextView.class);
    target.bookingRecordLocator = Utils.findRequiredViewAsType(source, R.id.bookingRecordLocator, "field 'bookingRecordLocator'", EwCustomTextView.class);
    target.btnShowBoardingPass = Utils.findRequiredViewAsType(source, R.id.btn_show_boarding_pass, "field 'btnShowBoardingPass'", EwCustomButton.class);
    target.btnCheckIn = Utils.findRequiredViewAsType(source, R.id.btn_check_in, "field 'btnCheckIn'", EwCustomButton.class);
    target.btnCheckInWeb = Utils.findRequiredViewAsType(source, R.id.btn_check_in_web, "field 'btnCheckInWeb'", EwCustomButton.class);
    target.txvCheckInUnavailable = Utils.findRequiredViewAsType(source, R.id.txv_check_in_unavailable, "field 'txvCheckInUnavailable'", EwCustomTextView.class);
    target.returnAirportHeader = Utils.findRequiredViewAsType(source, R.id.return_airport_header, "field 'returnAirportHeader'", BookingAirportHeader.class);
    target.bookingRecordLocatorPrefix = Utils.findRequiredViewAsType(source, R.id.bookingRecordLocatorPrefix, "field 'bookingRecordLocatorPrefix'", EwCustomTextView.class);
    // The colors are resolved once per holder from the row's own context, so the adapter can
    // switch text colors without further resource lookups.
    Context context = source.getContext();
    target.color_darker = ContextCompat.getColor(context, R.color.color_dark);
    target.color_dark_blue = ContextCompat.getColor(context, R.color.color_secondary_dark);
  }

  @Override
  public void unbind() {
    CheckInListAdapter.ViewHolder target = this.target;
    // A second unbind() on the same binding fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the binding's own reference first means a later call hits the check above even
    // though the fields are still being nulled.
    this.target = null;

    // Only view references are dropped; color_darker and color_dark_blue keep their values.
    target.imvBookingListBanner = null;
    target.airportHeader = null;
    target.outFlightInfo = null;
    target.outFlightInfoPrefix = null;
    target.returnFlightInfo = null;
    target.returnFlightInfoPrefix = null;
    target.bookingRecordLocator = null;
    target.btnShowBoardingPass = null;
    target.btnCheckIn = null;
    target.btnCheckInWeb = null;
    target.txvCheckInUnavailable = null;
    target.returnAirportHeader = null;
    target.bookingRecordLocatorPrefix = null;
  }
}
