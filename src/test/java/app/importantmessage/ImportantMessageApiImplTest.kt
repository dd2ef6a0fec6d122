/*
 * Runs ImportantMessageApiImpl against a fake source that answers only the English message list,
 * with HtmlDecoderImpl turning the HTML headline and description into text. fetch fixes the
 * default locale to UK and blocks on the suspend call. One test checks how a successful list maps
 * to fields. The other checks that one bad entry, or an HTTP error, makes the result a Failure.
 */
package app.importantmessage

import app.account.model.Failure
import app.account.model.Success
import com.bravaren.v2.app.core.domain.model.FlightDirection
import com.renrilor.android.network.AemApi
import com.renrilor.android.network.AemApi.IndividualImportantMessageResponse
import importantmessage.ImportantMessage
import java.time.LocalDateTime
import java.util.Locale
import kotlinx.coroutines.runBlocking
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Response

/**
 * The AEM important messages as the app keeps them: importance, station filter, direction and
 * plain text, and which answers fail the whole fetch.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ImportantMessageApiImplTest {
    /**
     * Every endpoint except the English messages throws when called, so a successful fetch under
     * the UK locale means the English list was read.
     */
    private class FakeAem(private val en: Response<List<IndividualImportantMessageResponse>>) : AemApi {
        override suspend fun login(requestModel: AemApi.AemLoginRequestBody) = error("not used")
        override suspend fun createSession(requestModel: AemApi.AemCreateSessionRequestBody) = error("not used")
        override suspend fun getGeneralConfig(language: String) = error("not used")
        override suspend fun getImportantMessagesDe() = error("not used")
        override suspend fun getImportantMessagesEn() = en
    }

    private val date = LocalDateTime.of(2030, 5, 1, 6, 0)

    /**
     * The filter comes before the identifier in this helper but is passed after it to the
     * response; the headline and description are HTML.
     */
    private fun message(id: String, importance: String, filter: String?, identifier: String?) =
        IndividualImportantMessageResponse(id, importance, identifier, filter, "<b>Strike</b> at HAM", date, "info", "<p>Allow two hours.</p>")

    private fun fetch(response: Response<List<IndividualImportantMessageResponse>>) = runBlocking {
        // The default locale is process-wide and stays set after the test.
        Locale.setDefault(Locale.UK)
        ImportantMessageApiImpl(FakeAem(response), HtmlDecoderImpl).getImportantMessages()
    }

    @Test
    fun `messages keep their importance, stations and direction as plain text`() {
        // Importance "2" maps to HIGH and "1" to LOW. "HAM, ,PMI" splits into HAM and PMI, with
        // the blank entry dropped. "departure" maps to OUTBOUND and "other" to no direction. A
        // null filter gives an empty list.
        val result = fetch(Response.success(listOf(message("1", "2", "HAM, ,PMI", "departure"), message("4", "1", null, "other"))))

        val (strike, news) = (result as Success<List<ImportantMessage>>).value
        assertEquals(ImportantMessage.Importance.HIGH, strike.importance)
        assertEquals(listOf("HAM", "PMI"), strike.filterStations)
        assertEquals(FlightDirection.OUTBOUND, strike.filterFlightDirection)
        assertEquals("Strike at HAM", strike.headline)
        assertEquals("Allow two hours.", strike.description.trim())
        assertEquals(1, strike.index)
        assertFalse(strike.read)
        assertEquals(ImportantMessage.Importance.LOW, news.importance)
        assertTrue(news.filterStations.isEmpty())
        assertEquals(null, news.filterFlightDirection)
    }

    @Test
    fun `an unknown importance or a failed answer fails the fetch`() {
        // The second message's importance "9" is unknown, and it fails the whole list although the
        // first message is valid.
        assertTrue(fetch(Response.success(listOf(message("1", "2", null, null), message("2", "9", null, null)))) is Failure)
        assertTrue(fetch(Response.error(503, "".toResponseBody())) is Failure)
    }
}
