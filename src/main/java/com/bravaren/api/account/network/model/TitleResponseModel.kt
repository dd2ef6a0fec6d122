/*
 * Three title values, matched by Moshi's standard enum handling on constant names.
 */
package com.bravaren.api.account.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class TitleResponseModel {
  MR,
  MRS,
  FA
}
