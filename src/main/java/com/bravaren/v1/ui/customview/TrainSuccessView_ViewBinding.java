/*
 * Wires a TrainSuccessView to its pager and tab strip and sends taps on the download button to
 * onDownload. The button view is held here only so unbind can remove its listener after nulling
 * the two view fields.
 */
package com.bravaren.v1.ui.customview;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrilor.android.R;
import com.google.android.material.tabs.TabLayout;

public class TrainSuccessView_ViewBinding implements Unbinder {
  private TrainSuccessView target;

  private View downloadView;

  public TrainSuccessView_ViewBinding(final TrainSuccessView target, View source) {
    this.target = target;

    View view;
    target.vpTrainSuccess = Utils.d(source, R.id.vp_train_success_slider, "field 'vpTrainSuccess'", ViewPager.class);
    target.tlTrainSuccess = Utils.d(source, R.id.tl_train_success_slider, "field 'tlTrainSuccess'", TabLayout.class);
    // The download button gets no field on the view; a missing id makes findRequiredView throw at
    // bind time.
    view = Utils.findRequiredView(source, R.id.ecb_download, "method 'onDownload'");
    downloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDownload();
      }
    });
  }

  @Override
  public void unbind() {
    TrainSuccessView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vpTrainSuccess = null;
    target.tlTrainSuccess = null;

    // Detaching the listener releases the anonymous class that captures the view.
    downloadView.setOnClickListener(null);
    downloadView = null;
  }
}
