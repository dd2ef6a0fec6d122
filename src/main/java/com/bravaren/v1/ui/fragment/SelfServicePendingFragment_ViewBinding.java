/*
 * Connects a SelfServicePendingFragment to its layout. The constructor assigns six required views
 * to the fragment's fields and routes the btn_faq, btn_next and btn_alternatives buttons to
 * clickFaq, clickNext and clickAlternatives. unbind clears the fields and the three listeners, and
 * it can succeed only once.
 */
package com.bravaren.v1.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravaren.v1.ui.customview.EwCustomTextView;
import com.bravaren.v1.ui.customview.FlightAirportsView;
import com.bravaren.v1.ui.customview.JourneyView;
import com.renrilor.android.R;

public class SelfServicePendingFragment_ViewBinding implements Unbinder {
  private SelfServicePendingFragment target;

  /**
   * The three button views are kept only so unbind can detach their listeners; the fragment has no
   * fields for them.
   */
  private View faqView;

  private View nextView;

  private View alternativesView;

  public SelfServicePendingFragment_ViewBinding(final SelfServicePendingFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing or the view is of another class, with the field
    // named in the message.
    target.canceledFlight = Utils.findRequiredViewAsType(source, R.id.jv_canceled_flight, "field 'canceledFlight'", JourneyView.class);
    target.optionsHeader = Utils.findRequiredViewAsType(source, R.id.tv_options_header, "field 'optionsHeader'", EwCustomTextView.class);
    target.optionHeaderText = Utils.findRequiredViewAsType(source, R.id.tv_alternative_header_text, "field 'optionHeaderText'", EwCustomTextView.class);
    target.optionsHeader2 = Utils.findRequiredViewAsType(source, R.id.tv_options_header_2, "field 'optionsHeader2'", EwCustomTextView.class);
    target.pendingFlightAirportsView = Utils.findRequiredViewAsType(source, R.id.fav_pending_flight, "field 'pendingFlightAirportsView'", FlightAirportsView.class);
    target.pendingFlightText = Utils.findRequiredViewAsType(source, R.id.ectv_pending_flight_text, "field 'pendingFlightText'", EwCustomTextView.class);
    view = Utils.findRequiredView(source, R.id.btn_faq, "method 'clickFaq'");
    faqView = view;
    // The debouncing listener ignores a tap that arrives while a previous one is still being
    // dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickFaq();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'clickNext'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_alternatives, "method 'clickAlternatives'");
    alternativesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickAlternatives();
      }
    });
  }

  @Override
  public void unbind() {
    SelfServicePendingFragment target = this.target;
    // Nulling target before anything is cleared makes a second unbind throw instead of repeating
    // the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.canceledFlight = null;
    target.optionsHeader = null;
    target.optionHeaderText = null;
    target.optionsHeader2 = null;
    target.pendingFlightAirportsView = null;
    target.pendingFlightText = null;

    // Once these listeners are removed, taps on the buttons no longer reach the fragment.
    faqView.setOnClickListener(null);
    faqView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    alternativesView.setOnClickListener(null);
    alternativesView = null;
  }
}
