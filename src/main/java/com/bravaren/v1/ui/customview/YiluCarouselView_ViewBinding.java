/*
 * Assigns the two @BindView fields of YiluCarouselView, the pager and the dot TabLayout; this is
 * the class ButterKnife.bind in setupBanner looks up for that view. unbind nulls both fields and
 * throws if run twice.
 */
package com.bravaren.v1.ui.customview;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrilor.android.R;
import com.google.android.material.tabs.TabLayout;

public class YiluCarouselView_ViewBinding implements Unbinder {
  private YiluCarouselView target;

  public YiluCarouselView_ViewBinding(YiluCarouselView target, View source) {
    this.target = target;

    target.yiluBanner = Utils.d(source, R.id.yilu_banner, "field 'yiluBanner'", ViewPager.class);
    target.yiluBannerDots = Utils.d(source, R.id.yilu_banner_dots, "field 'yiluBannerDots'", TabLayout.class);
  }

  @Override
  public void unbind() {
    YiluCarouselView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The null checks in showBanner and hideCarousel cover these fields once they are cleared.
    target.yiluBanner = null;
    target.yiluBannerDots = null;
  }
}
