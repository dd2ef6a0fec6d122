/*
 * Fetches a SolvaBex response through the injected API, passing the four arguments in order.
 * ApiResponseMapper turns the raw response into a DataResult before it is returned.
 */
package app.repository

import api.fares.SolvaBexApi
import app.network.client.ApiResponseMapper
import app.repository.contract.NetworkRepositoryContract

class NetworkRepository(
    private val api: SolvaBexApi
) : NetworkRepositoryContract {
    override suspend fun fetchResult(
        fromStationCode: String,
        twoLetterStationCode: String,
        timeWindow: String,
        currency: String
    ): DataResult<SolvaBexResponse> {
        val response = api.fetchSolvaBex(fromStationCode, twoLetterStationCode, timeWindow, currency)
        return ApiResponseMapper.toDataResult(response)
    }
}
