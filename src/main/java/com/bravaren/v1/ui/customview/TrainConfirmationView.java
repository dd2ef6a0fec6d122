/*
 * Shows the train items in a ViewPager with a tab strip. setModel stores the action in the
 * BookingStateHolder and calls refresh, which creates a new adapter from the holder's items and
 * then links the tabs to the pager. The TripAction overload casts, so an action that is not a
 * TrainAction throws ClassCastException.
 */
package com.bravaren.v1.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.booking2.BookingStateHolder;
import app.layout.binding.ConstraintTabPagerBinding;
import app.selfservice.TrainAction;
import app.selfservice.TripAction;

import ui.passengers.TrainPagerAdapter;

public class TrainConfirmationView extends ConstraintLayout {

    private BookingStateHolder trainState = new BookingStateHolder();
    private ConstraintTabPagerBinding binding;
    /**
     * Kept for building the pager adapter in setupAdapter.
     */
    private final Context context;

    public TrainConfirmationView(final Context context) {
        super(context);
        this.context = context;
        inflate();
    }

    public TrainConfirmationView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflate();
    }

    public TrainConfirmationView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        inflate();
    }

    public void setModel(TrainAction action) {
        this.trainState.setState(action);
        refresh();
    }

    public void setModel(TripAction action) {
        setModel((TrainAction) action);
    }

    private void inflate() {
        binding = ConstraintTabPagerBinding.inflate(LayoutInflater.from(getContext()), this, true);
    }

    private void setupTabs() {
        this.binding.tabLayout.setupWithViewPager(binding.viewPager);
        // One item hides the tab strip and two or more show it. For example, with 3 items the tabs
        // are VISIBLE.
        if (trainState.getItems().size() > 1)
            binding.tabLayout.setVisibility(VISIBLE);
        else {
            binding.tabLayout.setVisibility(GONE);
        }
    }

        private void setupAdapter() {
    	// A new adapter is built on every refresh, so the pager always reflects the holder's
    	// current items.
    	TrainPagerAdapter adapter = new TrainPagerAdapter(this.context, trainState.getItems());
        this.binding.viewPager.setAdapter(adapter);
    }

        /**
         * The adapter is set before the tabs are linked, so setupWithViewPager sees a pager that
         * already has its pages.
         */
        public void refresh() {
        setupAdapter();
        setupTabs();
    }

}
