/*
 * Builds cache keys for Uri models. android.resource URIs get a configuration suffix, so each
 * configuration has its own cache entry, while other URIs key on their plain string.
 */
package app.cache2

import android.content.ContentResolver
import android.net.Uri
import coil.request.Options as LoadContext
import app.util.configurationKey

class UriKeyer : KeyGenerator2 {

    override fun generate(model: Any, loadContext: LoadContext): String {
        // The cast throws ClassCastException for any model that is not a Uri.
        return uriKey(uri = model as Uri, loadContext = loadContext)
    }

    // Resource URIs resolve per configuration, so the configuration is part of their key
    fun uriKey(uri: Uri, loadContext: LoadContext): String {
        val cacheFileName = if (uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            "$uri-" + loadContext.context.resources.configuration.configurationKey()
        } else {
            uri.toString()
        }

        return cacheFileName
    }
}
