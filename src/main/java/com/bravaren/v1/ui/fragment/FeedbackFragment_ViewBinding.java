/*
 * Reads the form id string resource into the fragment's formId. No views are bound, so unbind has
 * nothing to clear, and the view-based constructor simply delegates using the view's context.
 */
package com.bravaren.v1.ui.fragment;

import android.content.Context;
import android.view.View;

import butterknife.Unbinder;

import com.renrilor.android.R;

public class FeedbackFragment_ViewBinding implements Unbinder {
  @Deprecated
  public FeedbackFragment_ViewBinding(FeedbackFragment target, View source) {
    this(target, source.getContext());
  }

  public FeedbackFragment_ViewBinding(FeedbackFragment target, Context context) {
    target.formId = context.getResources().getString(R.string.global_lorrovia_formid);
  }

  @Override
  public void unbind() {
    // no-op
  }
}
