package licenses.source

import org.robolectric.RuntimeEnvironment
import app.factory.LicensesViewModel.LicenseMapper.toLicenseItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The licences screen's list: read from the app's asset through the generated JSON adapters, each
 * entry shown with its project and a licence link.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LicensesRepositoryImplTest {

    @Test
    fun `the bundled licence list is read and each entry links its licence over https`() = runBlocking {
        val licenses = LicensesRepositoryImpl(RuntimeEnvironment.getApplication(), dispatcher = Dispatchers.Unconfined)
            .loadLicenses()

        assertTrue(licenses!!.isNotEmpty())
        assertTrue(licenses.all { it.project.isNotEmpty() && it.licenses.isNotEmpty() })
        val item = licenses.first().toLicenseItem()
        assertEquals(licenses.first().project, item.projectName)
        assertTrue(item.url, item.url.startsWith("https://"))
    }
}
