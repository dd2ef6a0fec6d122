/*
 * Connects a calendar day holder to its inflated cell: it looks up each widget by id, registers a
 * debounced tap handler on the day container, and resolves the colors and drawables from the
 * cell's context. unbind() may be called only once per binding. It drops the widget references and
 * removes the tap listener, and the colors and drawables stay on the holder.
 */
package com.renrilor.android.presentation.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravaren.v1.ui.customview.EwCustomTextView;
import com.renrilor.android.R;

public class DayAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DayAdapter$ViewHolder target;

  /**
   * Kept so unbind() can detach the listener even after target.layout has been cleared.
   */
  private View calendarDayView;

  public DayAdapter$ViewHolder_ViewBinding(final DayAdapter$ViewHolder target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the click method so a missing view is reported for
    // both uses.
    view = Utils.findRequiredView(source, R.id.calendar_day, "field 'layout' and method 'onDayClicked'");
    // castView fails with the field name when the view is not a ViewGroup.
    target.layout = Utils.castView(view, R.id.calendar_day, "field 'layout'", ViewGroup.class);
    calendarDayView = view;
    // ButterKnife's DebouncingOnClickListener ignores further clicks until it re-enables itself on
    // the main thread, so a quick double tap calls onDayClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDayClicked();
      }
    });
    target.date = Utils.findRequiredViewAsType(source, R.id.calendar_day_date, "field 'date'", EwCustomTextView.class);
    target.currency = Utils.findRequiredViewAsType(source, R.id.calendar_day_currency, "field 'currency'", EwCustomTextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.calendar_day_price, "field 'price'", EwCustomTextView.class);
    target.outIcon = Utils.findRequiredViewAsType(source, R.id.calendar_day_out_icon, "field 'outIcon'", ImageView.class);
    target.returnIcon = Utils.findRequiredViewAsType(source, R.id.calendar_day_return_icon, "field 'returnIcon'", ImageView.class);
    // Colors and drawables are resolved once per holder from the cell's own context.
    Context context = source.getContext();
    target.primary = ContextCompat.getColor(context, R.color.primary_100);
    target.secondary = ContextCompat.getColor(context, R.color.color_secondary);
    target.secondary_light = ContextCompat.getColor(context, R.color.color_duck_egg_blue);
    target.light_gray = ContextCompat.getColor(context, R.color.color_light);
    target.dark_gray = ContextCompat.getColor(context, R.color.color_medium);
    target.white = ContextCompat.getColor(context, R.color.color_white);
    target.black = ContextCompat.getColor(context, R.color.color_black);
    target.promo_standard = ContextCompat.getDrawable(context, R.drawable.promo_calendar_item_std);
    target.promo_dark = ContextCompat.getDrawable(context, R.drawable.promo_calendar_item_highlight_blue_dark);
    target.promo_light = ContextCompat.getDrawable(context, R.drawable.promo_calendar_item_highlight_blue_light);
  }

  @Override
  public void unbind() {
    DayAdapter$ViewHolder target = this.target;
    // Calling unbind() again fails here because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.date = null;
    target.currency = null;
    target.price = null;
    target.outIcon = null;
    target.returnIcon = null;

    // Removing the listener stops the cell view from keeping the holder reachable through the
    // click handler.
    calendarDayView.setOnClickListener(null);
    calendarDayView = null;
  }
}
