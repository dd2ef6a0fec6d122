package app.di

import android.content.Context
import androidx.fragment.app.Fragment
import com.renrilor.android.Renrilor

/**
 * Hands out the application's dependency container ([Renrilor.component]) to code that holds a
 * context or a fragment.
 */
object FragmentComponentAccess {

    @JvmStatic
    fun get(applicationScope: Context): AppDependencies =
        (applicationScope.applicationContext as Renrilor).component

    @JvmStatic
    fun get(fragment: Fragment): AppDependencies = get(fragment.requireContext())

    @JvmStatic
    fun from(fragment: Fragment): AppDependencies = get(fragment)
}
