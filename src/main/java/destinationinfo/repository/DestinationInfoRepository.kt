/*
 * Fetches destination info for a destination code from the remote API and turns the response into
 * domain models. The repository runs the API call inside the network call handler, passing the
 * current language code, the screen density qualifier and the code, then maps the result through
 * mapToDomainModel. A single shared repository is created lazily in the companion object. The
 * mapping replaces missing messages with an empty list, builds a large image URL from tlc, keeps
 * the source only when both its name and link exist, and copies each section with its bullet
 * points.
 */
package destinationinfo.repository

import app.account.model.Result2
import app.config.LanguageResolver
import app.content.BulletPointDomainModel
import app.content.DestinationInfoDomainModel
import app.content.FurtherDestinationDataDomainModel
import app.content.ImportantMessageDomainModel
import app.content.SectionDomainModel
import app.content.SourceDomainModel
import app.core.network.ErrorKind
import app.core.network.destinationImageUrl
import app.core.network.ImageSize
import com.bravaren.v2.app.core.network.NetworkCallHandler
import com.bravaren.v2.feature.destinationinfo.data.DestinationInfoConfigModel
import com.renrilor.android.network.ApiServiceHolder
import destinationinfo.service.DestinationInfoService
import norlaza.DestinationInfoApi
import norlaza.ImageResolutionProvider

class DestinationInfoRepository(
    private val networkCallHandler: NetworkCallHandler,
    private val api: DestinationInfoApi,
    private val localeProvider: LanguageResolver,
    private val imageResolutionProvider: ImageResolutionProvider,
) : DestinationInfoService {

    override suspend fun getDestinationInfo(tlc: String): Result2<DestinationInfoDomainModel, ErrorKind> =
        networkCallHandler.executeSafely("getDestinationInfo") {
            // The argument order is language code, density qualifier, then tlc; the API call runs
            // inside the handler's block, labelled "getDestinationInfo".
            api.fetchDestinationInfo(
                localeProvider.languageCode,
                imageResolutionProvider.getDensityQualifier(),
                tlc,
            )
        }.map { it.mapToDomainModel() }

    companion object {
        /**
         * Kotlin's lazy is synchronized by default, so concurrent first calls to getInstance still
         * build only one repository.
         */
        private val lazyInstance = lazy {
            DestinationInfoRepository(
                NetworkCallHandler.getInstance(),
                ApiServiceHolder.api.create(DestinationInfoApi::class.java),
                LanguageResolver(),
                ImageResolutionProvider.create(),
            )
        }

        fun getInstance(): DestinationInfoService = lazyInstance.value
    }
}

private fun DestinationInfoConfigModel.mapToDomainModel(): DestinationInfoDomainModel {
    // A null list of important messages becomes an empty list, so the domain model never holds
    // null here.
    val importantMessages = furtherDestinationData.importantMessages?.map { message ->
        ImportantMessageDomainModel(message.headline, message.message, message.link)
    } ?: emptyList()
    val imageUrl = destinationImageUrl(tlc, ImageSize.LARGE)
    val source = furtherDestinationData.source
    val sourceName = source?.getDisplayName()
    val sourceUrl = source?.getLink()
    // A source is only shown when both its name and its url are present
    val sourceModel = if (source != null && sourceName != null && sourceUrl != null) {
        SourceDomainModel(source.getTitle(), sourceName, sourceUrl)
    } else {
        null
    }
    val furtherData = FurtherDestinationDataDomainModel(
        furtherDestinationData.destinationDescription,
        importantMessages,
        furtherDestinationData.lastUpdate,
        imageUrl,
        furtherDestinationData.lastUpdateText,
        furtherDestinationData.legalText,
        sourceModel,
        furtherDestinationData.subline,
    )
    // Sections and their bullet points keep the order of the response.
    val sectionModels = sections.map { section ->
        SectionDomainModel(
            section.getAdditionalRemark(),
            section.getBulletPoints().map { point -> BulletPointDomainModel(point.remark, point.title) },
            section.getTitle(),
        )
    }
    // tlc is passed raw as well as inside the large-size URL built above.
    return DestinationInfoDomainModel(displayName, furtherData, sectionModels, tlc)
}
