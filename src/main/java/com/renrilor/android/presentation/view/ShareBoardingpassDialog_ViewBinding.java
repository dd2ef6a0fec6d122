/*
 * Binds eight fields of ShareBoardingpassDialog by id inside source, and wires three interactions:
 * the send and close buttons call onSend and onClose through DebouncingOnClickListener, and a
 * TextWatcher forwards afterTextChanged to onChanged. The views that received listeners are also
 * kept in this object's own fields. That lets unbind detach the listeners after it has nulled the
 * dialog's fields. unbind may run once; a second call throws IllegalStateException.
 */
package com.renrilor.android.presentation.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bravaren.v1.ui.customview.EwCustomButton;
import com.bravaren.v1.ui.customview.EwCustomTextView;
import com.bravaren.v1.ui.view.NotificationView;
import com.renrilor.android.R;

public final class ShareBoardingpassDialog_ViewBinding implements Unbinder {
  private ShareBoardingpassDialog target;

  /**
   * Kept here so unbind can still remove the click listener after target.sendButton is nulled.
   */
  private View sendButtonView;

  private View emailView;
  /**
   * Kept so unbind can pass the same watcher instance to removeTextChangedListener.
   */
  private TextWatcher emailTextWatcher;

  private View closeView;

  public ShareBoardingpassDialog_ViewBinding(ShareBoardingpassDialog target, View source) {
    this.target = target;

    target.departureTextView = Utils.findRequiredViewAsType(source, R.id.departure_airport, "field 'departureTextView'", EwCustomTextView.class);
    target.arrivalTextView = Utils.findRequiredViewAsType(source, R.id.arrival_airport, "field 'arrivalTextView'", EwCustomTextView.class);
    target.dateAndFlightCodeTextView = Utils.findRequiredViewAsType(source, R.id.txt_info, "field 'dateAndFlightCodeTextView'", EwCustomTextView.class);
    View view;
    // The send view serves as both a field and a click target, so the lookup message names both.
    // The view is then cast to the field type.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'sendButton' and method 'onSend'");
    target.sendButton = Utils.castView(view, R.id.btn_send, "field 'sendButton'", EwCustomButton.class);
    sendButtonView = view;
    // DebouncingOnClickListener swallows a quick repeat click, so a double tap leads to a single
    // onSend.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSend();
      }
    });
    target.descriptionTextView = Utils.findRequiredViewAsType(source, R.id.txt_description, "field 'descriptionTextView'", EwCustomTextView.class);
    view = Utils.findRequiredView(source, R.id.edt_recipient, "field 'emailOrSmsEditText' and method 'onChanged'");
    target.emailOrSmsEditText = Utils.castView(view, R.id.edt_recipient, "field 'emailOrSmsEditText'", AppCompatEditText.class);
    emailView = view;
    // Only afterTextChanged forwards, passing the Editable. The other two callbacks are
    // intentionally empty.
    emailTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(emailTextWatcher);
    target.spinner = Utils.findRequiredViewAsType(source, R.id.processing, "field 'spinner'", ProgressBar.class);
    target.notificationView = Utils.findRequiredViewAsType(source, R.id.nv_notifications, "field 'notificationView'", NotificationView.class);
    // The close button is bound only for its click. No field holds it.
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClose'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
  }

  @Override
  public void unbind() {
    ShareBoardingpassDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw before any view is touched.
    this.target = null;

    target.departureTextView = null;
    target.arrivalTextView = null;
    target.dateAndFlightCodeTextView = null;
    target.sendButton = null;
    target.descriptionTextView = null;
    target.emailOrSmsEditText = null;
    target.spinner = null;
    target.notificationView = null;

    // Detaches the listeners from the stored views, so they no longer call into the dialog after
    // unbinding.
    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
    ((TextView) emailView).removeTextChangedListener(emailTextWatcher);
    emailTextWatcher = null;
    emailView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
