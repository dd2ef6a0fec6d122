/*
 * Base class for a horizontal paged list with previous/next arrows and a dot indicator. setup
 * inflates layout_slider into this view, binds its children, and installs a horizontal
 * LinearLayoutManager and the snapHelper on the RecyclerView. A subclass supplies a SliderAdapter
 * through setAdapter. That call must come before goToPage, setItems or updateArrows, because those
 * read the adapter. Page changes come from arrow clicks through goToPage, or from flings through
 * the snapHelper's i override. Both paths end in setSelectedDot and updateArrows, so the indicator
 * and arrows track the same position.
 */
package com.renrilor.android.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.k_2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renrilor.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Slider view/control with horizontal scrolling list.
 */
public abstract class SliderView<T, VH extends RecyclerView.ViewHolder> extends RelativeLayout {

    @BindView(R.id.horizontal_recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.imageView_next)
    ImageView next;

    @BindView(R.id.imageView_previous)
    ImageView previous;

    @BindView(R.id.dots_indicator)
    DotsIndicator pageIndicator;

    /**
     * The manager that setup installs. getCurrentPage and both arrow clicks read the position from
     * its e2().
     */
    private LinearLayoutManager layoutManager;

    /**
     * Snap helper that picks the target page of a fling and updates the indicator.
     */
    final k_2 snapHelper = new k_2() {
        // Picks the position from the fling velocity along the axis flagged by l() or m().
        // Negative velocity takes e2(), positive takes h2(), and zero takes -1. For example, a
        // horizontal fling with velocityX -300 returns e2().
        @Override
        public int i(final RecyclerView.LayoutManager layout, final int velocityX,
                final int velocityY) {
            // The cast holds because setup installs a LinearLayoutManager.
            final LinearLayoutManager linearLayout = (LinearLayoutManager) layout;
            final int position;

            final boolean layoutIsHorizontal = layout.l();
            final boolean layoutIsVertical = layout.m();

            if (layoutIsHorizontal && velocityX < 0 || layoutIsVertical && velocityY < 0) {
                // backward scroll
                position = linearLayout.e2();
            } else if (layoutIsHorizontal && velocityX > 0 || layoutIsVertical && velocityY > 0) {
                // forward scroll
                position = linearLayout.h2();
            } else {
                position = -1;
            }
            // On -1 the indicator and arrows keep their state, and -1 is returned unchanged.
            if (position > -1) {
                onPageSelected(position);
            }

            return position;
        }
    };

    /**
     * Null until setAdapter runs.
     */
    private SliderAdapter<T, VH> adapter;

    public SliderView(final Context context) {
        super(context);
        setup();
    }

    public SliderView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    public SliderView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        setup();
    }

    /**
     * Setup the view.
     */
    private void setup() {
        // inflate with this as root returns this view, so bind fills this view's own fields.
        // Binding must come before the lines below use recyclerView.
        ButterKnife.bind(LayoutInflater.from(getContext()).inflate(R.layout.layout_slider, this));

        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL,
                false);
        layoutManager.L2(true);
        recyclerView.setLayoutManager(layoutManager);
        // The snap helper gets the recycler view only after the layout manager is set.
        snapHelper.b(recyclerView);
    }

    public void setIndicatorVisible(final boolean visible) {
        // INVISIBLE rather than GONE keeps the indicator's space in the layout.
        pageIndicator.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     *
     * @param page index of the page to show
     */
    public void goToPage(final int page) {
        // Pages outside the adapter's range are ignored. So with 5 items, the next arrow on page 4
        // calls goToPage(5), which returns without any change.
        if (page < 0 || page >= adapter.getItemCount()) {
            return;
        }
        // The distance is measured from getCurrentPage. From page 1, page 4 (distance 3) goes
        // through j1, while page 2 (distance 1) goes through r1.
        if (Math.abs(page
                - getCurrentPage()) > 1) {
            recyclerView.j1(page);
        } else {
            recyclerView.r1(page);
        }
        // The indicator and arrows switch to the requested page right away, without waiting for
        // the scroll.
        pageIndicator.setSelectedDot(page);
        updateArrows(page);
    }

    /**
     * Shared by the snap helper's fling handling and by subclasses, so both keep the dots and
     * arrows in step.
     */
    public void onPageSelected(final int position) {
        pageIndicator.setSelectedDot(position);
        updateArrows(position);
    }

    public void setItems(final List<T> eventList) {
        adapter.setItems(eventList);
        // The dot count comes from the list at this moment. Later addItem or clearItems calls on
        // the adapter do not change it.
        pageIndicator.setNumberOfDots(eventList.size());
    }

    public void updateArrows(final int page) {
        // Level 1 marks an end page. With 3 items, page 2 gives previous 0 and next 1; a single
        // item on page 0 gives 1 for both.
        previous.setImageLevel(page == 0 ? 1 : 0);
        next.setImageLevel(page == adapter.getItemCount() - 1 ? 1 : 0);
    }

    public int getCurrentPage() {
        return layoutManager.e2();
    }

    @OnClick
    void nextPage() {
        // Moves relative to the e2() position. goToPage's range check stops it at the last page.
        goToPage(layoutManager.e2() + 1);
    }

    @OnClick
    void previousPage() {
        goToPage(layoutManager.e2() - 1);
    }

    /**
     * Sets the adapter of the slider.
     *
     * @param adapter to bind
     */
    public void setAdapter(final SliderAdapter<T, VH> adapter) {
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        // Assumes a new adapter starts on page 0. With an empty adapter, previous gets 1 and next
        // gets 0, because 0 is not equal to -1.
        updateArrows(0);
    }

    /**
     * show items in slider view.
     */
    public abstract static class SliderAdapter<T, VH extends RecyclerView.ViewHolder>
            extends RecyclerView.Adapter<VH> {
        /**
         * Starts as an empty list, so getItemCount is 0 before any items are set.
         */
        private List<T> items = new ArrayList<>();

        /**
         * add new item to the list.
         */
        public void addItem(final T item) {
            // Neither addItem nor clearItems notifies the RecyclerView. The caller must trigger a
            // notify for the change to show.
            items.add(item);
        }

        /**
         * removes all the added items.
         */
        public void clearItems() {
            items.clear();
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public T getItem(final int position) {
            return items.get(position);
        }

        /**
         * Inflates the view layout.
         */
        public View inflateItem(final ViewGroup parent, final int layoutId) {
            return LayoutInflater.from(parent.getContext())
                    .inflate(layoutId, parent, false);
        }

        /**
         * take a list and set adapter items.
         */
        public void setItems(final List<T> items) {
            // Stores the caller's list itself, not a copy, so later changes to that list show up
            // in the adapter.
            this.items = items;
            notifyDataSetChanged();
        }
    }
}
