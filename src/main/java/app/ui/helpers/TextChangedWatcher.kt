/*
 * Adapts TextWatcher to one callback that receives the whole current text on every change, while
 * the before and after hooks do nothing.
 */
package app.ui.helpers

import android.text.Editable
import android.text.TextWatcher

class TextChangedWatcher(private val onTextChanged: (String) -> Unit) : TextWatcher {
  override fun afterTextChanged(s: Editable?) {
    // Ignore.
  }

  override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    // Ignore.
  }

  override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    // A null sequence is sent as an empty string, so the callback never receives null.
    onTextChanged.invoke(s?.toString().orEmpty())
  }
}
