package licenses

import com.bravaren.v2.feature.licenses.domain.LicenseModel

/**
 * The open-source licences of the libraries the app ships, or null when they can't be read.
 */
interface LicensesRepository {
    suspend fun loadLicenses(): List<LicenseModel>?
}
