/*
 * Hosts the privacy toggle screen: it sets up the toolbar, gets the view model through its
 * factory, inflates the view binder from a view stub and wires the privacy policy link. Three
 * observers then each map the view model's shared state stream to one field and push it into the
 * matching view setter. Options menu creation and item handling are handed to MenuHandler.
 */
package com.bravaren.v2.feature.privacy

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.bravaren.v2.feature.privacy.view.PrivacyToggleViewBinder
import com.bravaren.v2.feature.privacy.viewmodel.PrivacyToggleViewModel
import com.bravaren.v2.feature.privacy.viewmodel.PrivacyToggleViewModelFactory
import com.bravaren.v2.feature.privacy.viewmodel.PrivacyToggleViewModelImpl
import com.renrilor.android.R
import com.renrilor.android.ViewIds
import app.livedata.mapNotNull
import common.menu.MenuHandler

class PrivacyToggleActivity : AppCompatActivity(R.layout.activity_privacy_toggle) {

    private lateinit var viewModel: PrivacyToggleViewModel
    private lateinit var view: PrivacyToggleViewBinder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(findViewById(ViewIds.privacyToggleToolbar))

        val factory = PrivacyToggleViewModelFactory().create()
        // Scoping the provider to this activity keeps the same view model instance across
        // configuration changes; the Impl class is requested but held through the interface type.
        viewModel = ViewModelProvider(this, factory).get(PrivacyToggleViewModelImpl::class.java)
        // The binder takes the view model, so this must run after the view model is assigned.
        view = PrivacyToggleViewBinder.inflate(this.findViewById(ViewIds.privacyToggleViewStub), viewModel)

        // Must follow the binder assignment, since reading the lateinit view earlier throws
        // UninitializedPropertyAccessException.
        setupPrivacyPolicyLink()

        // The privacy, marketing and notification fields are observed independently, so each
        // change in state reaches every setter whose field mapNotNull lets through.
        viewModel
            .state()
            .mapNotNull { it.privacyAccepted }
            .observe(this, Observer { view.setPrivacyAccepted(it) })

        viewModel
                .state()
                .mapNotNull { it.marketingEnabled }
                .observe(this, Observer { view.setMarketingEnabled(it) })

        viewModel
                .state()
                .mapNotNull { it.notificationEnabled }
                .observe(this, Observer { view.setNotificationEnabled(it) })
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        MenuHandler.createOptionsMenu(this, menu)
        // Returning true lets the framework show the menu.
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = MenuHandler.selectOptionsItem(this, item)

    private fun setupPrivacyPolicyLink() {
        view.bindPrivacyPolicyLink(this,
                getText(R.string.profile_dataprotection_description_privacypolicy),
                getString(R.string.profile_dataprotection_privacypolicy_labellink),
                getString(R.string.profile_dataprotection_linkout_privacypolicy))
    }
}
