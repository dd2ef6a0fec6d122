package pages

import android.os.Bundle
import androidx.fragment.app.Fragment

/**
 * A page that FragmentRouter.showSheet opens in a sheet: the fragment that shows it and its
 * arguments.
 */
data class PageModel(val fragmentClass: Class<out Fragment>, val arguments: Bundle?)
