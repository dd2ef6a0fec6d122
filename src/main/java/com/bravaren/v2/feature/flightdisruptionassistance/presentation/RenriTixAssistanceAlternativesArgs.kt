/*
 * Carries the navigation arguments for the alternatives screen: one Alternatives value and three
 * tracking strings. fromBundle rebuilds an instance from a Bundle, checking each key in turn and
 * throwing at the first problem, so a caller gets either a fully populated instance or none.
 * equals and hashCode cover all four fields, so two instances read from the same Bundle contents
 * compare equal.
 */
package com.bravaren.v2.feature.flightdisruptionassistance.presentation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

class RenriTixAssistanceAlternativesArgs(
    val alternatives: RenriTixAssistanceUiState.Alternatives,
    val trackingOpsPeriod: String,
    val trackingJourneyStatusDetails: String,
    val trackingAvailableOptions: String,
) : NavArgs {
    /**
     * Identity is a shortcut; otherwise other must be this type and all four properties must
     * match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is RenriTixAssistanceAlternativesArgs &&
            alternatives == other.alternatives &&
            trackingOpsPeriod == other.trackingOpsPeriod &&
            trackingJourneyStatusDetails == other.trackingJourneyStatusDetails &&
            trackingAvailableOptions == other.trackingAvailableOptions
    }

    /**
     * Field hashes combine in declaration order as ((a * 31 + b) * 31 + c) * 31 + d, wrapping on
     * Int overflow; hashes 1, 2, 3 and 4 give ((33 * 31 + 3) * 31) + 4 = 31810.
     */
    override fun hashCode(): Int {
        var hashCode = alternatives.hashCode()
        hashCode = 31 * hashCode + trackingOpsPeriod.hashCode()
        hashCode = 31 * hashCode + trackingJourneyStatusDetails.hashCode()
        return 31 * hashCode + trackingAvailableOptions.hashCode()
    }

    override fun toString(): String =
        "RenriTixAssistanceAlternativesFragmentArgs(" +
            "alternatives=$alternatives, " +
            "trackingOpsPeriod=$trackingOpsPeriod, " +
            "trackingJourneyStatusDetails=$trackingJourneyStatusDetails, " +
            "trackingAvailableOptions=$trackingAvailableOptions" +
            ")"

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RenriTixAssistanceAlternativesArgs {
            // The class loader is set before any read so the alternatives value can be
            // unmarshalled with this module's classes.
            bundle.classLoader = RenriTixAssistanceAlternativesArgs::class.java.classLoader
            // A missing key and a key holding null fail with different messages, so the presence
            // check stays separate from the null check.
            if (!bundle.containsKey("alternatives")) {
                throw IllegalArgumentException("Required argument \"alternatives\" is missing and does not have an android:defaultValue")
            }
            // The check runs on the declared class before the value is read; a class that is
            // neither Parcelable nor Serializable gets UnsupportedOperationException.
            if (!Parcelable::class.java.isAssignableFrom(RenriTixAssistanceUiState.Alternatives::class.java) &&
                !Serializable::class.java.isAssignableFrom(RenriTixAssistanceUiState.Alternatives::class.java)
            ) {
                throw UnsupportedOperationException(
                    RenriTixAssistanceUiState.Alternatives::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.",
                )
            }
            // The nullable cast lets a stored null reach the elvis and throw
            // IllegalArgumentException; a non-null value of another type fails the cast with
            // ClassCastException instead.
            val alternatives =
                bundle.get("alternatives") as RenriTixAssistanceUiState.Alternatives?
                    ?: throw IllegalArgumentException("Argument \"alternatives\" is marked as non-null but was passed a null value.")
            if (!bundle.containsKey("trackingOpsPeriod")) {
                throw IllegalArgumentException("Required argument \"trackingOpsPeriod\" is missing and does not have an android:defaultValue")
            }
            // getString returns null for a value of another type as well, so such a value ends in
            // the same non-null error as a stored null.
            val trackingOpsPeriod = bundle.getString("trackingOpsPeriod")
                ?: throw IllegalArgumentException("Argument \"trackingOpsPeriod\" is marked as non-null but was passed a null value.")
            if (!bundle.containsKey("trackingJourneyStatusDetails")) {
                throw IllegalArgumentException("Required argument \"trackingJourneyStatusDetails\" is missing and does not have an android:defaultValue")
            }
            val trackingJourneyStatusDetails = bundle.getString("trackingJourneyStatusDetails")
                ?: throw IllegalArgumentException("Argument \"trackingJourneyStatusDetails\" is marked as non-null but was passed a null value.")
            if (!bundle.containsKey("trackingAvailableOptions")) {
                throw IllegalArgumentException("Required argument \"trackingAvailableOptions\" is missing and does not have an android:defaultValue")
            }
            val trackingAvailableOptions = bundle.getString("trackingAvailableOptions")
                ?: throw IllegalArgumentException("Argument \"trackingAvailableOptions\" is marked as non-null but was passed a null value.")
            // Reached only after all four values passed their checks.
            return RenriTixAssistanceAlternativesArgs(
                alternatives = alternatives,
                trackingOpsPeriod = trackingOpsPeriod,
                trackingJourneyStatusDetails = trackingJourneyStatusDetails,
                trackingAvailableOptions = trackingAvailableOptions,
            )
        }
    }
}
