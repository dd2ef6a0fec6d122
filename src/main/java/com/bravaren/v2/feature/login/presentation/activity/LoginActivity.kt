/*
 * Hosts the login navigation graph in one activity. It installs the app's fragment factory,
 * inflates the layout and starts the login graph, passing on any LoginError from the launching
 * intent as a start argument. The options menu and the up item are both handled by MenuHelper.
 */
package com.bravaren.v2.feature.login.presentation.activity

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.navigation.fragment.NavHostFragment
import binding.ActivityLoginBinding
import com.bravaren.v2.app.core.domain.model.LoginError
import com.renrilor.android.presentation.activity.BaseTrackingActivity
import app.fragment.AppFragmentFactory
import app.ui.helpers.MenuHelper
import resources.NavGraphIds
import app.resources.ViewIds

class LoginActivity : BaseTrackingActivity() {
    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        // The factory has to be set before super.onCreate, because that call can recreate saved
        // fragments, which would otherwise be built without it.
        supportFragmentManager.fragmentFactory = AppFragmentFactory()
        super.onCreate(savedInstanceState)
        val binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // This is null when the intent has no such extra, and the null is still put into the start
        // bundle.
        val loginError = intent.getParcelableExtra<LoginError>("showAutomaticLogoutNotice")

        // The layout must hold a NavHostFragment under this id, or the cast throws.
        val navController = (supportFragmentManager.findFragmentById(ViewIds.navHostFragment) as NavHostFragment).navController
        val graph = navController.navInflater.inflate(NavGraphIds.LOGIN)
        // The logout notice (if any) is handed on to the start destination of the login graph
        navController.setGraph(graph, Bundle().also {
            it.putParcelable("showAutomaticLogoutNotice", loginError)
        })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        MenuHelper.inflateMenu(this, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        MenuHelper.handleUpItem(this, item)
}
