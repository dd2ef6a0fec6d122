package app.ui.helpers

import android.text.Editable
import android.text.TextWatcher

/**
 * TextWatcher for callers that only react to onTextChanged, which subclasses implement.
 */
abstract class TextChangedListener : TextWatcher {
  override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    // Ignore.
  }

  override fun afterTextChanged(s: Editable?) {
    // Ignore.
  }
}
