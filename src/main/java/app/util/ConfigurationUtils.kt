package app.util

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri

/**
 * URI helpers of the image-loading converters.
 */
object ConfigurationUtils {

    private const val ASSET_FILE_PATH_ROOT = "android_asset"

    /**
     * A `file:///android_asset/...` URI names an asset, not a file on disk, so the file
     * converters leave it to the asset loader.
     */
    fun isExcludedUri(uri: Uri): Boolean =
        uri.scheme == ContentResolver.SCHEME_FILE && getFirstPathSegment(uri) == ASSET_FILE_PATH_ROOT

    fun getFirstPathSegment(uri: Uri): String? = uri.pathSegments.firstOrNull()
}

/**
 * The part of a configuration that changes which resource a resource URI resolves to: the night
 * mode bits of uiMode.
 */
fun Configuration.configurationKey(): Int = uiMode and Configuration.UI_MODE_NIGHT_MASK
