package app.selfservice

class VoucherCancelOption : TripAction() {

    override fun actionType(): ActionType {
        // Fixed for this option whatever recipientEmailAddress holds.
        return ActionType.CANCEL_2_VOUCHER
    }

    var recipientEmailAddress = ""
}
