/*
 * Shows a dialog with departure, arrival, date and flight code, and sends the boarding pass to an
 * email address the user types. Each text change runs onChanged, which enables the send button
 * only for a non-empty, trimmed address matching Patterns.EMAIL_ADDRESS. onSend shows the spinner,
 * disables the button and runs BoardingPassSender.send with a BoardingPassShareRequest on the
 * executor from Renrilor.getExecutor(). The result returns through SendResultListener, which holds
 * the dialog weakly. The dialog then posts to its owner activity's UI thread to hide the spinner
 * and show a notification.
 */
package com.renrilor.android.presentation.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatEditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.bravaren.v1.ui.customview.EwCustomButton;
import com.bravaren.v1.ui.customview.EwCustomTextView;
import com.bravaren.v1.ui.utilities.KeyboardUtils;
import com.bravaren.v1.ui.view.NotificationView;
import com.renrilor.android.Renrilor;
import com.renrilor.android.R;
import com.renrilor.android.common.LocaleHelper;

import app.domain.core.data.BoardingPassSender;
import app.domain.core.data.model.BoardingPassShareRequest;

import java.lang.ref.WeakReference;
import java.util.regex.Pattern;

/**
 * Dialog to send a boarding pass to an email address.
 */
public final class ShareBoardingpassDialog extends Dialog {

    /**
     * Created once per dialog and reused for every send.
     */
    private final BoardingPassSender sender;
    /**
     * Set once in the constructor and put into every request.
     */
    private String boardingPassId;
    @BindView(R.id.departure_airport)
    EwCustomTextView departureTextView;
    @BindView(R.id.arrival_airport)
    EwCustomTextView arrivalTextView;
    @BindView(R.id.txt_info)
    EwCustomTextView dateAndFlightCodeTextView;
    @BindView(R.id.btn_send)
    EwCustomButton sendButton;
    @BindView(R.id.txt_description)
    EwCustomTextView descriptionTextView;
    @BindView(R.id.edt_recipient)
    AppCompatEditText emailOrSmsEditText;
    @BindView(R.id.processing)
    ProgressBar spinner;
    @BindView(R.id.nv_notifications)
    NotificationView notificationView;

    public ShareBoardingpassDialog(final Context context, final int theme,
            final String departureAirportCode, final String arrivalAirportCode, final String date,
            final String flightCode,
            final String boardingPassId) {
        super(context, R.style.EWNoActionBarTheme);
        // Only an Activity context becomes the owner. Without an owner, onSendError and
        // onSendSuccess drop the result, and the UI is not updated.
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }

        // The layout must be set before ButterKnife.bind(this), because binding looks up the views
        // in the dialog's content.
        setContentView(R.layout.send_email_or_sms_overlay);

        // getWindow can return null, hence the check before setting the translucent background.
        if (this.getWindow() != null) {
            this.getWindow().setBackgroundDrawableResource(R.color.color_white_80_percent);
        }

        ButterKnife.bind(this);

        // Populate the dialog with the flight data.
        departureTextView.setText(departureAirportCode);
        arrivalTextView.setText(arrivalAirportCode);
        // Joins the two values with " | ", for example date D and flight F give "D | F".
        dateAndFlightCodeTextView.setText(String.format("%s | %s", date, flightCode));
        emailOrSmsEditText.setHint(R.string.global_email_uc);
        // Text class plus the email variation, so the keyboard is suited to addresses.
        emailOrSmsEditText.setInputType(
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        descriptionTextView.setText(R.string.module_sendboardingpass_text_infotext);
        this.boardingPassId = boardingPassId;
        this.sender = new BoardingPassSender();
    }

    /**
     * Activate send button when all fields are valid.
     *
     * @param email  The email string.
     * @param EMAIL_ADDRESS Regex to handle the email string
     */
    private void updateSendButtonState(final String email, final Pattern EMAIL_ADDRESS) {
        // The empty check comes first, so whitespace-only input (already trimmed to "") disables
        // the button without running the regex.
        sendButton.setEnabled(!TextUtils.isEmpty(email) && EMAIL_ADDRESS.matcher(email).matches());
    }

    /**
     * Shows the error state on the UI thread.
     */
    private void onSendError() {
        if (getOwnerActivity() != null) {
            // The sender's callback thread is not the UI thread, so the view changes are posted
            // through the owner activity.
            getOwnerActivity().runOnUiThread(() -> {
                resetSendingState();
                showErrorNotification();
            });
        }
    }

    /**
     * The null checks let this run after unbind has cleared the bound fields.
     */
    private void resetSendingState() {
        if (spinner != null) {
            spinner.setVisibility(View.GONE);
        }
        if (sendButton != null) {
            // Re-enables the button so another send can follow, after both success and error.
            sendButton.setEnabled(true);
        }
    }

    /**
     * Shows the success state on the UI thread.
     */
    private void onSendSuccess() {
        if (getOwnerActivity() != null) {
            getOwnerActivity().runOnUiThread(() -> {
                resetSendingState();
                showSuccessNotification();
            });
        }
    }

    private void showErrorNotification() {
        if (notificationView != null) {
            notificationView.showError(R.string.module_sendboardingpass_errortext_errornotification);
        }
    }

    private void showSuccessNotification() {
        if (notificationView != null) {
            notificationView.showSuccess(R.string.module_sendboardingpass_text_successnotification);
        }
    }

    @OnTextChanged
    public void onChanged(final Editable editable) {
        // Receives the Editable from the binding's afterTextChanged. Trimming here means
        // surrounding spaces never block a valid address.
        updateSendButtonState(editable.toString().trim(), Patterns.EMAIL_ADDRESS);
    }

    @OnClick
    public void onClose() {
        dismiss();
    }

    @OnClick
    public void onSend() {
        // Hides any earlier result first, so a stale success or error is not shown while the new
        // request runs.
        if (notificationView != null) {
            notificationView.hide();
        }
        spinner.setVisibility(View.VISIBLE);
        // Disabling the button blocks a second request until resetSendingState runs for this one.
        sendButton.setEnabled(false);
        KeyboardUtils.hideKeyboard(emailOrSmsEditText);

        // The text is read on the UI thread, before the work moves to the executor.
        final String email = emailOrSmsEditText.getText().toString().trim();
        // The language from LocaleHelper goes with the request, together with the id and the
        // trimmed email.
        Renrilor.getExecutor().execute(
                () -> sender.send(
                        new BoardingPassShareRequest(boardingPassId, email, LocaleHelper.getLanguage()),
                        new SendResultListener(ShareBoardingpassDialog.this)
                )
        );
    }

    /**
     * Forwards the send result to the dialog while it is still shown.
     */
    private static final class SendResultListener implements BoardingPassSender.Callback {
        /**
         * The weak reference means a pending send does not keep a dismissed dialog reachable. A
         * collected or no-longer-showing dialog simply ignores the result.
         */
        private final WeakReference<ShareBoardingpassDialog> dialogRef;

        SendResultListener(final ShareBoardingpassDialog dialog) {
            this.dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void onError() {
            // Calls get() again for each use. The isShowing check drops results that arrive after
            // dismiss.
            if (dialogRef.get() != null && dialogRef.get().isShowing()) {
                dialogRef.get().onSendError();
            }
        }

        @Override
        public void onSuccess() {
            if (dialogRef.get() != null && dialogRef.get().isShowing()) {
                dialogRef.get().onSendSuccess();
            }
        }

        @Override
        public void onFailure() {
            // onFailure and onError both lead to the same error notification.
            if (dialogRef.get() != null && dialogRef.get().isShowing()) {
                dialogRef.get().onSendError();
            }
        }
    }
}
