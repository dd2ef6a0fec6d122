/*
 * Turns a navigation Bundle into typed feedback-screen arguments. It fails fast when the form id
 * is missing or null, and falls back to a default when the close destination is absent.
 */
package app.booking.ui

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments of the feedback screen.
 *
 * `lorroviaFormId` [String] is required.
 *
 * `navDestinationIdWhenClosed` [Int] defaults to -1 when absent.
 */
data class FeedbackFragmentArgs(
    val lorroviaFormId: String,
    val navDestinationIdWhenClosed: Int
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): FeedbackFragmentArgs {
            // Points the bundle at this class's loader before any key is read.
            bundle.classLoader = FeedbackFragmentArgs::class.java.classLoader
            // An absent key and a present key holding null both throw IllegalArgumentException,
            // each with its own message.
            val lorroviaFormId = if (bundle.containsKey("lorroviaFormId")) {
                bundle.getString("lorroviaFormId")
                    ?: throw IllegalArgumentException("Argument \"lorroviaFormId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"lorroviaFormId\" is missing and does not have an android:defaultValue")
            }
            val navDestinationIdWhenClosed =
                if (bundle.containsKey("navDestinationIdWhenClosed")) {
                    bundle.getInt("navDestinationIdWhenClosed")
                } else {
                    -1
                }
            // For example, a bundle holding only lorroviaFormId "f1" yields
            // FeedbackFragmentArgs("f1", -1).
            return FeedbackFragmentArgs(lorroviaFormId, navDestinationIdWhenClosed)
        }
    }
}
