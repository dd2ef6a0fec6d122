/*
 * Shared menu handling for activities: it inflates the main menu and turns the home item into a
 * back action that finishes the activity.
 */
package app.ui.helpers

import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import app.resources.MenuIds
import app.resources.ViewIds

object MenuHelper {
  fun inflateMenu(activity: AppCompatActivity, menu: Menu) {
    activity.menuInflater.inflate(MenuIds.MAIN, menu)
  }

  /**
   * Returns true only for the home item, so callers can pass other items on to further handling.
   */
  fun handleUpItem(activity: AppCompatActivity, item: MenuItem): Boolean {
    return if (item.itemId == ViewIds.ACTION_HOME) {
      activity.finish()
      true
    } else {
      false
    }
  }
}
