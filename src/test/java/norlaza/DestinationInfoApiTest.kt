package norlaza

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import retrofit2.HttpException

/**
 * The destination guide's two requests, read through the app's generated adapters from the
 * stand-in server: the guide with its destinations, and one destination's page.
 */
class DestinationInfoApiTest {

    @Test
    fun `the guide and a destination's page come with their texts, sections and source`() = runBlocking {
        val api = destinationInfoApi(StandInServer.ensureRunning())

        val guide = api.fetchMimeTix(languageCode = "en", imageResolution = "xhdpi")
        assertTrue(guide.legalText.isNotBlank())
        assertTrue(guide.headerImage!!.startsWith("http"))
        // first throws if the guide has no PMI entry, which fails the test.
        val palma = guide.destinations.first { it.tlc == "PMI" }
        assertTrue(palma.displayName.isNotBlank() && palma.furtherDestinationData.subline.isNotBlank())

        val page = api.fetchDestinationInfo(languageCode = "de", imageResolution = "xhdpi", tlc = "PMI")
        assertEquals("PMI", page.tlc)
        assertTrue(page.sections.isNotEmpty())
        assertTrue(page.sections.flatMap { it.getBulletPoints() }.isNotEmpty())
        val further = page.furtherDestinationData
        // Each message has the headline, text and link the adapter requires.
        assertTrue(further.importantMessages!!.all { it.headline.isNotBlank() && it.message.isNotBlank() && it.link.startsWith("http") })
        assertTrue(further.source!!.getLink()!!.endsWith("/info.html"))
        // The German page differs from the English one.
        val english = api.fetchDestinationInfo(languageCode = "en", imageResolution = "xhdpi", tlc = "PMI")
        assertTrue(english.furtherDestinationData.legalText != further.legalText)
    }

    @Test
    fun `a destination without a page is a not-found error, and a page without messages or source reads as none`() = runBlocking {
        val api = destinationInfoApi(StandInServer.ensureRunning())
        // Retrofit raises an HttpException for a non-2xx status, and runCatching keeps it so that
        // its code can be checked.
        val error = runCatching { api.fetchDestinationInfo("en", "xhdpi", "XXX") }.exceptionOrNull()
        assertEquals(404, (error as HttpException).code())

        val page = api.fetchDestinationInfo("en", "xhdpi", "BCN")
        // The absent parts read as null, not as empty values.
        assertNull(page.furtherDestinationData.source)
        assertNull(page.furtherDestinationData.importantMessages)
    }
}
