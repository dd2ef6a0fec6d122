/*
 * Binds SliderView's recycler view, arrows and dot indicator by id inside source, and routes arrow
 * clicks through DebouncingOnClickListener to nextPage and previousPage. The two arrow views are
 * also kept here, so unbind can remove their click listeners after nulling the target's fields.
 * unbind works once; a second call throws IllegalStateException.
 */
package com.renrilor.android.presentation.view;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renrilor.android.R;

public class SliderView_ViewBinding implements Unbinder {
  private SliderView target;

  private View nextView;
  private View previousView;

  public SliderView_ViewBinding(SliderView target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.horizontal_recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    // Each arrow is both a field and a click target. The lookup message names both, and the view
    // is then cast to ImageView.
    view = Utils.findRequiredView(source, R.id.imageView_next, "field 'next' and method 'nextPage'");
    target.next = Utils.castView(view, R.id.imageView_next, "field 'next'", ImageView.class);
    nextView = view;
    // Rapid repeat taps are debounced, so one tap moves at most one page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageView_previous, "field 'previous' and method 'previousPage'");
    target.previous = Utils.castView(view, R.id.imageView_previous, "field 'previous'", ImageView.class);
    previousView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.previousPage();
      }
    });
    target.pageIndicator = Utils.findRequiredViewAsType(source, R.id.dots_indicator, "field 'pageIndicator'", DotsIndicator.class);
  }

  @Override
  public void unbind() {
    SliderView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail before any view is touched.
    this.target = null;

    target.recyclerView = null;
    target.next = null;
    target.previous = null;
    target.pageIndicator = null;

    // Detaches the click listeners, so the arrows no longer call into the unbound SliderView.
    nextView.setOnClickListener(null);
    nextView = null;
    previousView.setOnClickListener(null);
    previousView = null;
  }
}
