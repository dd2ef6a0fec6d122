/*
 * Runs the registration screen: it owns a RegisterViewModel whose state feeds a view built by
 * ViewFactory, and implements RegisterView so that view's callbacks arrive here. Field changes go
 * to the tracker and are saved through the interactor in viewModelScope coroutines, with first and
 * last name saves chained so each waits for the previous one. The use case, tracker and interactor
 * are created lazily, and the tracker and interactor take the view model, so they must not be
 * reached before onCreate assigns viewModel. Registration runs through useCase.execute.
 */
package com.bravaren.v2.feature.register.presentation.activity

import android.app.Activity
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.core.common.navigation.NavigationIntents
import app.core.modules.base.di.RegisterModule
import app.core.modules.base.navigation.Navigator
import app.core.modules.base.ui.toolbar.menu.OptionsMenuHelper
import app.core.modules.feature.register.domain.model.RegisterAccount
import app.core.modules.feature.register.domain.model.Salutation
import app.core.modules.feature.register.domain.usecase.RegisterInteractor
import app.core.modules.feature.register.domain.usecase.RegisterTracker
import app.core.modules.feature.register.domain.usecase.RegisterUseCase
import app.core.modules.feature.register.presentation.factory.ViewFactory
import app.core.modules.feature.register.presentation.view.RegisterView
import app.core.modules.feature.register.presentation.viewmodel.RegisterViewModel
import com.renrilor.android.R
import com.google.android.material.appbar.AppBarLayout
import kotlinx.android.synthetic.main.activity_register.*
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.x0

class RegisterActivity : AppCompatActivity(R.layout.activity_register),
    AppBarLayout.OnOffsetChangedListener, RegisterView {


    /**
     * Assigned in onCreate; the lazy tracker and interactor read it on first access, so reaching
     * them earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: RegisterViewModel
    private val useCase: RegisterUseCase by lazy {
        RegisterModule.provideRegisterUseCase()
    }
    private val tracker: RegisterTracker by lazy {
        RegisterModule.provideRegisterTracker(viewModel)
    }
    private val interactor: RegisterInteractor by lazy {
        RegisterModule.provideRegisterInteractor(viewModel)
    }
    /**
     * Holds the most recently launched save per name field; each new save joins the previous one
     * first, so writes complete in typing order and the last value typed is the one stored.
     */
    private var firstNameSaveJob: Job? = null
    private var lastNameSaveJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSupportActionBar(toolbar)
        appBarLayout.addOnOffsetChangedListener(this)
        // A ViewModelProvider scoped to this activity returns the same instance across
        // configuration changes, so work in its scope survives rotation.
        viewModel = ViewModelProvider(this).get(RegisterViewModel::class.java)
        // The factory builds the view into the stub with this activity as its callback target, and
        // that view observes state only while the activity's lifecycle is active.
        viewModel.state.observe(
            this,
            ViewFactory.create(findViewById(R.id.registerViewStub), this)
        )

        // Restores stored input only after the view model and its observer are in place.
        viewModel.viewModelScope.launch { interactor.loadStoredInput() }
    }

    private fun persistFirstName(firstName: String) {
        // Captures the old job before replacing it: typing "A" then "An" launches two jobs, and
        // the "An" save waits for the "A" save to end.
        val previous = firstNameSaveJob
        firstNameSaveJob = viewModel.viewModelScope.launch(x0.b()) {
            previous?.join()
            interactor.saveFirstName(firstName)
        }
    }

    private fun persistEmail(email: String) {
        // Unlike the name saves, email saves are not chained and happen only on submit, not on
        // every change.
        viewModel.viewModelScope.launch(x0.b()) { interactor.saveEmail(email) }
    }

    private fun persistLastName(lastName: String) {
        val previous = lastNameSaveJob
        lastNameSaveJob = viewModel.viewModelScope.launch(x0.b()) {
            previous?.join()
            interactor.saveLastName(lastName)
        }
    }

    private fun persistGender(gender: String) {
        viewModel.viewModelScope.launch(x0.b()) {
            // Gender arrives as displayed text, so it is matched against the localized female
            // label; any other text, empty included, maps to MR.
            val femaleGenderString = resources.getString(R.string.module_nameswitch_female_registration)
            interactor.saveSalutation(
                if (gender.contentEquals(femaleGenderString)) Salutation.MRS else Salutation.MR
            )
        }
    }

    override fun finishWithResult() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun navigateToLogin() {
        // Finishes even when no intent is returned for the destination.
        Navigator.intentFor(R.id.nav_login)?.let { startActivity(it) }
        finish()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        OptionsMenuHelper.createOptionsMenu(this, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return OptionsMenuHelper.onItemSelected(this, item)
    }

    override fun openBoomerangClub() {
        NavigationIntents.forDestination(R.id.nav_boomerang_club)?.let { startActivity(it) }
    }

    // Fades the subtitle out while the app bar collapses.
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        appBarLayout?.let {
            // Collapse ratio: an offset of -60 with a range of 120 gives 0.5, so the subtitle
            // alpha becomes 0.5; fully collapsed gives 0.
            val progress = Math.abs(verticalOffset).toFloat() / appBarLayout.totalScrollRange

            toolbarSubtitle.alpha = 1 - progress
        }
    }

    override fun onEmailChanged(email: String) {
        tracker.trackEmailChanged(email)
    }

    override fun onFirstNameChanged(firstName: String) {
        persistFirstName(firstName)
        tracker.trackFirstName(firstName)
    }

    override fun onEmailSubmitted(email: String) {
        persistEmail(email)
        tracker.trackEmailSubmitted(email)
    }

    override fun onGenderChanged(gender: String) {
        persistGender(gender)
        val femaleGenderString = resources.getString(R.string.module_nameswitch_female_registration)
        // Updates the view model immediately, while persistGender stores the same mapping in the
        // background.
        viewModel.updateSalutation(
            if (gender.contentEquals(femaleGenderString)) {
                Salutation.MRS
            } else {
                Salutation.MR
            }
        )
    }

    override fun setNewsletterOptIn(optIn: Boolean) {
        viewModel.updateNewsletterOptIn(optIn)
    }

    override fun setTermsAccepted(accepted: Boolean) {
        viewModel.updateTermsAccepted(accepted)
    }

    override fun onLastNameChanged(lastName: String) {
        persistLastName(lastName)
        tracker.trackLastName(lastName)
    }

    override fun executeRegister(account: RegisterAccount) {
        // Launched in viewModelScope, so registration keeps running if the activity is recreated
        // mid-request.
        viewModel.viewModelScope.launch { useCase.execute(account, viewModel) }
    }
}
