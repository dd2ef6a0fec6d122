package com.bravaren.v2.app.core.common.config.adobe

import target.AdobeTargetRequest
import target.AdobeTargetService

internal abstract class AdobeTargetFlagSource<T : Any>(
  private val service: AdobeTargetService,
) {
  abstract val request: AdobeTargetRequest
  abstract val defaultValue: T

  // Falls back to the default value when the service call fails or yields null.
  protected suspend fun getOrDefault() = getOrNull() ?: defaultValue

  /**
   * Reduces the fetch result to its value or null, which getOrDefault then replaces with
   * defaultValue.
   */
  @Suppress("UNCHECKED_CAST")
  protected suspend fun getOrNull(): T? = fetchFromService().getOrNull() as T?

  /**
   * The default value is also handed to the service with the request.
   */
  private suspend fun fetchFromService() =
    service.fetch(
      requestName = request.name,
      params = request.parameters,
      defaultResponse = defaultValue,
    )
}
