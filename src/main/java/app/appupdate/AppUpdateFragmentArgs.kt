/*
 * Holds the eight arguments of the app-update screen and rebuilds them from a Bundle. fromBundle
 * checks that each key is present, in declaration order, before reading it. The first missing key
 * throws an IllegalArgumentException that names it. The five text values may still be null,
 * because a key that is present can map to null.
 */
package app.appupdate

import android.os.Bundle
import androidx.navigation.NavArgs

data class AppUpdateFragmentArgs(

        val customHeadline: String?,

        val customDescription: String?,

        val buttonText: String?,

        val buttonLink: String?,

        val imageUrl: String?,

        val isButtonVisible: Boolean,

        val isSkippable: Boolean,

        val finishActivityAfterwards: Boolean
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AppUpdateFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any value is read,
            // since unparcelling a bundle's contents uses that loader.
            bundle.classLoader = AppUpdateFragmentArgs::class.java.classLoader

            // getString returns null both for an absent key and for a key stored with null, so
            // containsKey is the only way to reject absence while still accepting an explicit
            // null.
            if (!bundle.containsKey("customHeadline")) {
                throw IllegalArgumentException("Required argument \"customHeadline\" is missing and does not have an android:defaultValue")
            }
            val customHeadline = bundle.getString("customHeadline")

            if (!bundle.containsKey("customDescription")) {
                throw IllegalArgumentException("Required argument \"customDescription\" is missing and does not have an android:defaultValue")
            }
            val customDescription = bundle.getString("customDescription")

            if (!bundle.containsKey("buttonText")) {
                throw IllegalArgumentException("Required argument \"buttonText\" is missing and does not have an android:defaultValue")
            }
            val buttonText = bundle.getString("buttonText")

            if (!bundle.containsKey("buttonLink")) {
                throw IllegalArgumentException("Required argument \"buttonLink\" is missing and does not have an android:defaultValue")
            }
            val buttonLink = bundle.getString("buttonLink")

            if (!bundle.containsKey("imageUrl")) {
                throw IllegalArgumentException("Required argument \"imageUrl\" is missing and does not have an android:defaultValue")
            }
            val imageUrl = bundle.getString("imageUrl")

            if (!bundle.containsKey("isButtonVisible")) {
                throw IllegalArgumentException("Required argument \"isButtonVisible\" is missing and does not have an android:defaultValue")
            }
            // If the key holds something other than a boolean, getBoolean returns false instead of
            // throwing, so the presence check is the only validation done here.
            val isButtonVisible = bundle.getBoolean("isButtonVisible")

            if (!bundle.containsKey("isSkippable")) {
                throw IllegalArgumentException("Required argument \"isSkippable\" is missing and does not have an android:defaultValue")
            }
            val isSkippable = bundle.getBoolean("isSkippable")

            if (!bundle.containsKey("finishActivityAfterwards")) {
                throw IllegalArgumentException("Required argument \"finishActivityAfterwards\" is missing and does not have an android:defaultValue")
            }
            val finishActivityAfterwards = bundle.getBoolean("finishActivityAfterwards")

            // The arguments are positional and must stay in the constructor's declared order,
            // because several of them share a type and a swap would still compile.
            return AppUpdateFragmentArgs(customHeadline, customDescription, buttonText, buttonLink, imageUrl, isButtonVisible, isSkippable, finishActivityAfterwards)
        }
    }
}
