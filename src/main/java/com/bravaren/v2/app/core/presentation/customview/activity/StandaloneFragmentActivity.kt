/*
 * Hosts one fragment chosen by the caller. IntentArgs.putArgs writes the fragment class, its
 * arguments, a theme and a privacy-consent flag into an Intent, and onCreate reads them back
 * through lazy properties. The fragment factory and theme are set before super.onCreate, and the
 * fragment is added only on a fresh start. Login errors reported by AccountViewModel start the
 * login screen.
 */
package com.bravaren.v2.app.core.presentation.customview.activity

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.os.PersistableBundle
import androidx.fragment.app.Fragment
import app.booking2.AccountViewModel
import com.bravaren.v2.app.core.domain.model.LoginError
import app.fragment.AppFragmentFactory
import app.resources.LayoutIds
import app.resources.StyleIds
import app.resources.ViewIds
import com.renrilor.android.presentation.activity.BaseTrackingActivity
import intents.createLoginIntent

/**
 * Hosts a single fragment whose class, arguments and theme are passed as intent extras.
 */
@Deprecated("Use fragments instead")
class StandaloneFragmentActivity() : BaseTrackingActivity(LayoutIds.activityStandaloneFragment) {

    private val viewModel: AccountViewModel by lazy { AccountViewModel() }

    /**
     * A missing extra gives null, which onCreate turns into an IllegalStateException on a fresh
     * start.
     */
    private val fragmentClass: Class<out Fragment>? by lazy { intent.getSerializableExtra(PARAM_FRAGMENT_CLASS) as Class<out Fragment>? }
    private val fragmentArgs: Bundle? by lazy { intent.readBundle(PARAM_FRAGMENT_ARGS) }
    /**
     * Falls back to StyleIds.defaultTheme when the extra is absent.
     */
    private val theme: Int by lazy { intent.getIntExtra(PARAM_THEME, StyleIds.defaultTheme) }
    /**
     * Defaults to true when absent; allowsRedirect reports this value.
     */
    private val overridePrivacyConsent: Boolean by lazy { intent.getBooleanExtra(PARAM_OVERRIDE_PRIVACY_CONSENT, true) }

    override fun allowsRedirect() = overridePrivacyConsent

    override fun onCreate(savedInstance: Bundle?) {
        // Must precede super.onCreate, which restores saved fragments through the factory.
        supportFragmentManager.fragmentFactory = AppFragmentFactory()
        setTheme(theme) // ! set before super.onCreate
        super.onCreate(savedInstance)
        // Skipped after recreation because the FragmentManager restores the existing fragment,
        // which a new replace would discard along with its state.
        if (null == savedInstance) supportFragmentManager.beginTransaction()
            .replace(ViewIds.fragmentContainer, fragmentClass ?: throw IllegalStateException("cannot create Fragment, as the param class PARAM_FRAGMENT_CLASS=$fragmentClass could not be found"), fragmentArgs)
            .commit()
        viewModel.observeLoginErrors().observe(this) { event ->
            event?.runOnce {
                // The event payload is cast to LoginError, so any other payload type throws
                // ClassCastException here.
                startActivity(createLoginIntent(it as LoginError, this))
            }
        }
    }

    companion object IntentArgs {
        private const val PARAM_FRAGMENT_CLASS = "PARAM_FRAGMENT_CLASS"
        private const val PARAM_FRAGMENT_ARGS = "PARAM_FRAGMENT_ARGS"
        private const val PARAM_THEME = "PARAM_THEME"
        private const val PARAM_OVERRIDE_PRIVACY_CONSENT = "PARAM_OVERRIDE_PRIVACY_CONSENT"

        fun putArgs(
            intent: Intent,
            fragmentClass: Class<out Fragment>? = null,
            fragmentArgs: Bundle? = null,
            theme: Int? = null,
            overridePrivacyConsent: Boolean? = null,
        ) = intent.apply {
            putExtra(PARAM_FRAGMENT_ARGS, fragmentArgs)
            putExtra(PARAM_FRAGMENT_CLASS, fragmentClass)
            putExtra(PARAM_THEME, theme)
            putExtra(PARAM_OVERRIDE_PRIVACY_CONSENT, overridePrivacyConsent)
        }

        /**
         * Accepts a Bundle or a PersistableBundle under the key, copying the latter into a new
         * Bundle; any other type or a missing extra yields null.
         */
        private fun Intent.readBundle(key: String?): Bundle? =
            when (val extra = getParcelableExtra<Parcelable?>(key)) {
                is PersistableBundle -> Bundle(extra)
                is Bundle -> extra
                else -> null
            }
    }
}
