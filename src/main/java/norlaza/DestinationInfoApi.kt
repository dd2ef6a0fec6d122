package norlaza

import com.bravaren.v2.feature.destinationinfo.data.DestinationInfoConfigModel
import com.bravaren.v2.feature.mimetix.data.MimeTixDataModel
import retrofit2.http.GET
import retrofit2.http.Path

interface DestinationInfoApi {
    /**
     * Each {placeholder} in these paths must match a @Path name below. The resolution value is the
     * density qualifier, such as "xhdpi".
     */
    @GET("services/mobile/destinationinfo.mobile.cc{languageCode}.resolution{resolution}.json")
    suspend fun fetchMimeTix(
        @Path("languageCode") languageCode: String,
        @Path("resolution") imageResolution: String,
    ): MimeTixDataModel

    @GET("services/mobile/destinationinfo.mobile.detail.cc{languageCode}.tlc{tlc}.resolution{resolution}.json")
    suspend fun fetchDestinationInfo(
        @Path("languageCode") languageCode: String,
        @Path("resolution") imageResolution: String,
        @Path("tlc") tlc: String,
    ): DestinationInfoConfigModel
}
