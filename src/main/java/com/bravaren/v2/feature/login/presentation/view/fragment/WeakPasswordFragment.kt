/*
 * Shows a Compose screen that warns about a weak password, with the strength level taken from the
 * passwordScore navigation argument. The change button leads to password change and the later
 * button closes the screen, both through a ChangePasswordNavigation built from the host activity.
 */
package com.bravaren.v2.feature.login.presentation.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.navArgs
import login.navigation.ChangePasswordNavigator
import login.navigation.WeakPasswordFragmentArgs
import login.navigation.ChangePasswordNavigation
import app.login.weakpassword.WeakPasswordScreen

class WeakPasswordFragment : Fragment() {

    private lateinit var weakPasswordNavigator: ChangePasswordNavigation
    private val args: WeakPasswordFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ComposeView(requireContext()).apply {
        setContent {
            WeakPasswordScreen(
                strengthLevel = args.passwordScore,
                onChangeButtonClicked = { weakPasswordNavigator.navigateToChangePassword() },
                onLaterButtonClicked = { weakPasswordNavigator.close() }
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // onCreate runs before onCreateView, so the lateinit navigator is set before any button
        // lambda can read it.
        weakPasswordNavigator = ChangePasswordNavigator(requireActivity())
    }
}
