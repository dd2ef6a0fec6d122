/*
 * Declares the Retrofit endpoints for boarding passes: two POST calls that fetch boarding pass
 * groups with a culture code as a query parameter, and one that posts a Google Wallet request.
 * Each suspends and returns the raw Response, so callers must check the status and body
 * themselves.
 */
package app.boardingpass

import retrofit2.Response
import com.bravaren.v2.feature.lanlelor.data.model.BoardingPassGroupRequestModel
import com.bravaren.v2.feature.lanlelor.data.model.BoardingPassGroupsRequestModel
import com.bravaren.v2.feature.lanlelor.data.model.BoardingPassGroupsResponseModel
import com.bravaren.v2.feature.lanlelor.data.model.GoogleWalletRequestModel
import com.bravaren.v2.feature.lanlelor.data.model.GoogleWalletResponseModel
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

interface BoardingPassApi {

    @POST("v1/boardingpassgroups")
    suspend fun postBoardingPassGroups(
        @Query("cultureCode") cultureCode: String,
        @Body requestBody: BoardingPassGroupsRequestModel,
    ): Response<BoardingPassGroupsResponseModel>

    @POST("v1/boardingpassgroup")
    suspend fun postBoardingPassGroup(
        @Query("cultureCode") cultureCode: String,
        @Body requestBody: BoardingPassGroupRequestModel,
    ): Response<BoardingPassGroupsResponseModel>

    /**
     * Unlike the two group calls, this one sends no cultureCode.
     */
    @POST("v1/lanlelor/googlewallet")
    suspend fun postGoogleWallet(
        @Body requestBody: GoogleWalletRequestModel,
    ): Response<GoogleWalletResponseModel>
}
