/*
 * Declares a calendar day cell holder: its text and icon widgets, a palette of colors and three
 * promo backgrounds, all filled by the matching generated binding class. Subclasses supply
 * onDayClicked, which the binding calls when the day cell is tapped. Nothing here performs the
 * binding itself.
 */
package com.renrilor.android.presentation.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.OnClick;

import com.bravaren.v1.ui.customview.EwCustomTextView;
import com.renrilor.android.R;

public abstract class DayAdapter$ViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.calendar_day) ViewGroup layout;
    @BindView(R.id.calendar_day_date) EwCustomTextView date;
    @BindView(R.id.calendar_day_currency) EwCustomTextView currency;
    @BindView(R.id.calendar_day_price) EwCustomTextView price;
    @BindView(R.id.calendar_day_out_icon) ImageView outIcon;
    @BindView(R.id.calendar_day_return_icon) ImageView returnIcon;

    @BindColor(R.color.primary_100) int primary;
    @BindColor(R.color.color_secondary) int secondary;
    @BindColor(R.color.color_duck_egg_blue) int secondary_light;
    @BindColor(R.color.color_light) int light_gray;
    @BindColor(R.color.color_medium) int dark_gray;
    @BindColor(R.color.color_white) int white;
    @BindColor(R.color.color_black) int black;

    @BindDrawable(R.drawable.promo_calendar_item_std) Drawable promo_standard;
    @BindDrawable(R.drawable.promo_calendar_item_highlight_blue_dark) Drawable promo_dark;
    @BindDrawable(R.drawable.promo_calendar_item_highlight_blue_light) Drawable promo_light;

    /**
     * Implemented by each subclass; the binding routes taps on the day cell through a debouncing
     * listener to this method.
     */
    @OnClick(R.id.calendar_day)
    abstract void onDayClicked();

    /**
     * Fields stay null or zero until the binding class is constructed for this holder.
     */
    protected DayAdapter$ViewHolder(View itemView) {
        super(itemView);
    }
}
