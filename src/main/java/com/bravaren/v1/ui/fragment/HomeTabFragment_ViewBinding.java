/*
 * Binds HomeTabFragment to its layout: the constructor fills the swipe-refresh layout, live tile,
 * carousel and deactivation overlay fields, and unbind sets all four back to null. A missing or
 * wrongly typed view makes the constructor throw. No click listeners are attached here.
 */
package com.bravaren.v1.ui.fragment;

import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravaren.v1.ui.customview.AppDeactivatedView;
import com.bravaren.v1.ui.customview.LiveTileView;
import com.bravaren.v1.ui.customview.YiluCarouselView;
import com.renrilor.android.R;

public class HomeTabFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes a second unbind throw rather than clear the fields twice.
   */
  private HomeTabFragment target;

  public HomeTabFragment_ViewBinding(HomeTabFragment target, View source) {
    this.target = target;

    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_home_tab, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.liveTile = Utils.findRequiredViewAsType(source, R.id.live_tile_view, "field 'liveTile'", LiveTileView.class);
    target.yiluCarousel = Utils.findRequiredViewAsType(source, R.id.yilu_carousel, "field 'yiluCarousel'", YiluCarouselView.class);
    target.appDeactivatedView = Utils.findRequiredViewAsType(source, R.id.app_deactivated, "field 'appDeactivatedView'", AppDeactivatedView.class);
  }

  @Override
  public void unbind() {
    HomeTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.liveTile = null;
    target.yiluCarousel = null;
    target.appDeactivatedView = null;
  }
}
