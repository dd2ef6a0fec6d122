/*
 * Looks up the fragment's pager and tab views by id in the inflated layout, stores them in its
 * fields, and clears those fields again on unbind.
 */
package com.bravaren.v1.ui.activity;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrilor.android.R;
import com.google.android.material.tabs.TabLayout;

public class BoardingPassDetailSlider_ViewBinding implements Unbinder {
    private BoardingPassDetailSlider target;

    public BoardingPassDetailSlider_ViewBinding(BoardingPassDetailSlider target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted field name if the id is missing or the view
        // has a different type.
        target.vpBoardingPassSlider = Utils.findRequiredViewAsType(source, R.id.vp_boarding_pass_slider, "field 'vpBoardingPassSlider'", ViewPager.class);
        target.tlBoardingPassTab = Utils.findRequiredViewAsType(source, R.id.tl_boarding_pass_slider, "field 'tlBoardingPassTab'", TabLayout.class);
    }

    @Override
    public void unbind() {
        BoardingPassDetailSlider target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vpBoardingPassSlider = null;
        target.tlBoardingPassTab = null;
    }
}
