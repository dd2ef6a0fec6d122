/*
 * Assigns an airport row holder's country, name and code text fields at construction, each from a
 * call given the source view and a resource id, and clears all three in unbind, which is allowed
 * once per binding.
 */
package com.bravaren.v2.feature.selectairport.presentation.fragment.recyclerview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.c.c;

import com.renrilor.android.R;

public final class AirportListItemHolder_ViewBinding implements Unbinder {
  private AirportListItemHolder target;

  public AirportListItemHolder_ViewBinding(AirportListItemHolder target, View source) {
    this.target = target;

    target.countryName = c.d(source, R.id.airport_country, "field 'countryName'", TextView.class);
    target.airportName = c.d(source, R.id.airport_name, "field 'airportName'", TextView.class);
    target.airportCode = c.d(source, R.id.airport_code, "field 'airportCode'", TextView.class);
  }

  @Override
  public void unbind() {
    AirportListItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the target first makes a second unbind throw at the null check.
    this.target = null;

    target.countryName = null;
    target.airportName = null;
    target.airportCode = null;
  }
}
