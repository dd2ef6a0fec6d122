package app.boardingpass

import bi.s_2
import com.bravaren.v2.feature.lanlelor.data.model.BoardingPassGroupRequestModel
import com.bravaren.v2.feature.lanlelor.data.model.BoardingPassGroupsRequestModel
import com.bravaren.v2.feature.lanlelor.data.model.BoardingPassGroupsResponseModel
import com.bravaren.v2.feature.lanlelor.data.model.GoogleWalletRequestModel
import com.bravaren.v2.feature.lanlelor.data.model.GoogleWalletResponseModel
import di.a_2
import di.o_2
import di.t_2

/**
 * Both group endpoints take the culture code as a separate parameter beside the body and return
 * the same response model, so one mapping path can serve both.
 */
interface BoardingPassApi {

    @o_2("v1/boardingpassgroups")
    suspend fun postBoardingPassGroups(
        @t_2("cultureCode") cultureCode: String,
        @a_2 requestBody: BoardingPassGroupsRequestModel,
    ): s_2<BoardingPassGroupsResponseModel>

    /**
     * Singular path, unlike the one above; the request model differs but the response type is
     * shared.
     */
    @o_2("v1/boardingpassgroup")
    suspend fun postBoardingPassGroup(
        @t_2("cultureCode") cultureCode: String,
        @a_2 requestBody: BoardingPassGroupRequestModel,
    ): s_2<BoardingPassGroupsResponseModel>

    @o_2("v1/lanlelor/googlewallet")
    suspend fun postGoogleWallet(
        @a_2 requestBody: GoogleWalletRequestModel,
    ): s_2<GoogleWalletResponseModel>
}
