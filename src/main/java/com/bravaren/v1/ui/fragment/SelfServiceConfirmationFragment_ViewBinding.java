/*
 * Wires a SelfServiceConfirmationFragment to its inflated layout. The constructor looks up each
 * required view by id, stores it in the matching fragment field, and attaches click listeners that
 * forward taps to onConfirmClicked, onAbbClick and onQuestionsClicked. unbind reverses this by
 * nulling every field and detaching the three listeners, and it can succeed only once per
 * instance.
 */
package com.bravaren.v1.ui.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravaren.v1.ui.customview.EwCustomButton;
import com.bravaren.v1.ui.customview.EwCustomCheckBox;
import com.bravaren.v1.ui.customview.EwCustomTextView;
import com.bravaren.v1.ui.customview.JourneyView;
import com.renrilor.android.R;

public class SelfServiceConfirmationFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. unbind nulls it, and that is how a repeated unbind call
   * is detected.
   */
  private SelfServiceConfirmationFragment target;

  /**
   * The three click-target views are kept only so unbind can remove their listeners.
   */
  private View confirmOptionView;

  private View abbLinkView;

  private View questionsView;

  public SelfServiceConfirmationFragment_ViewBinding(final SelfServiceConfirmationFragment target,
      View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType lookup throws if the id is missing from the layout or the view
    // is not of the given class. The quoted text names the field in that error message.
    target.confirmPageHeader = Utils.findRequiredViewAsType(source, R.id.ectv_confirm_header, "field 'confirmPageHeader'", EwCustomTextView.class);
    target.confirmPageDetailText = Utils.findRequiredViewAsType(source, R.id.ectv_confirm_detail_text, "field 'confirmPageDetailText'", EwCustomTextView.class);
    target.confirmPageDetailText2 = Utils.findRequiredViewAsType(source, R.id.ectv_confirm_detail_text2, "field 'confirmPageDetailText2'", EwCustomTextView.class);
    target.passengerList = Utils.findRequiredViewAsType(source, R.id.ectv_confirm_passenger_list, "field 'passengerList'", EwCustomTextView.class);
    target.optionContent = Utils.findRequiredViewAsType(source, R.id.fl_choice_content, "field 'optionContent'", FrameLayout.class);
    target.cancelledFlightHeader = Utils.findRequiredViewAsType(source, R.id.ectv_cancelled_flight_header, "field 'cancelledFlightHeader'", EwCustomTextView.class);
    // The view is fetched as a plain View so the same reference can be cast into the field and
    // also receive the listener.
    view = Utils.findRequiredView(source, R.id.ecb_confirm_option, "field 'confirmOption' and method 'onConfirmClicked'");
    target.confirmOption = Utils.castView(view, R.id.ecb_confirm_option, "field 'confirmOption'", EwCustomButton.class);
    confirmOptionView = view;
    // The debouncing listener ignores a tap that arrives while a previous tap is still being
    // dispatched, so a quick double tap calls onConfirmClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onConfirmClicked();
      }
    });
    target.abbText = Utils.findRequiredViewAsType(source, R.id.ectv_refund_textblock, "field 'abbText'", EwCustomTextView.class);
    view = Utils.findRequiredView(source, R.id.ecb_ew_abb, "field 'abbLink' and method 'onAbbClick'");
    target.abbLink = Utils.castView(view, R.id.ecb_ew_abb, "field 'abbLink'", EwCustomButton.class);
    abbLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAbbClick();
      }
    });
    target.abbConfirm = Utils.findRequiredViewAsType(source, R.id.eccb_ew_abb, "field 'abbConfirm'", EwCustomCheckBox.class);
    target.companyHeadquarter = Utils.findRequiredViewAsType(source, R.id.ectv_company_headquarter, "field 'companyHeadquarter'", EwCustomTextView.class);
    // The separator is stored as a plain View with no cast, so any view class with this id is
    // accepted.
    target.separator = Utils.findRequiredView(source, R.id.v_separator, "field 'separator'");
    target.cancelledFlight = Utils.findRequiredViewAsType(source, R.id.jv_cancelled_flight, "field 'cancelledFlight'", JourneyView.class);
    target.loadingSpinner = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingSpinner'", ImageView.class);
    // Only the click handler is bound here, and no fragment field receives this view.
    view = Utils.findRequiredView(source, R.id.ecb_questions, "method 'onQuestionsClicked'");
    questionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onQuestionsClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SelfServiceConfirmationFragment target = this.target;
    // Copying target to a local and nulling the field first makes a second unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.confirmPageHeader = null;
    target.confirmPageDetailText = null;
    target.confirmPageDetailText2 = null;
    target.passengerList = null;
    target.optionContent = null;
    target.cancelledFlightHeader = null;
    target.confirmOption = null;
    target.abbText = null;
    target.abbLink = null;
    target.abbConfirm = null;
    target.companyHeadquarter = null;
    target.separator = null;
    target.cancelledFlight = null;
    target.loadingSpinner = null;

    // Detaching the listeners stops these views from calling into the fragment after unbind.
    confirmOptionView.setOnClickListener(null);
    confirmOptionView = null;
    abbLinkView.setOnClickListener(null);
    abbLinkView = null;
    questionsView.setOnClickListener(null);
    questionsView = null;
  }
}
