package com.renrilor.android.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravaren.v1.ui.adapter.DayViewModelAdapter;
import com.renrilor.android.R;

import app.domain.core.data.model.CalendarDay;

import java.util.ArrayList;
import java.util.List;

import org.threeten.bp.LocalDate;

/**
 * Subview showing all days of a calendar month.
 */
public class MonthView extends FrameLayout {

    @BindView(R.id.calendar_recyclerView)
    RecyclerView recyclerView;

    /**
     * Adapter to show the day list of a calendar
     */
    private DayViewModelAdapter adapter;

    /**
     * Constructs a month view
     */
    public MonthView(final Context context) {
        super(context);
        setupRecyclerView();
    }

    /**
     * Constructs a month view
     */
    public MonthView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setupRecyclerView();
    }

    /**
     * Constructs a month view
     */
    public MonthView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        setupRecyclerView();
    }

    /**
     * Pads the days to 42 entries, six rows of seven columns. The model must be non-empty, since
     * its first and last entries are read. Example: a 31-day month starting on a Wednesday (ISO
     * value 3) gets 2 leading filler days, then 9 trailing ones to reach 42.
     */
    private List<CalendarDay> padToFullMonth(final List<CalendarDay> model) {
        List<CalendarDay> data = new ArrayList<>(7 * 6);

        // Add padding for 1st week
        final LocalDate startDate = model.get(0).date;
        int paddingDays = 0;
        // Monday is ISO value 1, so a month starting on a Monday gets no leading filler.
        while (paddingDays < startDate.getDayOfWeek().getValue() - 1) {
            data.add(0, new CalendarDay(4, startDate.minusDays(++paddingDays),
                    false, "", "", ""));
        }
        data.addAll(model);

        // Add padding for last week
        final LocalDate endDate = model.get(model.size() - 1).date;
        paddingDays = 0;
        // If the days already fill 42 or more entries, no trailing filler is added.
        while (data.size() < 7 * 6) {
            data.add(new CalendarDay(4, endDate.plusDays(++paddingDays), false, "", "", ""));
        }

        return data;
    }

    private void setupRecyclerView() {
        ButterKnife.bind(LayoutInflater.from(getContext()).inflate(R.layout.calendar_month, this));
        // Seven columns, one per weekday, matching the Monday-first padding above.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 7) {
            @Override
            public boolean m() {
                return false;
            }
        };
        recyclerView.setLayoutManager(gridLayoutManager);

    }

    /**
     * Binds the day view model adapter to the recycler view
     *
     * @param listener     to get click events
     * @param maxTripCount of the month view
     */
    public void bindAdapter(final OnDayClickListener listener, final int maxTripCount) {
        // The adapter is created once. Later calls update its listener and column count on the
        // same instance.
        if (this.adapter == null) {
            adapter = new DayViewModelAdapter(listener, maxTripCount);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.setListener(listener);
            adapter.setColumnCount(maxTripCount);
        }
    }

    /**
     * bindAdapter must be called first, as the adapter is null until then.
     */
    public void setDays(final List<CalendarDay> days) {
        adapter.setItems(padToFullMonth(days));
    }

    /**
     * Sets a shared recycled view pool on the recycler view
     *
     * @param pool to cache view holders in between
     */
    public void setRecycledViewPool(final RecyclerView.RecycledViewPool pool) {
        recyclerView.setRecycledViewPool(pool);
    }

    /**
     * Listener for day elements
     */
    public interface OnDayClickListener {
        void onDayClick(int type, CalendarDay tripModel);
    }
}
