package com.bravaren.v1.ui.activity

import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import app.fragment.AppFragmentFactory
import app.resources.ViewIds
import com.renrilor.android.R
import com.renrilor.android.presentation.activity.BaseTrackingActivity
import resources.Card

/**
 * The imprint and legal screen on its own, as the start of the main graph in a nav host, so that
 * its entries navigate (licences, close) as they do from the profile.
 */
class ImprintAndLegalActivity : BaseTrackingActivity(R.layout.activity_imprint_and_legal) {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate, which restores the fragments (the licence list takes an argument).
        supportFragmentManager.fragmentFactory = AppFragmentFactory()
        super.onCreate(savedInstanceState)

        val navController = (supportFragmentManager.findFragmentById(ViewIds.navHostFragment) as NavHostFragment).navController
        val graph = navController.navInflater.inflate(Card.mainGraph)
        graph.setStartDestination(R.id.imprint_and_legal)
        navController.setGraph(graph, null)
    }
}
