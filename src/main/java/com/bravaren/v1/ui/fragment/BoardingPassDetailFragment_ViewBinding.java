/*
 * Wires a boarding pass detail fragment to its layout. The constructor looks up each required view
 * by id and stores it in the fragment's fields, attaches click handlers that forward to the
 * fragment's methods, and reads four strings from resources. The four clickable views are also
 * kept in this object's own fields so unbind can detach their listeners later. unbind may run
 * once, and it leaves both the fragment's view fields and this object's fragment reference null; a
 * second call throws. Every lookup here is required, so the views must already exist in the
 * inflated layout when the constructor runs.
 */
package com.bravaren.v1.ui.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravaren.v1.ui.customview.EwCustomTextView;
import com.renrilor.android.R;

public class BoardingPassDetailFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled in; unbind sets it to null, which also marks the bindings as
   * cleared.
   */
  private BoardingPassDetailFragment target;

  /**
   * Kept only so unbind can remove the PDF view's click listener; the other three view fields
   * below do the same for their own views.
   */
  private View viewAsPdf;

  private View viewShareWallet;

  private View viewAztecCode;

  private View viewEnlarge;

  public BoardingPassDetailFragment_ViewBinding(final BoardingPassDetailFragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the quoted field, when the id is absent from source or
    // the view is not of the given class. A layout change that drops or retypes one of these ids
    // therefore fails here at binding time rather than later.
    target.constraintLayout = Utils.findRequiredViewAsType(source, R.id.cl_boarding_pass_detail, "field 'constraintLayout'", ConstraintLayout.class);
    target.tvDep = Utils.findRequiredViewAsType(source, R.id.tv_boarding_pass_detail_dep, "field 'tvDep'", EwCustomTextView.class);
    target.tvArr = Utils.findRequiredViewAsType(source, R.id.tv_boarding_pass_detail_arr, "field 'tvArr'", EwCustomTextView.class);
    target.tvDepTlc = Utils.findRequiredViewAsType(source, R.id.tv_boarding_pass_detail_dep_tlc, "field 'tvDepTlc'", EwCustomTextView.class);
    target.tvArrTlc = Utils.findRequiredViewAsType(source, R.id.tv_boarding_pass_detail_arr_tlc, "field 'tvArrTlc'", EwCustomTextView.class);
    target.tvBoarding = Utils.findRequiredViewAsType(source, R.id.tv_boarding_pass_detail_boarding, "field 'tvBoarding'", EwCustomTextView.class);
    target.tvGate = Utils.findRequiredViewAsType(source, R.id.tv_boarding_pass_detail_gate, "field 'tvGate'", EwCustomTextView.class);
    target.tvGateDesc = Utils.findRequiredViewAsType(source, R.id.tv_boarding_pass_detail_gate_desc, "field 'tvGateDesc'", EwCustomTextView.class);
    target.tvGateClosing = Utils.findRequiredViewAsType(source, R.id.tv_boarding_pass_detail_gate_closing, "field 'tvGateClosing'", EwCustomTextView.class);
    target.tvGateClosingDesc = Utils.findRequiredViewAsType(source, R.id.tv_boarding_pass_detail_gate_closing_desc, "field 'tvGateClosingDesc'", EwCustomTextView.class);
    target.tvTerminal = Utils.findRequiredViewAsType(source, R.id.tv_boarding_pass_detail_terminal, "field 'tvTerminal'", EwCustomTextView.class);
    target.tvTerminalDesc = Utils.findRequiredViewAsType(source, R.id.tv_boarding_pass_detail_terminal_desc, "field 'tvTerminalDesc'", EwCustomTextView.class);
    target.tvSeat = Utils.findRequiredViewAsType(source, R.id.tv_boarding_pass_detail_seat, "field 'tvSeat'", EwCustomTextView.class);
    target.tvSeatDesc = Utils.findRequiredViewAsType(source, R.id.tv_boarding_pass_detail_seat_desc, "field 'tvSeatDesc'", EwCustomTextView.class);
    target.tvBoardingOrderGroup = Utils.findRequiredViewAsType(source,R.id.tv_boarding_pass_detail_boarding_order,"field 'tvBoardingOrderGroup'", EwCustomTextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_boarding_pass_detail_time, "field 'tvTime'", EwCustomTextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_boarding_pass_detail_date, "field 'tvDate'", EwCustomTextView.class);
    target.tvCarrierCodeFlightNo = Utils.findRequiredViewAsType(source, R.id.tv_boarding_pass_detail_carrier_code_flight_no, "field 'tvCarrierCodeFlightNo'", EwCustomTextView.class);
    target.tvOperatedBy = Utils.findRequiredViewAsType(source, R.id.tv_boarding_pass_detail_operated_by, "field 'tvOperatedBy'", EwCustomTextView.class);
    target.tvPassengerFullName = Utils.findRequiredViewAsType(source, R.id.tv_boarding_pass_detail_passenger_name, "field 'tvPassengerFullName'", EwCustomTextView.class);
    target.tvPassengerStatus = Utils.findRequiredViewAsType(source, R.id.tv_boarding_pass_detail_passenger_status, "field 'tvPassengerStatus'", EwCustomTextView.class);
    target.tvSeq = Utils.findRequiredViewAsType(source, R.id.tv_boarding_pass_detail_seq, "field 'tvSeq'", EwCustomTextView.class);
    // A view that is both a field and a click target is looked up once as a plain View and then
    // cast, so the same instance gets the listener and is stored for unbind.
    view = Utils.findRequiredView(source, R.id.tv_boarding_pass_detail_pdf, "field 'tvAsPdf' and method 'onClickBoardingPassAsPdf'");
    target.tvAsPdf = Utils.castView(view, R.id.tv_boarding_pass_detail_pdf, "field 'tvAsPdf'", EwCustomTextView.class);
    viewAsPdf = view;
    // The debouncing base class filters rapid repeated clicks before calling doClick, and the
    // anonymous listener captures the final target parameter, which is why unbind must clear it
    // from the view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBoardingPassAsPdf(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_boarding_pass_detail_wallet, "field 'tvShareWallet' and method 'onClickSaveToWallet'");
    target.tvShareWallet = Utils.castView(view, R.id.tv_boarding_pass_detail_wallet, "field 'tvShareWallet'", EwCustomTextView.class);
    viewShareWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSaveToWallet(v);
      }
    });
    // The Aztec image button and the enlarge text below both call onClickEnlargeMinimize, so a tap
    // on either one triggers the same action.
    view = Utils.findRequiredView(source, R.id.ib_boarding_pass_detail_aztec, "field 'ibAztecCode' and method 'onClickEnlargeMinimize'");
    target.ibAztecCode = Utils.castView(view, R.id.ib_boarding_pass_detail_aztec, "field 'ibAztecCode'", ImageButton.class);
    viewAztecCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEnlargeMinimize(v);
      }
    });
    // The two background views have no handler and are bound as plain View, with no type check.
    target.vBackgroundBurgundy = Utils.findRequiredView(source, R.id.v_boarding_pass_detail_burgundy_bg, "field 'vBackgroundBurgundy'");
    target.vBackgroundWhite = Utils.findRequiredView(source, R.id.v_boarding_pass_detail_white_bg, "field 'vBackgroundWhite'");
    view = Utils.findRequiredView(source, R.id.tv_boarding_pass_detail_enlarge, "field 'tvEnlarge' and method 'onClickEnlargeMinimize'");
    target.tvEnlarge = Utils.castView(view, R.id.tv_boarding_pass_detail_enlarge, "field 'tvEnlarge'", EwCustomTextView.class);
    viewEnlarge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEnlargeMinimize(v);
      }
    });

    // The strings are read once here from the source view's context; unbind leaves these four
    // fields in place because they hold no views.
    Context context = source.getContext();
    Resources res = context.getResources();

    target.seqRes = res.getString(R.string.module_boardingpass_text_sequence);
    target.fareRes = res.getString(R.string.module_boardingpass_text_fare);
    target.enlargeCodeRes = res.getString(R.string.module_boardingpass_text_link_maximize);
    target.minimizeCodeRes = res.getString(R.string.module_boardingpass_text_link_minimize);
  }

  @Override
  public void unbind() {
    BoardingPassDetailFragment target = this.target;
    // Reached on a second unbind, because the first call sets target to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.constraintLayout = null;
    target.tvDep = null;
    target.tvArr = null;
    target.tvDepTlc = null;
    target.tvArrTlc = null;
    target.tvBoarding = null;
    target.tvGate = null;
    target.tvGateDesc = null;
    target.tvGateClosing = null;
    target.tvGateClosingDesc = null;
    target.tvTerminal = null;
    target.tvTerminalDesc = null;
    target.tvSeat = null;
    target.tvSeatDesc = null;
    target.tvBoardingOrderGroup = null;
    target.tvTime = null;
    target.tvDate = null;
    target.tvCarrierCodeFlightNo = null;
    target.tvOperatedBy = null;
    target.tvPassengerFullName = null;
    target.tvPassengerStatus = null;
    target.tvSeq = null;
    target.tvAsPdf = null;
    target.tvShareWallet = null;
    target.ibAztecCode = null;
    target.vBackgroundBurgundy = null;
    target.vBackgroundWhite = null;
    target.tvEnlarge = null;

    // Detaching the listeners drops each view's reference to its anonymous listener, and through
    // it to the fragment; the view fields are then nulled since this object no longer needs them.
    viewAsPdf.setOnClickListener(null);
    viewAsPdf = null;
    viewShareWallet.setOnClickListener(null);
    viewShareWallet = null;
    viewAztecCode.setOnClickListener(null);
    viewAztecCode = null;
    viewEnlarge.setOnClickListener(null);
    viewEnlarge = null;
  }
}
