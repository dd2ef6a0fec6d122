/*
 * Holds one topic's id and title; the id uses the JSON key "ID".
 */
package com.bravaren.v2.feature.desirefor.data

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Topic(@Json(name = "ID") val id: String, val title: String)
