/*
 * Serves a WebView file-chooser request by first asking for the camera permission and then opening
 * an image chooser. startFileChooser stores the WebView callback and requests CAMERA. Whether or
 * not the permission is granted, the result is passed on as the chooser's camera flag. The picked
 * or captured URI is handed back to the stored callback, which is then cleared. The launchers are
 * registered on ON_CREATE and unregistered on ON_DESTROY, so the object must observe the owner's
 * lifecycle before startFileChooser is called.
 */
package app.webutil

import android.Manifest
import android.net.Uri
import android.webkit.ValueCallback
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCaller
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class FileChooserLauncher(private val caller: ActivityResultCaller) : LifecycleObserver, ActivityResultCaller by caller {
    private lateinit var imageChooserLauncher: ActivityResultLauncher<Boolean>
    private lateinit var requestPermissionLauncher: ActivityResultLauncher<String>
    /**
     * Holds at most one pending WebView callback, which is answered exactly once through
     * onImageChosen or replaced by a new request.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null

    private class PermissionCallbackAdapter(private val launcher: ActivityResultLauncher<Boolean>) : ActivityResultCallback<Boolean> {

        override fun onActivityResult(result: Boolean) {
            onPermissionResult(result)
        }

        fun onPermissionResult(isGranted: Boolean) {
            // The permission outcome becomes the withCamera input, so the capture option is
            // offered only when CAMERA was granted.
            launcher.launch(isGranted)
        }
    }

    private fun onImageChosen(uri: Uri?) {
        if (uri == null) {
            // Passing null tells the WebView the chooser was cancelled, so it can accept later
            // file requests.
            filePathCallback?.onReceiveValue(null)
        } else {
            filePathCallback?.onReceiveValue(arrayOf(uri))
        }
        // Cleared so a second result cannot be delivered to a callback that was already answered.
        filePathCallback = null
    }

    fun startFileChooser(filePathCallback: ValueCallback<Array<Uri>>): Boolean {
        // An earlier request that is still open is answered with null before being replaced, so
        // the WebView is not left waiting.
        this.filePathCallback?.onReceiveValue(null)
        this.filePathCallback = filePathCallback
        requestPermissionLauncher.launch(Manifest.permission.CAMERA)
        return true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun registerActivityResultLaunchers() {
        // This launcher is registered first because the permission adapter below needs the
        // finished launcher. Registering at ON_CREATE keeps both registrations ahead of the owner
        // reaching STARTED, as the result API requires.
        imageChooserLauncher = registerForActivityResult(ImageChooserContract()) { onImageChosen(it) }
        requestPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
            PermissionCallbackAdapter(imageChooserLauncher)
        )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun removeActivityResults() {
        requestPermissionLauncher.unregister()
        imageChooserLauncher.unregister()
    }
}
