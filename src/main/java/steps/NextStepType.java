package steps;

import com.renrilor.android.R;

/**
 * One step of what happens next after a self-service option was confirmed, as shown on the
 * success screen: its icon, title, subtitle and an optional hint (0 when it has none). The booking
 * code step is filled in from the confirmed flight: the title with its operating carriers, the
 * subtitle with its booking code.
 */
public enum NextStepType {
    SPECIAL_SERVICE_REQUEST(R.string.next_step_special_service_request_title, R.string.next_step_special_service_request_text, 0),
    BAGGAGE_CHECKED_IN_TRAIN(R.string.next_step_baggage_title, R.string.next_step_baggage_train_text, R.string.next_step_baggage_train_hint),
    BAGGAGE_CHECKED_IN(R.string.next_step_baggage_title, R.string.next_step_baggage_flight_text, 0),
    SECURITY_CHECK(R.string.next_step_security_check_title, R.string.next_step_security_check_text, 0),
    BOOKING_CODE(R.string.segments_format, R.string.label_format, R.string.next_step_booking_code_hint),
    TRAIN(R.string.next_step_train_title, R.string.next_step_train_text, 0),
    CANCELLATION(R.string.next_step_cancellation_title, R.string.next_step_cancellation_text, 0),
    BYE_BYE(R.string.next_step_bye_bye_title, R.string.next_step_bye_bye_text, 0),
    SPECIAL_SERVICE_REQUEST_EW_FLIGHT(R.string.next_step_special_service_request_title, R.string.next_step_special_service_request_flight_text, 0),
    BOOKING_READY_FOR_CHECKIN_TO(R.string.next_step_checkin_ready_title, R.string.next_step_checkin_ready_text, 0),
    EW_VOUCHER(R.string.next_step_voucher_title, R.string.next_step_voucher_text, R.string.next_step_voucher_hint);

    public final int icon;
    public final int title;
    public final int subtitle;
    public final int hint;

    NextStepType(int title, int subtitle, int hint) {
        this.icon = R.drawable.ic_next_step;
        this.title = title;
        this.subtitle = subtitle;
        this.hint = hint;
    }
}
