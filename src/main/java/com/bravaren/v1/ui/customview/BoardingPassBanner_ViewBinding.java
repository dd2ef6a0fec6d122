/*
 * Attaches the banner's click handler to the child view with id ecb_add_boarding_pass, and
 * detaches it on unbind. That view is kept in a field, because the target has no field that holds
 * it.
 */
package com.bravaren.v1.ui.customview;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrilor.android.R;

public class BoardingPassBanner_ViewBinding implements Unbinder {
  private BoardingPassBanner target;

  private View addBoardingPassView;

  public BoardingPassBanner_ViewBinding(final BoardingPassBanner target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ecb_add_boarding_pass, "method 'toBoardingPass'");
    addBoardingPassView = view;
    // A debouncing listener drops clicks that follow one another too quickly, so a fast double tap
    // calls toBoardingPass only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toBoardingPass();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws, because target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener drops the anonymous class's reference to the target view.
    addBoardingPassView.setOnClickListener(null);
    addBoardingPassView = null;
  }
}
