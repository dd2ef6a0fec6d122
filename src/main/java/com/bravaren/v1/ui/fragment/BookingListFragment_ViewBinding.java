/*
 * Binds twelve views of the booking list layout into the fragment's fields by id and resolves
 * primaryColor from the source view's context. No click handlers are attached, so this object
 * keeps only the fragment reference, and unbind just nulls the view fields. unbind may run once; a
 * second call throws. The color stays set after unbind because it is an int, not a view.
 */
package com.bravaren.v1.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravaren.v1.ui.customview.EwCustomTextView;
import com.renrilor.android.R;
import com.renrilor.android.presentation.view.CollapsibleLayout;
import com.google.android.material.tabs.TabLayout;

public class BookingListFragment_ViewBinding implements Unbinder {
  private BookingListFragment target;

  public BookingListFragment_ViewBinding(BookingListFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, when the id is missing from source or the view
    // has another class; these are the views BookingListFragment reads after onCreateView binds
    // it.
    target.view_container = Utils.findRequiredViewAsType(source, R.id.cl_container, "field 'view_container'", ConstraintLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.swipeLayoutCurrent = Utils.findRequiredViewAsType(source, R.id.swipe_layout_one, "field 'swipeLayoutCurrent'", SwipeRefreshLayout.class);
    target.recyclerViewCurrent = Utils.findRequiredViewAsType(source, R.id.recyler_view_one, "field 'recyclerViewCurrent'", RecyclerView.class);
    target.txtViewDesc = Utils.findRequiredViewAsType(source, R.id.list_view_desc_one, "field 'txtViewDesc'", EwCustomTextView.class);
    target.swipeLayoutExpired = Utils.findRequiredViewAsType(source, R.id.swipe_layout_two, "field 'swipeLayoutExpired'", SwipeRefreshLayout.class);
    target.recyclerViewExpired = Utils.findRequiredViewAsType(source, R.id.recyler_view_two, "field 'recyclerViewExpired'", RecyclerView.class);
    target.txtViewDescTwo = Utils.findRequiredViewAsType(source, R.id.list_view_desc_two, "field 'txtViewDescTwo'", EwCustomTextView.class);
    target.flFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fl_fragment, "field 'flFragmentContainer'", FrameLayout.class);
    target.loginArea = Utils.findRequiredViewAsType(source, R.id.login_area, "field 'loginArea'", CollapsibleLayout.class);
    target.emptyViewForScrolling = Utils.findRequiredViewAsType(source, R.id.empty_view_for_scrolling, "field 'emptyViewForScrolling'", LinearLayout.class);
    // The color is read once at bind time from the resources of the view's context.
    target.primaryColor = ContextCompat.getColor(source.getContext(), R.color.primary_100);
  }

  @Override
  public void unbind() {
    BookingListFragment target = this.target;
    // Thrown on a second call, because the first call sets target to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point, the fragment's null checks on loginArea and txtViewDescTwo are what keep
    // late load callbacks from touching views.
    target.view_container = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.swipeLayoutCurrent = null;
    target.recyclerViewCurrent = null;
    target.txtViewDesc = null;
    target.swipeLayoutExpired = null;
    target.recyclerViewExpired = null;
    target.txtViewDescTwo = null;
    target.flFragmentContainer = null;
    target.loginArea = null;
    target.emptyViewForScrolling = null;
  }
}
