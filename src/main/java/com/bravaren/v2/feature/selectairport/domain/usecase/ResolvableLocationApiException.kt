/*
 * Wraps a location API failure with an optional resolution PendingIntent and a status-derived
 * flag.
 */
package com.bravaren.v2.feature.selectairport.domain.usecase

import android.app.PendingIntent

class ResolvableLocationApiException(
    val resolution: PendingIntent?,
    statusCode: Int,
    message: String?
) : Exception(message) {
    val isResolutionRequired = statusCode == 6
}
