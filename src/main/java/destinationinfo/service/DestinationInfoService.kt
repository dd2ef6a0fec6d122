package destinationinfo.service

import app.account.model.Result2
import app.content.DestinationInfoDomainModel
import app.core.network.ErrorKind

/**
 * Gives the information page of one destination, by its airport code.
 */
interface DestinationInfoService {
    suspend fun getDestinationInfo(tlc: String): Result2<DestinationInfoDomainModel, ErrorKind>
}
