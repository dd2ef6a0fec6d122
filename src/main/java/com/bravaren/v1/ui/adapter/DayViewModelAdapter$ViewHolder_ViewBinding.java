/*
 * Connects a day cell's views and resources to its DayViewModelAdapter.ViewHolder. The constructor
 * looks up each required child of the source view, casts it to the field's type and stores it on
 * the holder. It then resolves colours and drawables once from the source view's context. A
 * debounced click listener on the calendar_day view forwards taps to onDayClicked, and unbind
 * undoes the view and listener wiring and may run only once.
 */
package com.bravaren.v1.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrilor.android.R;

public class DayViewModelAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DayViewModelAdapter.ViewHolder target;

  /**
   * Kept apart from target.layout so unbind can still remove the click listener after it has
   * nulled the holder's field.
   */
  private View viewCalendarDay;

  public DayViewModelAdapter$ViewHolder_ViewBinding(final DayViewModelAdapter.ViewHolder target,
      View source) {
    this.target = target;

    View view;
    // The description names both the field and the click method tied to this one view; if
    // calendar_day is absent, the lookup throws with this text.
    view = Utils.findRequiredView(source, R.id.calendar_day, "field 'layout' and method 'onDayClicked'");
    target.layout = Utils.castView(view, R.id.calendar_day, "field 'layout'", ViewGroup.class);
    viewCalendarDay = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
    // onDayClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDayClicked();
      }
    });
    target.date = Utils.findRequiredViewAsType(source, R.id.calendar_day_date, "field 'date'", TextView.class);
    target.currency = Utils.findRequiredViewAsType(source, R.id.calendar_day_currency, "field 'currency'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.calendar_day_price, "field 'price'", TextView.class);
    target.outIcon = Utils.findRequiredViewAsType(source, R.id.calendar_day_out_icon, "field 'outIcon'", ImageView.class);
    target.returnIcon = Utils.findRequiredViewAsType(source, R.id.calendar_day_return_icon, "field 'returnIcon'", ImageView.class);

    // Colours and drawables are resolved once per holder from this context, and unbind leaves
    // these resource fields set.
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
    DayViewModelAdapter.ViewHolder target = this.target;
    // target is nulled right after this check, so any later call throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.date = null;
    target.currency = null;
    target.price = null;
    target.outIcon = null;
    target.returnIcon = null;

    viewCalendarDay.setOnClickListener(null);
    viewCalendarDay = null;
  }
}
