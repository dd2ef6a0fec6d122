package app.flight.status

/**
 * Gives a screen's loading status as an error, so the flag that shows its message can be set on it.
 */
object LoadingStatusMapper {
    /**
     * An error stays as it is; any other status, or none, counts as the generic error.
     */
    fun map(status: ErrorState?): ErrorState.Error =
        status as? ErrorState.Error ?: ErrorState.Error(ErrorInfo.GENERIC, false)
}
