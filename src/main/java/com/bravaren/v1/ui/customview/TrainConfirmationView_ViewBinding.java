/*
 * Hooks a TrainConfirmationView up to its ViewPager slider and the TabLayout shown with it; unbind
 * clears both fields once and throws on a repeat.
 */
package com.bravaren.v1.ui.customview;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrilor.android.R;
import com.google.android.material.tabs.TabLayout;

public class TrainConfirmationView_ViewBinding implements Unbinder {
  private TrainConfirmationView target;

  public TrainConfirmationView_ViewBinding(TrainConfirmationView target, View source) {
    this.target = target;

    target.vpTrainConfirmation = Utils.d(source, R.id.vp_train_confirmation_slider, "field 'vpTrainConfirmation'", ViewPager.class);
    // Only assigns the tab strip; nothing here links it to the pager.
    target.tlTrainConfirmation = Utils.d(source, R.id.tl_train_confirmation_slider, "field 'tlTrainConfirmation'", TabLayout.class);
  }

  @Override
  public void unbind() {
    TrainConfirmationView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields so the guard catches a second call.
    this.target = null;

    target.vpTrainConfirmation = null;
    target.tlTrainConfirmation = null;
  }
}
