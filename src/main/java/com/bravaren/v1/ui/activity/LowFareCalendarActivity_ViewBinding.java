/*
 * Wires a LowFareCalendarActivity's view fields, click handlers and one string to a layout root,
 * and later tears them down. The constructor first runs the toolbar binding's constructor, then
 * assigns each field of target from source under its R.id, and for nine ids installs a listener
 * that calls the matching activity method. Every clickable view is kept in a private field so that
 * a() can remove its listener. a() works once per instance: it nulls the activity's fields and
 * these views before handing on to super.a().
 */
package com.bravaren.v1.ui.activity;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import butterknife.c.b;
import butterknife.c.c;

import com.bravaren.v1.ui.customview.EwCustomButton;
import com.bravaren.v1.ui.customview.EwCustomSwitcher;
import com.bravaren.v1.ui.customview.EwCustomTextField;
import com.bravaren.v1.ui.customview.EwCustomTextView;
import com.renrilor.android.R;
import com.renrilor.android.presentation.view.CalendarSlider;

public class LowFareCalendarActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  /**
   * Non-null from construction until a() runs; null afterwards marks the bindings as cleared and
   * makes a second a() call throw.
   */
  private LowFareCalendarActivity target;

  /**
   * Kept only so a() can detach the listener set on this view; the other View fields below serve
   * the same purpose for their ids.
   */
  private View bookButtonView;

  private View searchTabsView;

  private View swapAirportsView;

  private View passengersView;

  private View departureAirportView;

  private View arrivalAirportView;

  private View updateButtonView;

  private View resetView;

  private View backView;

  public LowFareCalendarActivity_ViewBinding(LowFareCalendarActivity target, View source) {
    super(target, source);

    this.target = target;

    // Reused for each clickable id. The same view taken from source is both cast into the activity
    // field and given the listener, so the field and the click target are one object.
    View view;
    target.outgoingSlider = c.d(source, R.id.slider_outgoing, "field 'outgoingSlider'", CalendarSlider.class);
    target.returnSlider = c.d(source, R.id.slider_return, "field 'returnSlider'", CalendarSlider.class);
    target.progressBar = c.d(source, R.id.progress_lowFare, "field 'progressBar'", ProgressBar.class);
    target.titleReturn = c.d(source, R.id.tv_title_return, "field 'titleReturn'", EwCustomTextView.class);
    target.finalPrice = c.d(source, R.id.tv_final_price, "field 'finalPrice'", EwCustomTextView.class);
    view = c.c(source, R.id.button_book, "field 'bookButton' and method 'book'");
    target.bookButton = c.a(view, R.id.button_book, "field 'bookButton'", EwCustomButton.class);
    bookButtonView = view;
    // b(View) ignores its argument and calls book(). The target here is the constructor parameter,
    // not this.target, so the listener still reaches the activity after a() nulls this.target,
    // until the listener itself is removed.
    view.setOnClickListener(new b() {
      @Override
      public void b(View p0) {
        target.book();
      }
    });
    view = c.c(source, R.id.search_tabs, "field 'rgSearchTabs' and method 'onSearchTabClick'");
    target.rgSearchTabs = c.a(view, R.id.search_tabs, "field 'rgSearchTabs'", EwCustomSwitcher.class);
    searchTabsView = view;
    view.setOnClickListener(new b() {
      @Override
      public void b(View p0) {
        target.onSearchTabClick();
      }
    });
    target.llSearchresultContent = c.d(source, R.id.ll_lowfare_searchreuslt_content, "field 'llSearchresultContent'", LinearLayout.class);
    target.container = c.d(source, R.id.sv_low_fare_calendar, "field 'container'", ScrollView.class);
    view = c.c(source, R.id.btn_swap_airports, "field 'btnSwapAirports' and method 'onSwapClicked'");
    target.btnSwapAirports = c.a(view, R.id.btn_swap_airports, "field 'btnSwapAirports'", ImageView.class);
    swapAirportsView = view;
    view.setOnClickListener(new b() {
      @Override
      public void b(View p0) {
        target.onSwapClicked();
      }
    });
    view = c.c(source, R.id.txt_booking_search_passengers, "field 'tvPassengersNumber' and method 'pickPassengers'");
    target.tvPassengersNumber = c.a(view, R.id.txt_booking_search_passengers, "field 'tvPassengersNumber'", EwCustomTextField.class);
    passengersView = view;
    view.setOnClickListener(new b() {
      @Override
      public void b(View p0) {
        target.pickPassengers();
      }
    });
    view = c.c(source, R.id.departure_airport, "field 'tvDepartureAirport' and method 'onDepartureAirport'");
    target.tvDepartureAirport = c.a(view, R.id.departure_airport, "field 'tvDepartureAirport'", EwCustomTextField.class);
    departureAirportView = view;
    view.setOnClickListener(new b() {
      @Override
      public void b(View p0) {
        target.onDepartureAirport();
      }
    });
    view = c.c(source, R.id.arrival_airport, "field 'tvArrivalAirport' and method 'onArrivalAirport'");
    target.tvArrivalAirport = c.a(view, R.id.arrival_airport, "field 'tvArrivalAirport'", EwCustomTextField.class);
    arrivalAirportView = view;
    view.setOnClickListener(new b() {
      @Override
      public void b(View p0) {
        target.onArrivalAirport();
      }
    });
    view = c.c(source, R.id.button_update_lowfares, "field 'btnUpdate' and method 'updateLowFareOnClick'");
    target.btnUpdate = c.a(view, R.id.button_update_lowfares, "field 'btnUpdate'", EwCustomButton.class);
    updateButtonView = view;
    view.setOnClickListener(new b() {
      @Override
      public void b(View p0) {
        target.updateLowFareOnClick();
      }
    });
    // reset and iv_back have handlers but no activity field, so only the view is kept, for later
    // listener removal.
    view = c.c(source, R.id.reset, "method 'resetInputFields'");
    resetView = view;
    view.setOnClickListener(new b() {
      @Override
      public void b(View p0) {
        target.resetInputFields();
      }
    });
    // Routes a tap on iv_back to the activity's onBackPressed(), the same method Android calls for
    // the back key.
    view = c.c(source, R.id.iv_back, "method 'onBackPressed'");
    backView = view;
    view.setOnClickListener(new b() {
      @Override
      public void b(View p0) {
        target.onBackPressed();
      }
    });

    // The price label text is read once, from the layout's context at bind time; a() does not
    // reset finalPriceText.
    Resources res = source.getContext().getResources();
    target.finalPriceText = res.getString(R.string.module_lowfarecalendar_text_finalprice);
  }

  @Override
  public void a() {
    // Copying target into a local before nulling the field lets the rest of a() still clear the
    // activity's fields.
    LowFareCalendarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.outgoingSlider = null;
    target.returnSlider = null;
    target.progressBar = null;
    target.titleReturn = null;
    target.finalPrice = null;
    target.bookButton = null;
    target.rgSearchTabs = null;
    target.llSearchresultContent = null;
    target.container = null;
    target.btnSwapAirports = null;
    target.tvPassengersNumber = null;
    target.tvDepartureAirport = null;
    target.tvArrivalAirport = null;
    target.btnUpdate = null;

    // Each listener is removed before its view reference is dropped, because the listeners hold
    // the activity. All nine views are set by any constructor that completed, so none is null
    // here.
    bookButtonView.setOnClickListener(null);
    bookButtonView = null;
    searchTabsView.setOnClickListener(null);
    searchTabsView = null;
    swapAirportsView.setOnClickListener(null);
    swapAirportsView = null;
    passengersView.setOnClickListener(null);
    passengersView = null;
    departureAirportView.setOnClickListener(null);
    departureAirportView = null;
    arrivalAirportView.setOnClickListener(null);
    arrivalAirportView = null;
    updateButtonView.setOnClickListener(null);
    updateButtonView = null;
    resetView.setOnClickListener(null);
    resetView = null;
    backView.setOnClickListener(null);
    backView = null;

    // The parent teardown comes last, mirroring the constructor, where super(target, source) runs
    // first.
    super.a();
  }
}
