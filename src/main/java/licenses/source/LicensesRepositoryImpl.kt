/*
 * Reads a bundled JSON asset of open-source licenses and parses it into a list of license models
 * on the injected dispatcher, which defaults to IO. The Moshi adapter is built once, on first
 * load, and reused. An I/O failure is logged and returned as null instead of being thrown.
 */
package licenses.source

import android.content.Context
import com.bravaren.v2.feature.licenses.domain.LicenseModel
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import licenses.LicensesRepository
import logging.Logger
import logging.LoggerFactory

class LicensesRepositoryImpl(
    private val applicationContext: Context,
    private val logger: Logger = LoggerFactory.defaultLogger(),
    private val dispatcher: CoroutineDispatcher = Dispatchers.IO
) : LicensesRepository {

    private val adapter by lazy {
        // The element type must be passed explicitly because the generic List argument is erased
        // at runtime.
        val type = Types.newParameterizedType(List::class.java, LicenseModel::class.java)
        Moshi.Builder().build().adapter<List<LicenseModel>>(type)
    }

    /**
     * Only IOException is caught; in that case the result is null.
     */
    override suspend fun loadLicenses(): List<LicenseModel>? = withContext(dispatcher) {
        try {
            val rawJson = applicationContext.assets.open(OPEN_SOURCE_LICENSES_FILE).bufferedReader().readText()
            adapter.fromJson(rawJson)
        } catch (exception: IOException) {
            logger.error(exception, DESCRIPTION, TAG)
            null
        }
    }

    companion object {
        private const val OPEN_SOURCE_LICENSES_FILE: String = "open_source_licenses.json"
        private const val DESCRIPTION: String = "licenses list can't be parsed"
        private const val TAG: String = "LicensesFacade"
    }
}
