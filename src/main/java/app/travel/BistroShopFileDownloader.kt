/*
 * Downloads the bistro shop PDF into the first external cache directory and returns a content URI
 * for it. On the IO dispatcher it prepares a fixed folder and file, streams the response body into
 * the file and wraps the URI in Success. Missing storage, a failed mkdir or file creation, a
 * non-2xx status, a missing body or a caught exception all give Failure(Unit).
 */
package app.travel

import android.content.Context

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import app.account.model.Failure
import app.account.model.Success
import app.resources.ResourceIds

import com.renrilor.android.Renrilor
import com.renrilor.android.network.UserAgentInterceptor

import coroutines.DefaultDispatchers
import coroutines.DispatcherProvider

import java.io.File

import kotlinx.coroutines.withContext

import logging.Logger
import logging.LoggerFactory

import okhttp3.OkHttpClient
import okhttp3.Request

import okio.buffer
import okio.sink

class BistroShopFileDownloader(
    private val context: Context = Renrilor.appContext(),
    private val coroutineDispatchersProvider: DispatcherProvider = DefaultDispatchers.INSTANCE,
    private val logger: Logger = LoggerFactory.logger()
) {

    private val httpClient = OkHttpClient()

    suspend fun downloadBistroShopFile() = withContext(coroutineDispatchersProvider.ioDispatcher()) {
        val downloadRequest = Request.Builder()
                .url(context.getString(ResourceIds.wingsBistroShopUrl))
                .header("User-Agent", UserAgentInterceptor().userAgent)
                .build()
        val cacheDirs = ContextCompat.getExternalCacheDirs(context)
        // An empty array or a null first entry fails before any network call is made.
        val externalCacheDir = cacheDirs.firstOrNull() ?: kotlin.run {
            return@withContext Failure(Unit)
        }
        val bistroShopFileDirectory = externalCacheDir.resolve("wings_bistro_shop/")
        if (!bistroShopFileDirectory.exists()) {
            // mkdir makes only one level, so a missing cache parent gives Failure.
            bistroShopFileDirectory.mkdir() || kotlin.run {
                return@withContext Failure(Unit)
            }
        }
        val bistroShopFile = File(bistroShopFileDirectory, "Wings Bistro.pdf")
        if (!bistroShopFile.exists()) {
            bistroShopFile.createNewFile() || kotlin.run {
                return@withContext Failure(Unit)
            }
        }
        return@withContext try {
            val downloadResponse = httpClient.newCall(downloadRequest).execute()
            if (!downloadResponse.isSuccessful) {
                // Closing the body frees the connection before leaving with Failure.
                downloadResponse.body?.close()
                return@withContext Failure(Unit)
            }

            val pdfBody = downloadResponse.body ?: return@withContext Failure(Unit)
            // Each use closes its resource even if writeAll throws; sink() truncates, so the file
            // holds only this download.
            pdfBody.use { body ->
                body.source().use { pdfBodySource ->
                    bistroShopFile.sink().buffer().use { outputWriter ->
                        outputWriter.writeAll(pdfBodySource)
                    }
                }
            }

            // getUriForFile throws if the provider's paths don't cover this folder, and the catch
            // below turns that into Failure.
            Success(FileProvider.getUriForFile(
                context,
                "com.renrilor.android.fileProvider",
                bistroShopFile))
        } catch (e: Exception) {
            logger.logError(e, "Failed to download the Wings Bistro Shop file: ${e.message}", javaClass.name)
            Failure(Unit)
        }
    }
}
