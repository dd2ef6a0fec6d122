/*
 * A SliderView fixed to MonthViewModel items and MonthViewModelAdapter.ViewHolder holders that
 * adds no behaviour of its own; its constructors pass straight through for use from code and from
 * layout XML.
 */
package com.renrilor.android.presentation.view;

import android.content.Context;
import android.util.AttributeSet;

import com.bravaren.v1.ui.adapter.MonthViewModelAdapter;

import lib.base.app.data.model.MonthViewModel;

public final class CalendarSlider extends SliderView<MonthViewModel, MonthViewModelAdapter.ViewHolder> {

  public CalendarSlider(Context context) {
    super(context);
  }

  public CalendarSlider(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CalendarSlider(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
