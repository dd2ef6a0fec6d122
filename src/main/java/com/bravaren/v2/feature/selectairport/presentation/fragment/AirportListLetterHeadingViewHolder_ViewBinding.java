/*
 * Assigns the heading holder's single text field at construction from a call given the source view
 * and the alphabet_heading id, and clears it in unbind.
 */
package com.bravaren.v2.feature.selectairport.presentation.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.c.c;

import com.renrilor.android.R;

public final class AirportListLetterHeadingViewHolder_ViewBinding implements Unbinder {
  private AirportListLetterHeadingViewHolder target;

  public AirportListLetterHeadingViewHolder_ViewBinding(AirportListLetterHeadingViewHolder target,
      View source) {
    this.target = target;

    target.textView = c.d(source, R.id.alphabet_heading, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    AirportListLetterHeadingViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // With the target dropped here, a repeated unbind throws IllegalStateException rather than
    // passing silently.
    this.target = null;

    target.textView = null;
  }
}
