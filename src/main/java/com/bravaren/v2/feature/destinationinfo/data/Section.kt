/*
 * Holds one titled section of bullet points with an optional remark; the fields are private and
 * read only through the get functions.
 */
package com.bravaren.v2.feature.destinationinfo.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Section(
    private val additionalRemark: String?,
    private val bulletPoints: List<BulletPoint>,
    private val title: String
) {
    fun getAdditionalRemark(): String? = additionalRemark
    fun getBulletPoints(): List<BulletPoint> = bulletPoints
    fun getTitle(): String = title
}
