/*
 * Connects a SelfServiceDefaultFragment to its layout. The constructor assigns five required views
 * to the fragment's fields and routes the btn_faq and btn_home buttons to clickFaq and clickNext.
 * unbind clears those fields and listeners, and it can succeed only once.
 */
package com.bravaren.v1.ui.fragment;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravaren.v1.ui.customview.EwCustomTextView;
import com.bravaren.v1.ui.customview.JourneyView;
import com.renrilor.android.R;

public class SelfServiceDefaultFragment_ViewBinding implements Unbinder {
  private SelfServiceDefaultFragment target;

  /**
   * The button views are retained only so unbind can detach their listeners. homeView holds the
   * btn_home button, which is wired to clickNext.
   */
  private View homeView;

  private View faqView;

  public SelfServiceDefaultFragment_ViewBinding(final SelfServiceDefaultFragment target,
      View source) {
    this.target = target;

    View view;
    // A missing id, or a view of another class, makes the lookup throw with the field named in the
    // message.
    target.jvCanceledFlight = Utils.findRequiredViewAsType(source, R.id.jv_canceled_flight, "field 'jvCanceledFlight'", JourneyView.class);
    target.optionsHeader = Utils.findRequiredViewAsType(source, R.id.tv_options_header, "field 'optionsHeader'", EwCustomTextView.class);
    target.optionHeaderText = Utils.findRequiredViewAsType(source, R.id.tv_alternative_header_text, "field 'optionHeaderText'", EwCustomTextView.class);
    target.contactContainer = Utils.findRequiredViewAsType(source, R.id.vg_contact_container, "field 'contactContainer'", ViewGroup.class);
    target.contactContainerTO = Utils.findRequiredViewAsType(source, R.id.vg_contact_container_to, "field 'contactContainerTO'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.btn_faq, "method 'clickFaq'");
    faqView = view;
    // The debouncing listener ignores a tap that arrives while a previous one is still being
    // dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickFaq();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_home, "method 'clickNext'");
    homeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNext();
      }
    });
  }

  @Override
  public void unbind() {
    SelfServiceDefaultFragment target = this.target;
    // A second unbind throws because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jvCanceledFlight = null;
    target.optionsHeader = null;
    target.optionHeaderText = null;
    target.contactContainer = null;
    target.contactContainerTO = null;

    faqView.setOnClickListener(null);
    faqView = null;
    homeView.setOnClickListener(null);
    homeView = null;
  }
}
