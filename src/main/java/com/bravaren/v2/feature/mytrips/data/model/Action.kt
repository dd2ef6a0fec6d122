/*
 * Enumerates booking actions; Moshi's built-in enum handling reads and writes them by constant
 * name.
 */
package com.bravaren.v2.feature.mytrips.data.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class Action {
    NONE,
    DELETE
}
