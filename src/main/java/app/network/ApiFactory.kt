/*
 * Creates API clients: ImportantMessageApiImpl over Api.aemApi() with HtmlDecoderImpl, and the
 * trips API from MyTripsApiBuilder.
 */
package app.network

import app.importantmessage.AemDataSource
import app.importantmessage.HtmlDecoderImpl
import app.importantmessage.ImportantMessageApiImpl
import app.mytrips.MyTripsApi
import com.bravaren.v2.app.core.network.MyTripsApiBuilder
import com.renrilor.android.network.Api

object ApiFactory {

    fun createImportantMessageApi(): AemDataSource = ImportantMessageApiImpl(
        aemApi = Api.aemApi(),
        htmlDecoder = HtmlDecoderImpl
    )

    /**
     * JvmStatic lets Java callers write ApiFactory.createMyTripsApi() without INSTANCE.
     */
    @JvmStatic
    fun createMyTripsApi(): MyTripsApi = MyTripsApiBuilder.getApi()
}
