/*
 * Loads destination info for a slug through a DestinationInfoService, and create() supplies the
 * one from DestinationInfoRepository.getInstance().
 */
package app.repo

import destinationinfo.repository.DestinationInfoRepository
import destinationinfo.service.DestinationInfoService

class PageUseCase(
    private val repo: DestinationInfoService,
) {
    companion object {
        fun create(): PageUseCase = PageUseCase(repo = DestinationInfoRepository.getInstance())
    }

    /**
     * Passes the slug straight to the service and returns its result without mapping.
     */
    suspend fun loadPage(slug: String) = repo.getDestinationInfo(slug)
}
