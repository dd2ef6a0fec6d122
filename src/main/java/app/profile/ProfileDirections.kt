/*
 * Builds the NavDirections for the profile screen's in-graph destinations, each an argument-free
 * action wrapping a ViewIds action id, used by ProfileNavigatorImpl.
 */
package app.profile

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import app.resources.ViewIds

abstract class ProfileDirections {
  /**
   * Each call returns a new instance carrying only the action id, with no arguments.
   */
  companion object {
    public fun toContactData(): NavDirections = ActionOnlyNavDirections(ViewIds.actionToContactData)

    public fun toLegal(): NavDirections = ActionOnlyNavDirections(ViewIds.actionToLegal)

    public fun toManageAccount(): NavDirections = ActionOnlyNavDirections(ViewIds.actionToManageAccount)

    public fun toPaymentMethod(): NavDirections = ActionOnlyNavDirections(ViewIds.actionToPaymentMethod)

    public fun toPrivacyToggles(): NavDirections = ActionOnlyNavDirections(ViewIds.actionToPrivacyToggles)
  }
}
