package license.usecase

import norlaza.DestinationRepository
import license.data.LicenseSource

class LicenseLoader(
    private val repository: LicenseSource
) {
    companion object LicenseLoaderFactory {
        /**
         * Uses the DestinationRepository factory as the LicenseSource.
         */
        fun create(): LicenseLoader = LicenseLoader(
            DestinationRepository.RepositoryFactory.create()
        )
    }

    suspend fun loadLicenses() = repository.loadLicenses()
}
