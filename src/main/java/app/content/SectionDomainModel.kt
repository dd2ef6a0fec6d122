/*
 * Parcelable titled section of bullet points; the additional remark may be null.
 */
package app.content

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SectionDomainModel(
    val additionalRemark: String?,
    val bulletPoints: List<BulletPointDomainModel>,
    val title: String
): Parcelable
