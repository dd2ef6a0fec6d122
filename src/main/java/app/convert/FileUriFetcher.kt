package app.convert

import android.content.ContentResolver
import android.net.Uri
import coil.request.Options as LoadContext
import app.util.ConfigurationUtils
import java.io.File

/**
 * Resolves a `file://` or bare absolute path URI into a [File].
 * Returns `null` for URIs that must be handled elsewhere.
 */
class FileUriFetcher : ModelConverter {

    override fun convert(model: Any, loadContext: LoadContext): Any? {
        // Throws ClassCastException when the model is not a Uri.
        val uri = model as Uri
        return toFile(uri, loadContext)
    }

    private fun isFileUri(uri: Uri): Boolean {
        if (ConfigurationUtils.isExcludedUri(uri)) return false
        // A null scheme is taken as a bare path; any scheme other than file is rejected.
        if (uri.scheme != null && uri.scheme != ContentResolver.SCHEME_FILE) return false
        return uri.path.orEmpty().startsWith('/') && ConfigurationUtils.getFirstPathSegment(uri) != null
    }

    fun toFile(uri: Uri, loadContext: LoadContext): File? {
        if (!isFileUri(uri)) return null
        return if (uri.scheme == ContentResolver.SCHEME_FILE) {
            // Only the path part is used, so the scheme is dropped.
            uri.path?.let { File(it) }
        } else {
            // With no scheme the whole URI string is the path, e.g. "/sdcard/a.jpg" becomes
            // File("/sdcard/a.jpg").
            File(uri.toString())
        }
    }
}
