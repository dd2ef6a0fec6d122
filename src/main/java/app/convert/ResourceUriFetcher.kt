/*
 * Turns a name-based resource URI into its numeric-ID form by looking the name up in the owning
 * package's resources; convert only casts and delegates, and the shape check runs before any
 * lookup.
 */
package app.convert

import android.content.ContentResolver
import android.net.Uri
import coil.request.Options as LoadContext

/**
 * Resolves `android.resource://pkg/type/name` URIs into the equivalent
 * numeric resource ID URI (`android.resource://pkg/resId`).
 * Returns `null` for any other URI.
 */
class ResourceUriFetcher : ModelConverter {

    override fun convert(model: Any, loadContext: LoadContext): Any? {
        val uri = model as Uri
        return resolveResourceUri(uri, loadContext)
    }

    private fun isResourceUri(uri: Uri): Boolean {
        if (uri.scheme != ContentResolver.SCHEME_ANDROID_RESOURCE) return false
        val authority = uri.authority
        if (authority == null || authority.isBlank()) return false
        // Two segments means type then name, e.g. pkg/drawable/icon; the numeric form pkg/123 has
        // one segment and yields null.
        if (uri.pathSegments.size != 2) return false
        return true
    }

    fun resolveResourceUri(uri: Uri, loadContext: LoadContext): Uri? {
        if (!isResourceUri(uri)) return null
        val authority = uri.authority.orEmpty()
        val res = loadContext.context.packageManager.getResourcesForApplication(authority)
        val type = uri.pathSegments[0]
        val name = uri.pathSegments[1]
        val id = res.getIdentifier(name, type, authority)
        // getIdentifier returns 0 when nothing matches, so this throws IllegalStateException.
        check(id != 0) { "Invalid android.resource URI: $uri" }
        return Uri.parse("android.resource://$authority/$id")
    }
}
