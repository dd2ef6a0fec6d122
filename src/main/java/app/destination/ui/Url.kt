package app.destination.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

/**
 * The payload of a one-time event: one value (a link, a code, a flag, a result) made Parcelable, so
 * it can travel inside a saved screen state.
 */
@Parcelize
data class Url(val value: @RawValue Any?) : Parcelable
