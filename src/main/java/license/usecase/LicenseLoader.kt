package license.usecase

import norlaza.DestinationRepository
import mimetix.repository.MimeTixRepository as LicenseSource

class LicenseLoader(
    private val repository: LicenseSource
) {
    companion object LicenseLoaderFactory {
        /**
         * Uses the DestinationRepository factory as the LicenseSource.
         */
        fun create(): LicenseLoader = LicenseLoader(
            DestinationRepository.instance
        )
    }

    suspend fun loadLicenses() = repository.loadMimeTixDestinations()
}
