/*
 * Three states a FeatureResponse can report, converted by Moshi without a generated adapter.
 */
package com.renrilor.android.network

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class FeatureState {
  ON,
  OFF,
  DYNAMIC,
}
