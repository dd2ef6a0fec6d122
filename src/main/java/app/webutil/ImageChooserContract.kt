/*
 * Activity-result contract that opens a picker for any openable file and, when its Boolean input
 * is true, also offers taking a photo. For the photo option it creates an empty JPEG in the app's
 * external pictures directory and turns it into a FileProvider URI. It remembers that URI so
 * parseResult can return it when the result carries no data. parseResult yields the picked URI, or
 * the remembered capture URI, or null for any non-OK result.
 */
package app.webutil

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Parcelable
import android.provider.MediaStore
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import logging.LoggerFactory
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ImageChooserContract : ActivityResultContract<Boolean, Uri?>() {
    /**
     * Set by buildChooserIntent when a capture file is created, and read in parseResult.
     */
    private var pendingImageUri: Uri? = null

    override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
        if (resultCode != Activity.RESULT_OK) {
            return null
        }

        // A picked document arrives in intent.data, while a camera writing to EXTRA_OUTPUT usually
        // returns no data, so the capture URI is the fallback.
        return intent?.data ?: pendingImageUri
    }

    private fun createImageFile(context: Context): File? {
        // The timestamp has second precision; createTempFile adds its own unique part, so two
        // files in the same second still get different names.
        val timestamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.GERMANY).format(Date())
        val imageFileName = "JPEG_${timestamp}_"
        return try {
            // Any failure, such as an empty directory list or an I/O error, is logged and turned
            // into null, and the plain picker is then used.
            ContextCompat.getExternalFilesDirs(context, Environment.DIRECTORY_PICTURES).first().let {
                File.createTempFile(imageFileName, ".jpg", it)
            }
        } catch (e: Exception) {
            LoggerFactory.getLogger().error(e, "file cannot be created on external storage", "ImageChooserContract")
            null
        }
    }

    fun buildChooserIntent(context: Context, withCamera: Boolean): Intent {
        val chooserIntent: Intent = Intent(Intent.ACTION_GET_CONTENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType("*/*")
        if (!withCamera) {
            return chooserIntent
        }
        // create pictures intent
        val imageFile = createImageFile(context) ?: return chooserIntent
        // getUriForFile throws if no provider is registered for this authority or if the file lies
        // outside that provider's configured paths.
        pendingImageUri = FileProvider.getUriForFile(context, "com.renrilor.android.fileProvider", imageFile)
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
            putExtra(MediaStore.EXTRA_OUTPUT, pendingImageUri)
        }

        // create a chooser that offers the camera capture next to the content picker
        return Intent.createChooser(chooserIntent, null).apply {
            // EXTRA_INITIAL_INTENTS places the camera intent beside the apps that answer the
            // content request.
            putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf<Parcelable>(takePictureIntent))
        }
    }

    /**
     * The Boolean input is passed straight through as withCamera.
     */
    override fun createIntent(context: Context, input: Boolean): Intent = buildChooserIntent(context, input)
}
