package renritix

/**
 * Kind of disruption a journey has, as the disruption assistance response names it.
 */
enum class RenriTixType {
    TIME_CHANGE,
    CANCELLATION,
    REBOOKED,
}
