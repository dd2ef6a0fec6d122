/*
 * Parcelable pair of title and remark text for one bullet point.
 */
package app.content

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BulletPointDomainModel(val remark: String, val title: String) : Parcelable
