/*
 * Base activity that checks on creation whether the stored privacy consent version has changed
 * and, if so, opens the main screen and finishes. It then passes the launch intent to an
 * overridable hook, which also receives every later intent. Each resume reapplies the app locale,
 * gives the analytics SDK the application, reports the resume to the activity tracker and
 * registers the fragment manager with the analytics tracker. A flag set when state is saved and
 * cleared on resume keeps fragment replacements from running after the state has been saved.
 */
package com.renrilor.android.presentation.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import intents.IntentsKt;

import com.adobe.marketing.mobile.MobileCore;

import app.core.id.LocaleHelper;
import app.privacy.PrivacyConsentVersionChecker;
import app.privacy.PrivacyDataSharedPrefs;
import app.state.Services;
import tracking.ActivityTracker;

import java.util.Locale;

/**
 * Definition of our Base Activity with Tracking support
 */
public abstract class BaseTrackingActivity extends AppCompatActivity {

    /**
     * Built in both constructors from this activity and a shared-preferences store; read once, in
     * onCreate.
     */
    private final PrivacyConsentVersionChecker consentVersionChecker;

    /**
     * True from onSaveInstanceState until the next onResume; showFragment does nothing while it is
     * set.
     */
    private boolean stateSaved = false;

    public BaseTrackingActivity() {
        consentVersionChecker = new PrivacyConsentVersionChecker(this, new PrivacyDataSharedPrefs());
    }

    public BaseTrackingActivity(final int contentLayout) {
        super(contentLayout);
        consentVersionChecker = new PrivacyConsentVersionChecker(this, new PrivacyDataSharedPrefs());
    }

    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A subclass can return false from allowsRedirect to stay open even when the consent
        // version has changed.
        if(consentVersionChecker.hasConsentVersionChanged() && allowsRedirect()) {
            startActivity(IntentsKt.createMainIntent(this));
            // finish() does not end onCreate, so the intent below is still handled on the redirect
            // path.
            finish();
        }
        // Pass provided intent on for processing
        handleIntent(getIntent());
    }

    /**
     * The base version ignores the intent. It is called from onCreate with the launch intent and
     * from onNewIntent with each later one.
     */
    protected void handleIntent(final Intent intent) {

    }

    public boolean allowsRedirect() {
        return true;
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Set the new intent to be used
        setIntent(intent);
        // Pass provided intent on for processing
        handleIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are both reported to the shared ActivityTracker instance.
        ActivityTracker.getInstance().onActivityPaused();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapply the app locale as the default Locale
        Locale.setDefault(LocaleHelper.getLocale());
        // The SDK is given the application object again on every resume, not only once.
        MobileCore.setApplication(this.getApplication());
        ActivityTracker.getInstance().onActivityResumed();
        // The current fragment manager is registered again on every resume.
        Services.getAnalyticsTracker().registerFragmentManager(getSupportFragmentManager());
        // Fragment transactions are allowed again once the activity is back in the foreground.
        stateSaved = false;
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        // Committing a fragment transaction after state has been saved throws an
        // IllegalStateException, so showFragment checks this flag first.
        stateSaved = true;
    }

    protected void showFragment(final int resId, final Fragment fragment) {
        // resId must be a positive view id. Zero animation ids and a null tag make this a plain
        // replace with no custom animation.
        if(!stateSaved && fragment != null && resId > 0) {
            replaceFragment(resId, fragment, 0, 0, null);
        }
    }

    private void replaceFragment(final int resId, final Fragment fragment, final int enterId, final int exitId, final String tag) {
        final FragmentManager manager = getSupportFragmentManager();
        // A second guard: the replace runs only while the activity is at least STARTED, and a null
        // fragment or zero id is ignored here too.
        if(resId != 0 && fragment != null && getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            final FragmentTransaction transaction = manager.beginTransaction();
            transaction.replace(resId, fragment, tag);
            if(enterId != 0 && exitId != 0) {
                // Animations are applied only when both the enter and the exit id are non-zero.
                transaction.setCustomAnimations(enterId, exitId);
            }
            // commitNow runs the replace synchronously, so the fragment is attached when this
            // returns, and no back-stack entry is added.
            transaction.commitNow();
        }
    }

    /**
     * True from onSaveInstanceState until the next onResume.
     */
    public boolean isStateSaved() {
        return stateSaved;
    }

}
