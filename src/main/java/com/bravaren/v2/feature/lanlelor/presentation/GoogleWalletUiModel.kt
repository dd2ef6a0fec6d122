/*
 * Parcelable UI model holding only a loading flag, kept by @Keep.
 */
package com.bravaren.v2.feature.lanlelor.presentation

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
data class GoogleWalletUiModel(
    val isLoading: Boolean
) : Parcelable
