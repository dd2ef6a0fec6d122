/*
 * Shows the add-trip flow as a Compose navigation host inside a bottom sheet dialog. onCreate sets
 * the sheet style and builds the two navigators, and onCreateView passes them to showNavHost with
 * the view model factories. The navigators are lateinit, so they must be set before onCreateView
 * reads them; the fragment lifecycle runs onCreate first. setCancelable and scrollToBottom let the
 * Compose content block dismissal or expand the sheet.
 */
package com.bravaren.v2.feature.mytrips.presentation.fragment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.unit.dp
import app.addtrip.AddTripViewModelFactory
import app.addtrip.AddTripViewModelFactoryImpl
import app.addtrip.AddedTripFactoryProvider
import app.addtrip.PostNotificationsPermissionViewModelFactory
import app.mytrips.compose.AddTripDialogHelper
import app.mytrips.compose.showNavHost
import app.resources.StyleIds
import app.theme.AppTheme
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import mytrips.navigation.AddTripActions
import mytrips.navigation.AddTripDialogActions

/**
 * Instances come from newInstance, which supplies both view model factories.
 */
class AddTripFragment(
    private val addTripViewModelFactory: AddTripViewModelFactory,
    private val postNotificationsPermissionViewModelFactory: PostNotificationsPermissionViewModelFactory
) :
    BottomSheetDialogFragment() {

    /**
     * Both navigators are assigned in onCreate; reading either one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var addTripNavigator: AddTripActions
    private lateinit var postNotificationsPermissionNavigator: AddTripDialogHelper

    companion object {
        /**
         * Supplies the concrete factory implementations, so callers need not build them.
         */
        fun newInstance(): AddTripFragment {
            return AddTripFragment(
                addTripViewModelFactory = AddTripViewModelFactoryImpl(),
                postNotificationsPermissionViewModelFactory = AddedTripFactoryProvider()
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        // Disposes the composition when the fragment's view lifecycle is destroyed, so it is not
        // kept alive after the view is gone.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            AppTheme {
                // setCancelable and scrollToBottom are passed as function references, so the
                // Compose screens can change how the dialog behaves.
                showNavHost(
                    addTripViewModelFactory.createFactory(this@AddTripFragment),
                    addTripNavigator,
                    postNotificationsPermissionViewModelFactory,
                    postNotificationsPermissionNavigator,
                    ::setCancelable,
                    ::scrollToBottom,
                    Modifier.padding(horizontal = 16.dp)
                )
            }
        }
    }

    // Expands the bottom sheet fully so the bottom of the content becomes visible
    private fun scrollToBottom() {
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set before the dialog is built, and onCreate runs before
        // onCreateDialog.
        setStyle(STYLE_NORMAL, StyleIds.bottomSheetDialogTheme)
        addTripNavigator = AddTripDialogActions(this)
        postNotificationsPermissionNavigator = AddTripDialogHelper(this)
    }

    /**
     * With skipCollapsed set, dragging the sheet down hides it directly instead of stopping at the
     * collapsed height.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).also { (it as? BottomSheetDialog)?.behavior?.skipCollapsed = true }
}
