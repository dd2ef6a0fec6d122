/*
 * Pairs one booking mode with the rebooking options offered.
 */
package renritix

data class Alternatives2(
        val mode: Mode,
        val options: List<RebookOption>
) {
    /**
     * Each Alternatives2 has a single mode but may list several options.
     */
    enum class Mode {
        DEFAULT,
        DUTY_TRIP,
        ID_TRAVEL,
        TOUR_OPERATOR,
        GDS
    }

    enum class RebookOption {
        REBOOK_FLIGHT,
        REFUND_TO_MONEY,
        REFUND_TO_VOUCHER,
        TRAIN_VOUCHER
    }
}
