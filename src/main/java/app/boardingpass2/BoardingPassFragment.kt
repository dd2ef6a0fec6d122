/*
 * Starts the boarding pass graph inside its own nav host and hands the overview start destination
 * its arguments. When a group id was supplied, it then jumps straight to that group's details.
 * createArguments writes the same two keys that onViewCreated reads back, so the fragment should
 * be created with that bundle.
 */
package app.boardingpass2

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.fragment.findNavController
import app.navigation.util.navigateSafelyByDirections
import app.resources.LayoutIds
import app.resources.NavigationIds
import app.resources.ViewIds

/**
 * Hosts the boarding pass navigation graph in its own container and, when a boarding pass group id
 * is passed, opens that group's details right away.
 */
class BoardingPassFragment : Fragment(LayoutIds.boardingPassFragment) {

    override fun onViewCreated(view: android.view.View, savedInstanceState: android.os.Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // getBoolean yields false when the key is absent, and requireArguments throws if the
        // fragment has no arguments at all. The other two overview flags stay at their false
        // defaults.
        val args =
            BoardingPassOverviewFragmentArgs(requireArguments().getBoolean("syncAccountBookings"))
        val navHost = view.findViewById<FragmentContainerView>(ViewIds.navHostFragment)
        val controller = navHost.getFragment<Fragment>().findNavController()
        controller.setGraph(NavigationIds.boardingPassGraph, args.toBundle())

        // createArguments stores a null id as a null string, so this check skips the details jump
        // in that case.
        val boardingPassGroupId = requireArguments().getString("boardingPassGroupId")
        if (boardingPassGroupId != null) {
            controller.navigateSafelyByDirections(
                BoardingPassNavDirections.toBoardingPassDetails(boardingPassGroupId, true)
            )
        }
    }

    companion object {
        fun createArguments(
            syncAccountBookings: Boolean,
            boardingPassGroupId: String?,
        ): Pair<Class<BoardingPassFragment>, Bundle> {
            return Pair(
                BoardingPassFragment::class.java,
                bundleOf(
                    "syncAccountBookings" to syncAccountBookings,
                    "boardingPassGroupId" to boardingPassGroupId
                )
            )
        }
    }
}
