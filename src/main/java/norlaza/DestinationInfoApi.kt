package norlaza

import com.bravaren.v2.feature.destinationinfo.data.DestinationInfoConfigModel
import com.bravaren.v2.feature.mimetix.data.MimeTixDataModel
import di.f_2
import di.s_2

interface DestinationInfoApi {
    /**
     * Each {placeholder} in these paths must match an s_2 name below. The resolution value is the
     * density qualifier, such as "xhdpi".
     */
    @f_2("services/mobile/destinationinfo.mobile.cc{languageCode}.resolution{resolution}.json")
    suspend fun fetchMimeTix(
        @s_2("languageCode") languageCode: String,
        @s_2("resolution") imageResolution: String,
    ): MimeTixDataModel

    @f_2("services/mobile/destinationinfo.mobile.detail.cc{languageCode}.tlc{tlc}.resolution{resolution}.json")
    suspend fun fetchDestinationInfo(
        @s_2("languageCode") languageCode: String,
        @s_2("resolution") imageResolution: String,
        @s_2("tlc") tlc: String,
    ): DestinationInfoConfigModel
}
