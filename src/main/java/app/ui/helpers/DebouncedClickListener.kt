/*
 * Runs a click callback only when at least debounceMillis have passed since the last accepted
 * click, storing that time in the holder. One holder passed to several listeners makes them
 * debounce together.
 */
package app.ui.helpers

import android.view.View
import java.util.Calendar

class DebouncedClickListener(
  private val debounceMillis: Long = 1000L,
  private var lastClickedTimeHolder: ClickTimeHolder = ClickTimeHolder(0),
  private val onClick: (View?) -> Unit = {},
) : View.OnClickListener {

  constructor(onClickListener: View.OnClickListener) : this(onClick = onClickListener::onClick)

  override fun onClick(view: View?) {
    val now = Calendar.getInstance().timeInMillis
    // The check compares against the last accepted click, not the last attempt. With 1000 ms,
    // after a click at t=1000, one at t=1500 is dropped (2000 > 1500) and one at t=2000 passes.
    if (lastClickedTimeHolder.lastClickedTime + debounceMillis <= now) {
      lastClickedTimeHolder.lastClickedTime = now
      onClick.invoke(view)
    }
  }
}
