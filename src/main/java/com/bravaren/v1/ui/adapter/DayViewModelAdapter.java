/*
 * Feeds a SliderView with calendar day cells and styles each cell from its DayViewModel. setItems
 * replaces the list, onCreateViewHolder inflates calendar_layout_day, and onBindViewHolder hands
 * the day at a position to ViewHolder.bind. bind picks the background, text colours, direction
 * icons and price text from the day's state code and data. Taps go through onDayClicked to the
 * OnDayClickListener, together with the current column count; setColumnCount and setListener can
 * change both at any time.
 */
package com.bravaren.v1.ui.adapter;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renrilor.android.R;
import com.renrilor.android.common.LocaleHelper;
import com.renrilor.android.presentation.view.MonthView;
import com.renrilor.android.presentation.view.SliderView;

import app.shared.core.domain.model.DayViewModel;

import java.util.List;

public class DayViewModelAdapter extends SliderView.SliderAdapter<DayViewModel, DayViewModelAdapter.ViewHolder> {

    /**
     * Sent unchanged with every click; the adapter does no layout with it.
     */
    private int columnCount;
    private MonthView.OnDayClickListener listener;

    public DayViewModelAdapter(MonthView.OnDayClickListener listener, int columnCount) {
        this.listener = listener;
        this.columnCount = columnCount;
    }

    @Override
    public void setItems(List<DayViewModel> items) {
        // The old items are dropped first, so an empty list leaves no days, and each entry is
        // stored as its clone() result rather than the passed instance.
        clearItems();
        for (DayViewModel item : items) {
            addItem(item.clone());
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @Override
    public DayViewModelAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(inflateItem(viewGroup, R.layout.calendar_layout_day));
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }

    public void setListener(MonthView.OnDayClickListener listener) {
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindDrawable(R.drawable.promo_calendar_item_std)
        Drawable promo_standard;
        @BindDrawable(R.drawable.promo_calendar_item_highlight_blue_dark)
        Drawable promo_dark;
        @BindDrawable(R.drawable.promo_calendar_item_highlight_blue_light)
        Drawable promo_light;
        @BindView(R.id.calendar_day)
        ViewGroup layout;
        @BindView(R.id.calendar_day_date)
        TextView date;
        @BindView(R.id.calendar_day_currency)
        TextView currency;
        @BindView(R.id.calendar_day_price)
        TextView price;
        @BindView(R.id.calendar_day_out_icon)
        ImageView outIcon;
        @BindView(R.id.calendar_day_return_icon)
        ImageView returnIcon;

        @BindColor(R.color.primary_100)
        int primary;
        @BindColor(R.color.color_secondary)
        int secondary;
        @BindColor(R.color.color_duck_egg_blue)
        int secondary_light;
        @BindColor(R.color.color_light)
        int light_gray;
        @BindColor(R.color.color_medium)
        int dark_gray;
        @BindColor(R.color.color_white)
        int white;
        @BindColor(R.color.color_black)
        int black;

        DayViewModel day;
        Drawable defaultBackground;

        public ViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
            // Captured before any bind replaces the background. bind styles the cell only when
            // this original is a GradientDrawable, and disabled cells reuse it recoloured.
            defaultBackground = layout.getBackground();
        }

        /**
         * When enabled, the given drawable replaces the background. When disabled, the cell's
         * original GradientDrawable background is recoloured and put back.
         */
        private void applyBackground(Drawable backgroundDrawable, int backgroundColor, boolean isNotDisabled) {
            if (isNotDisabled) {
                layout.setBackground(backgroundDrawable);
            } else {
                // mutate() gives this cell its own drawable state, so changing the colour does not
                // change other views loaded from the same resource.
                GradientDrawable drawable = (GradientDrawable) defaultBackground.mutate();
                drawable.setColor(backgroundColor);
                layout.setBackground(drawable);
            }
        }

        private void applyStyle(boolean isNotDisabled, boolean isDarkStyle) {
            // The dark style pairs promo_light with secondary_light, and the standard style pairs
            // promo_standard with white; the enabled flag picks one side of the pair.
            applyBackground(isDarkStyle ? promo_light : promo_standard, isDarkStyle ? secondary_light : white, isNotDisabled);
            applyTextColors(isNotDisabled, isDarkStyle);
        }

        private void applyTextColors(boolean isNotDisabled, boolean isDarkStyle) {
            // Enabled dark cells get a black date and primary prices, and enabled standard cells
            // are all white; disabled cells always get black and primary, whatever the style.
            if (isNotDisabled) {
                date.setTextColor(isDarkStyle ? black : white);
                currency.setTextColor(isDarkStyle ? primary : white);
                price.setTextColor(isDarkStyle ? primary : white);
            } else {
                date.setTextColor(black);
                currency.setTextColor(primary);
                price.setTextColor(primary);
            }
        }

        public void bind(DayViewModel day) {
            this.day = day;

            // Styling runs only when the cell's original background is a GradientDrawable. The visibility
            // resets below undo the previous day's state on a recycled cell, so only the icon for
            // the current state ends up shown.
            if (defaultBackground instanceof GradientDrawable) {
                layout.setVisibility(View.VISIBLE);
                outIcon.setVisibility(View.GONE);
                returnIcon.setVisibility(View.GONE);

                // Only a non-empty promotion switches the promo drawable on; otherwise the default
                // background is recoloured. Example: state 51 with a promotion gives promo_light,
                // a black date, primary prices and the out icon, while with no promotion the
                // background becomes secondary_light and the text colours stay the same.
                boolean isAvailable = (day != null && !day.promotion.isEmpty());

                // The day's state code picks background, text colours and direction icons
                switch (day.state) {
                    case 0:
                        // Uses promo_dark, or the default background in secondary, but the text is
                        // white either way.
                        applyBackground(promo_dark, secondary, isAvailable);
                        applyTextColors(true, false);
                        break;
                    case 51:
                        applyStyle(isAvailable, true);
                        outIcon.setVisibility(View.VISIBLE);
                        break;
                    case 71:
                        applyStyle(isAvailable, true);
                        returnIcon.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        // The null drawable is never used because the flag is false, so the cell
                        // gets a light_gray default background and a dark_gray date; onDayClicked
                        // also ignores this state.
                        applyBackground(null, light_gray, false);
                        applyTextColors(false, true);
                        date.setTextColor(dark_gray);
                        break;
                    case 3:
                        applyStyle(isAvailable, false);

                        // Non-selectable days keep the standard style, but their date turns
                        // dark_gray.
                        if (!day.selectable) {
                            date.setTextColor(dark_gray);
                        }
                        break;
                    case 4:
                        // Hides the whole cell; the date and price below are still written to the
                        // hidden views.
                        layout.setVisibility(View.GONE);
                        break;
                    case 5:
                        applyStyle(isAvailable, false);
                        outIcon.setVisibility(View.VISIBLE);
                        break;
                    case 6:
                        applyBackground(promo_light, secondary_light, isAvailable);
                        // Passing false always gives black and primary text, so selectable has no
                        // visible effect on the colours here.
                        applyTextColors(false, !day.selectable);
                        break;

                    case 7:
                        applyStyle(isAvailable, false);
                        returnIcon.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }


            // Writes the day of month as an unpadded integer in the app locale, so the 9th shows
            // as 9.
            date.setText(String.format(LocaleHelper.getLocale(), "%d", day.date.getDayOfMonth()));

            // INVISIBLE keeps the space of the hidden labels, so cells without a price stay
            // aligned.
            if (day.price.isEmpty()) {
                currency.setVisibility(View.INVISIBLE);
                price.setVisibility(View.INVISIBLE);
            } else {
                currency.setVisibility(View.VISIBLE);
                // A currency of USD shows as USD*; an empty currency leaves the label blank while
                // the price still shows.
                currency.setText(day.currency.isEmpty() ? "" : String.format(LocaleHelper.getLocale(), "%s*", day.currency));
                price.setVisibility(View.VISIBLE);
                price.setText(day.price);
            }
        }

        @OnClick(R.id.calendar_day)
        void onDayClicked() {
            // Only selectable days outside state 2 reach the listener; day is the one most
            // recently passed to bind.
            if (day.state != 2 && day.selectable) {
                listener.onDayClicked(columnCount, this.day);
            }
        }
    }
}
