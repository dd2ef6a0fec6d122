/*
 * Bundles the profile screen's sections, header greeting and a version string (empty by default)
 * into one value that can travel in a Parcel.
 */
package com.bravaren.v2.feature.profile.domain.model

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import app.manageaccount.model.Greeting
import app.manageaccount.model.Section as ProfileSection

@Keep
@Parcelize
data class ProfileDomainModel(
        val sections: List<ProfileSection>,
        val profileHeader: Greeting,
        val versionString: String = "",
) : Parcelable
