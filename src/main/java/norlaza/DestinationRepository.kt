/*
 * Loads the destination list for the current language code and the device's density qualifier
 * through DestinationInfoApi, running the request inside NetworkCallHandler.executeSafely, and
 * turns the call's result into the MimeTix domain type. Mapper keeps the header image and legal
 * text and builds each destination's overview image URL from its tlc at medium size.
 */
package norlaza

import app.account.model.Result2
import app.config.LanguageResolver
import app.core.network.destinationImageUrl
import app.core.network.ErrorKind
import app.core.network.ImageSize
import com.bravaren.v2.app.core.network.NetworkCallHandler
import com.bravaren.v2.feature.mimetix.data.MimeTixDataModel
import com.renrilor.android.network.ApiServiceHolder
import mimetix.MimeTix
import mimetix.MimeTixDestination
import mimetix.repository.MimeTixRepository

class DestinationRepository(
    private val networkCallHandler: NetworkCallHandler,
    private val api: DestinationInfoApi,
    private val localeProvider: LanguageResolver,
    private val imageResolutionProvider: ImageResolutionProvider,
) : MimeTixRepository {

    /**
     * Load the mimetix destinations
     */
    override suspend fun loadMimeTixDestinations(): Result2<MimeTix, ErrorKind> {
        // The language code and density qualifier are read inside the lambda on each call, so a
        // change to either applies to the next load.
        val result = networkCallHandler.executeSafely("getMimeTixDestinations") {
            api.fetchMimeTix(
                languageCode = localeProvider.languageCode,
                imageResolution = imageResolutionProvider.getDensityQualifier(),
            )
        }
        return result.map(Mapper::map)
    }

    private object Mapper {
        /**
         * Destinations are reordered by tlc string, so server order is discarded; for example,
         * "ZRH" then "BCN" become "BCN", "ZRH".
         */
        fun map(result: MimeTixDataModel) =
            MimeTix(
                destinations = result.destinations.map { item ->
                    MimeTixDestination(
                        displayName = item.displayName,
                        tlc = item.tlc,
                        subline = item.furtherDestinationData.subline,
                        overviewImage = destinationImageUrl(
                            airportTlc = item.tlc,
                            imageSize = ImageSize.MEDIUM
                        ),
                    )
                }.sortedBy { item -> item.tlc },
                headerImage = result.headerImage,
                legalText = result.legalText,
            )
    }

    companion object {
        /**
         * Built on first access with Kotlin's default synchronized lazy, then the same repository
         * is returned every time.
         */
        val instance: MimeTixRepository by lazy {
            DestinationRepository(
                networkCallHandler = NetworkCallHandler.create(),
                api = ApiServiceHolder.api.create(DestinationInfoApi::class.java),
                localeProvider = LanguageResolver(),
                imageResolutionProvider = ImageResolutionProvider.create(),
            )
        }
    }
}
