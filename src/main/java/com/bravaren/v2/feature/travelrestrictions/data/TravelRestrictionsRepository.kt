/*
 * Fetches the travel restrictions through TravelRestrictionsApi and runs the call inside
 * NetworkCallHandler.executeSafely under the name "getTravelRestrictions", so the caller receives
 * a Result2 holding either the data model or an ErrorKind; the companion create wires in the
 * default handler, API, language resolver and density provider.
 */
package com.bravaren.v2.feature.travelrestrictions.data

import app.account.model.Result2
import app.config.LanguageResolver
import app.core.network.ErrorKind
import com.bravaren.v2.app.core.network.NetworkCallHandler
import com.renrilor.android.network.ApiServiceHolder
import norlaza.ImageResolutionProvider

class TravelRestrictionsRepository(
    private val networkCallHandler: NetworkCallHandler,
    private val api: TravelRestrictionsApi,
    private val localeProvider: LanguageResolver,
    private val imageResolutionProvider: ImageResolutionProvider,
) {
    /**
     * Language and density are read on every call, so a changed language is used on the next load.
     */
    suspend fun loadTravelRestrictions(): Result2<TravelRestrictionsDataModel, ErrorKind> =
        networkCallHandler.executeSafely("getTravelRestrictions") {
            // With language code "de" and qualifier "hdpi" the path becomes
            // services/mobile/travelrestrictions.mobile.ccde.resolutionhdpi.json.
            api.fetchTravelRestrictions(
                languageCode = localeProvider.languageCode,
                imageResolution = imageResolutionProvider.getDensityQualifier(),
            )
        }

    companion object {
        fun create() = TravelRestrictionsRepository(
            networkCallHandler = NetworkCallHandler.create(),
            api = ApiServiceHolder.api.create(TravelRestrictionsApi::class.java),
            localeProvider = LanguageResolver(),
            imageResolutionProvider = ImageResolutionProvider.create(),
        )
    }
}
