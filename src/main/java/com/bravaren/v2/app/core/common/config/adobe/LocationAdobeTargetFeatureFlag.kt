/*
 * Feature flag whose Adobe Target request uses the given location name and an app.locale
 * parameter, with isActive as fallback.
 */
package com.bravaren.v2.app.core.common.config.adobe

import app.core.id.LocaleHelper
import target.AdobeTargetRequest

internal class LocationAdobeTargetFeatureFlag(isActive: Boolean, locationName: String) :
  AdobeTargetFeatureFlag() {
  override val defaultValue: Flag = Flag(isActive)
  override val request = AdobeTargetRequest(
    name = locationName,
    parameters = mapOf("app.locale" to LocaleHelper.localeString))
}
