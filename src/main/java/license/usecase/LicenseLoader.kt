/*
 * Loads MimeTix destinations through an injected MimeTixRepository; create wires in
 * DestinationRepository.instance.
 */
package license.usecase

import norlaza.DestinationRepository
import mimetix.repository.MimeTixRepository

class LicenseLoader(
    private val repository: MimeTixRepository
) {
    companion object LicenseLoaderFactory {
        /**
         * Uses the DestinationRepository factory as the MimeTixRepository.
         */
        fun create(): LicenseLoader = LicenseLoader(
            DestinationRepository.instance
        )
    }

    /**
     * Suspends, so it must be called from a coroutine; the repository's result is passed through
     * unchanged.
     */
    suspend fun loadMimeTixDestinations() = repository.loadMimeTixDestinations()
}
