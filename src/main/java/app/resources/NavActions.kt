/*
 * Builds Navigation NavDirections for global actions. Each factory in the companion returns a
 * private data class that pairs a ViewIds action id with an argument Bundle. The Bundle is built
 * on every read of arguments. Its keys must match the argument names the target destinations read.
 */
package app.resources

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

abstract class NavActions {

    companion object Factory {

        /**
         * This action has no arguments, so the plain ActionOnlyNavDirections is enough.
         */
        fun toActionOnlyGlobal(): NavDirections = ActionOnlyNavDirections(ViewIds.toActionOnlyGlobal)

        fun toAppUpdateGlobal(
            customHeadline: String?,
            customDescription: String?,
            buttonText: String?,
            buttonLink: String?,
            imageUrl: String?,
            isButtonVisible: Boolean,
            isSkippable: Boolean,
            finishActivityAfterwards: Boolean
        ): NavDirections = ToAppUpdateGlobal(
            customHeadline,
            customDescription,
            buttonText,
            buttonLink,
            imageUrl,
            isButtonVisible,
            isSkippable,
            finishActivityAfterwards
        )

        /**
         * When the caller gives no destination, navDestinationIdWhenClosed is -1, and that value
         * is written into the bundle unchanged.
         */
        fun toFeedbackFragmentGlobal(lorroviaFormId: String, navDestinationIdWhenClosed: Int = -1): NavDirections =
            ToFeedbackFragmentGlobal(lorroviaFormId, navDestinationIdWhenClosed)

        fun toImportantMessageFragmentGlobal(id: Int, index: Int, headline: String, description: String): NavDirections =
            ToImportantMessageFragmentGlobal(id, index, headline, description)
    }

    /**
     * Because these are data classes, two directions with equal arguments compare equal.
     */
    private data class ToFeedbackFragmentGlobal(
        private val lorroviaFormId: String,
        private val navDestinationIdWhenClosed: Int
    ) : NavDirections {

        override val actionId: Int = ViewIds.toFeedbackFragmentGlobal

        /**
         * A new Bundle is created on every access, so changes to a returned Bundle do not reach
         * later reads.
         */
        override val arguments: Bundle get() {
            val bundle = Bundle()
            bundle.putInt("navDestinationIdWhenClosed", navDestinationIdWhenClosed)
            bundle.putString("lorroviaFormId", lorroviaFormId)
            return bundle
        }
    }

    private data class ToAppUpdateGlobal(
        private val customHeadline: String?, private val customDescription: String?, private val buttonText: String?,
        private val buttonLink: String?, private val imageUrl: String?, private val isButtonVisible: Boolean,
        private val isSkippable: Boolean, private val finishActivityAfterwards: Boolean
    ) : NavDirections {

        override val actionId: Int = ViewIds.toAppUpdateGlobal

        /**
         * All eight keys are always written. Null strings are stored as null entries under their
         * keys, and the three booleans always carry a value.
         */
        override val arguments: Bundle get() {
            val bundle = Bundle()
            bundle.putString("customHeadline", customHeadline)
            bundle.putString("customDescription", customDescription)
            bundle.putString("buttonText", buttonText)
            bundle.putString("buttonLink", buttonLink)
            bundle.putString("imageUrl", imageUrl)
            bundle.putBoolean("isButtonVisible", isButtonVisible)
            bundle.putBoolean("isSkippable", isSkippable)
            bundle.putBoolean("finishActivityAfterwards", finishActivityAfterwards)
            return bundle
        }
    }

    /**
     * All four fields are non-null, so every key is present in the resulting Bundle.
     */
    private data class ToImportantMessageFragmentGlobal(
        private val id: Int,
        private val index: Int,
        private val headline: String,
        private val description: String
    ) : NavDirections {

        override val actionId: Int = ViewIds.toImportantMessageFragmentGlobal

        override val arguments: Bundle get() {
            val bundle = Bundle()
            // Both id and index are stored as plain ints, exactly as the caller passed them.
            bundle.putInt("id", id)
            bundle.putInt("index", index)
            bundle.putString("headline", headline)
            bundle.putString("description", description)
            return bundle
        }
    }
}
