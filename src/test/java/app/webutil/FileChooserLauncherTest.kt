package app.webutil

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.webkit.ValueCallback
import androidx.activity.ComponentActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * File upload in the web views: the page's file input goes through FileChooserLauncher as the web
 * view's chrome client hands it on (camera permission first, then the chooser), and the chosen file
 * goes back to the page's callback.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FileChooserLauncherTest {

    private class PageCallback : ValueCallback<Array<Uri>> {
        val answers = mutableListOf<Array<Uri>?>()
        override fun onReceiveValue(value: Array<Uri>?) {
            answers += value
        }
    }

    private val controller = Robolectric.buildActivity(ComponentActivity::class.java)
    private val activity: ComponentActivity = controller.get()
    private val launcher = FileChooserLauncher(activity).also {
        activity.lifecycle.addObserver(it)
        controller.create().start().resume()
    }

    /** Answers the camera permission request as the user would, and returns the chooser started. */
    private fun answerCamera(result: Int): Intent {
        val request = shadowOf(activity).lastRequestedPermission
        assertArrayEquals(arrayOf(android.Manifest.permission.CAMERA), request.requestedPermissions)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(result))
        return shadowOf(activity).nextStartedActivityForResult.intent
    }

    @Test
    fun chosenFileReachesThePageWithoutCameraWhenPermissionIsRefused() {
        val page = PageCallback()

        assertTrue(launcher.startFileChooser(page))
        val chooser = answerCamera(PackageManager.PERMISSION_DENIED)

        // Refused camera: only the content picker, for any file type.
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.action)
        assertEquals("*/*", chooser.type)
        assertTrue(chooser.hasCategory(Intent.CATEGORY_OPENABLE))

        val file = Uri.parse("content://documents/passport.pdf")
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, Intent().setData(file))
        assertEquals(1, page.answers.size)
        assertArrayEquals(arrayOf(file), page.answers[0])
    }

    @Test
    fun cancelledChooserAndReplacedRequestAnswerThePageWithNull() {
        val first = PageCallback()
        val second = PageCallback()

        launcher.startFileChooser(first)
        // A second file input before the first was answered: the first page callback gets null.
        launcher.startFileChooser(second)
        assertEquals(listOf<Array<Uri>?>(null), first.answers)

        val chooser = answerCamera(PackageManager.PERMISSION_DENIED)
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, null)
        assertEquals(1, second.answers.size)
        assertNull(second.answers[0])
        assertEquals(1, first.answers.size)
    }

    @Test
    fun grantedCameraOffersTheCaptureAndReturnsThePreparedPicture() {
        val page = PageCallback()
        launcher.startFileChooser(page)
        val chooser = answerCamera(PackageManager.PERMISSION_GRANTED)

        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val capture = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!!.single() as Intent
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
        @Suppress("DEPRECATION")
        val picture = capture.getParcelableExtra<Uri>(android.provider.MediaStore.EXTRA_OUTPUT)!!
        assertEquals("com.renrilor.android.fileProvider", picture.authority)

        // The camera answers OK without data: the prepared picture goes to the page.
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null)
        assertArrayEquals(arrayOf(picture), page.answers.single())
    }
}
