/*
 * Rebuilds the important-message screen's arguments from a navigation Bundle. The four keys id,
 * index, headline and description must all be present. The checks are nested in that order, so the
 * first missing key decides which IllegalArgumentException is thrown. For example, a bundle
 * holding only id and index fails on headline. A string key that is present but holds null also
 * throws.
 */
package importantmessage.navigation

import android.os.Bundle
import androidx.navigation.NavArgs

data class ImportantMessageFragmentArgs(
    val id: Int,
    val index: Int,
    val headline: String,
    val description: String,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ImportantMessageFragmentArgs {
            // The bundle's class loader is set to this class's loader before any value is read
            // from it.
            bundle.classLoader = ImportantMessageFragmentArgs::class.java.classLoader
            val id: Int
            if (bundle.containsKey("id")) {
                id = bundle.getInt("id")
                val index: Int
                if (bundle.containsKey("index")) {
                    index = bundle.getInt("index")
                    // containsKey alone does not guarantee a value, so the string read back is
                    // checked for null separately.
                    var headline: String?
                    if (bundle.containsKey("headline")) {
                        headline = bundle.getString("headline")
                        if (headline == null) {
                            throw IllegalArgumentException("Argument \"headline\" is marked as non-null but was passed a null value.")
                        }
                        var description: String?
                        if (bundle.containsKey("description")) {
                            description = bundle.getString("description")
                            if (description == null) {
                                throw IllegalArgumentException("Argument \"description\" is marked as non-null but was passed a null value.")
                            } else {
                                // This is the only path that returns, and it is reached only after
                                // all four keys have been read and both strings are non-null.
                                return ImportantMessageFragmentArgs(id, index, headline, description)
                            }
                        } else {
                            throw IllegalArgumentException("Required argument \"description\" is missing and does not have an android:defaultValue")
                        }
                    } else {
                        throw IllegalArgumentException("Required argument \"headline\" is missing and does not have an android:defaultValue")
                    }
                } else {
                    throw IllegalArgumentException("Required argument \"index\" is missing and does not have an android:defaultValue")
                }
            } else {
                throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
