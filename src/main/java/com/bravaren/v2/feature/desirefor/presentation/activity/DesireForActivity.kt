/*
 * Shows a single fragment container and, only on a fresh start, fills it with the fragment class
 * and arguments that DesireForScreen returns for its initial screen.
 */
package com.bravaren.v2.feature.desirefor.presentation.activity

import android.os.Bundle

import com.renrilor.android.R
import com.renrilor.android.presentation.activity.BaseTrackingActivity

import core.app.feature.content.presentation.screen.start.DesireForScreen
import core.app.feature.content.presentation.screen.start.FragmentLifecycleCallbacks

class DesireForActivity : BaseTrackingActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must be set on the fragment manager before super.onCreate restores fragments
        supportFragmentManager.fragmentFactory = FragmentLifecycleCallbacks()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_desire_for)
        // On a restore the fragment manager has already recreated the fragment, so replacing it
        // again would discard its restored state.
        if (savedInstanceState != null) return

        val (fragmentClass, fragmentArguments) = DesireForScreen.fragmentClassWithArguments(
            DesireForScreen.INITIAL_SCREEN,
            true,
            false
        )
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_container, fragmentClass, fragmentArguments)
        transaction.commit()
    }
}
