/*
 * Feeds a SliderView with one calendar month per page. Each page holder shows the month name and
 * year and hands the month's days to its MonthView. Every MonthView is wired to the day-click
 * listener and column count given to the constructor. All month views bound by this adapter take
 * recycled views from one adapter-owned pool, so those views can be reused across months.
 */
package com.bravaren.v1.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.renrilor.android.R;
import com.renrilor.android.presentation.view.MonthView;
import com.renrilor.android.presentation.view.SliderView;

import app.shared.core.domain.model.MonthViewModel;

public class MonthViewModelAdapter extends SliderView.SliderAdapter<MonthViewModel, MonthViewModelAdapter.ViewHolder> {

    private final int columnCount;
    private final MonthView.OnDayClickListener listener;

    // Recycled view pool shared by all month views
    private final RecyclerView.RecycledViewPool sharedPool = new RecyclerView.RecycledViewPool();

    {
        // The pool belongs to this adapter, so these per-view-type caps apply to every month view
        // it binds. View types not listed keep the pool's default cap.
        sharedPool.setMaxRecycledViews(3, 60);
        sharedPool.setMaxRecycledViews(2, 60);
        sharedPool.setMaxRecycledViews(0, 1);
        sharedPool.setMaxRecycledViews(4, 30);
        sharedPool.setMaxRecycledViews(5, 1);
        sharedPool.setMaxRecycledViews(7, 1);
    }

    public MonthViewModelAdapter(MonthView.OnDayClickListener listener, int columnCount) {
        this.listener = listener;
        this.columnCount = columnCount;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(getItem(position));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ViewHolder(inflateItem(viewGroup, R.layout.item_calendar_month));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.top_layout)
        ViewGroup topLayout;
        @BindView(R.id.textView_month_name)
        TextView monthName;
        @BindView(R.id.calendar_month)
        MonthView monthView;

        public ViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);
        }

        public void bind(MonthViewModel model) {
            // Asks topLayout's parents not to intercept the current touch gesture.
            topLayout.requestDisallowInterceptTouchEvent(true);
            // String.format is called without a locale, so the default locale applies here, unlike
            // the day cells, which use LocaleHelper.
            monthName.setText(String.format("%s %s", model.getMonthName(), model.date.getYear()));
            // Every page gets the same pool, with the caps set in the initializer.
            monthView.setRecycledViewPool(sharedPool);
            monthView.bindAdapter(listener, columnCount);
            monthView.setDays(model.days);
        }
    }
}
