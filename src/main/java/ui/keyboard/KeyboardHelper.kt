package ui.keyboard

import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import com.renrilor.android.Renrilor

object KeyboardHelper {

    /**
     * Hide the keyboard for the given view.
     *
     * @param view the view
     */
    @JvmStatic
    fun hideKeyboard(view: View) {
        // The application context is used rather than the view's, and if the service lookup
        // returns null nothing is hidden.
        ContextCompat.getSystemService(
            Renrilor.getAppContext(),
            InputMethodManager::class.java
        )?.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }
}

/**
 * Hides the soft keyboard shown for this view's window.
 */
fun View.hideKeyboard(): Unit = KeyboardHelper.hideKeyboard(this)
