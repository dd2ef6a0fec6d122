package app.account.response

/**
 * Whole-message equality, unlike EcomApiError.isNoResults, which matches a substring.
 */
fun ApiResult.Fail.containsMessage(msg: String) = errors.any { it.message == msg }
fun ApiResult.Fail.containsType(type: String) = errors.any { it.type == type }

/**
 * @return true if the request failed with status code 503 (service unavailable).
 */
internal fun ApiResult.Fail.isServiceUnavailable(): Boolean {
    // Looks only at the status code; the error list is ignored.
    return statusCode == 503
}

/**
 * Checks a 400 (bad request) failure for "NO_RESULTS" errors.
 *
 * @return true if the status code is 400 and none of the errors is a "NO_RESULTS" error
 */
internal fun ApiResult.Fail.isBadRequestWithoutNoResultsError(): Boolean {
    if (statusCode == 400) {
        return errors.none {
            it.isNoResults()
        }
    }

    return false
}
