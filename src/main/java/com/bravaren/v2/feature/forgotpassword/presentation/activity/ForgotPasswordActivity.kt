/*
 * Screen where a user asks for a password reset. onCreate builds the layout, gets
 * PasswordResetViewModel and attaches a view binder that observes the view model's state and
 * reports user actions back through ForgotPasswordContract. Username entry goes to a validator,
 * submit runs the reset use case, and both are built lazily around the same view model. When the
 * view reports the reset finished, the username is returned to the caller.
 */
package com.bravaren.v2.feature.forgotpassword.presentation.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.ViewModelProvider
import app.notice.ForgotPasswordViewBinder
import com.renrilor.android.presentation.activity.BaseTrackingActivity
import app.layout.binding.ActivityForgotPasswordBinding
import app.di.UseCaseFactory
import app.forgotpassword.ForgotPasswordContract
import app.ui.helpers.MenuHelper
import intents.createLoginIntent
import app.passwordreset2.PasswordResetViewModel
import app.resetpassword.ResetPasswordUseCase
import app.resetpassword.UsernameValidator
import app.destination.ui.launchInScope

class ForgotPasswordActivity : BaseTrackingActivity(), ForgotPasswordContract {

    /**
     * Must be assigned in onCreate before usernamePresenter or resetPasswordUseCase is first read,
     * or that read throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: PasswordResetViewModel
    private lateinit var forgotPasswordView: ForgotPasswordViewBinder

    /**
     * Built on first use and then reused for the activity's lifetime, so every entered username
     * goes to the same validator bound to viewModel.
     */
    private val usernamePresenter: UsernameValidator by lazy {
        UseCaseFactory.createUsernameValidator(viewModel)
    }
    private val resetPasswordUseCase: ResetPasswordUseCase by lazy {
        UseCaseFactory.createResetPasswordUseCase(viewModel)
    }

    override fun onSubmitClicked() {
        // The username comes from viewModel, not the text field, and is read inside the launched
        // block when it runs.
        viewModel.launchInScope {
            resetPasswordUseCase.requestReset(viewModel.username)
        }
    }

    override fun onNotificationClicked() {
        // Opens login without finishing this screen, unlike onResetFinished.
        startActivity(createLoginIntent())
    }

    override fun onUsernameEntered(username: String) {
        usernamePresenter.validateUsername(username)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityForgotPasswordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        viewModel = ViewModelProvider(this).get(PasswordResetViewModel::class.java)
        forgotPasswordView =
            ForgotPasswordViewBinder.Factory.create(binding.forgotPasswordViewStub, this).apply {
                // The binder itself is the observer, so state updates reach it only while this
                // activity's lifecycle is active.
                viewModel.viewStateLiveData.observe(this@ForgotPasswordActivity, this)
            }
        // Runs after viewModel and the observer are set up, because onUsernameEntered reaches
        // viewModel through usernamePresenter. Null when the caller passed no extra, and
        // prefilling is then skipped.
        val username = intent.getStringExtra(EXTRA_USERNAME)
        // On recreation after rotation savedInstanceState is non-null, so restored input is not
        // overwritten by the extra.
        if (savedInstanceState == null && username != null) {
            onUsernameEntered(username)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        MenuHelper.inflateMenu(this, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return MenuHelper.handleUpItem(this, item)
    }


    override fun onResetFinished() {
        val data = Intent()
        // Hands the final username back under the same key the caller used to prefill it.
        data.putExtra(EXTRA_USERNAME, viewModel.username)

        setResult(Activity.RESULT_OK, data)
        finish()
    }

    companion object {
        // Intent extra key used both for the prefilled username and the returned result
        const val EXTRA_USERNAME = "EXTRA_USERNAME"
    }

}
