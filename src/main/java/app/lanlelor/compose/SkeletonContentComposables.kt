/*
 * Holds composable lambdas that lay out placeholder card content. One stacks a header, a divider
 * and two passenger rows in a top-start column, and another shows only the header. A third calls
 * BoardingPassOverviewSkeletonContent with no receiver. The card lambdas take OutlinedCardScope as
 * receiver, so they can only be invoked inside that scope, and none of them keeps state.
 */
package app.lanlelor.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.ui.compose.OutlinedCardScope as EwOutlinedCardScope

object SkeletonContentComposables {

  /**
   * Horizontal insets stay at 16dp on every row, while vertical spacing is 20dp above the divider
   * and above the first passenger row, 16dp between the rows and 20dp at the bottom.
   */
  val upcomingGroupCardContent: @Composable (EwOutlinedCardScope.() -> Unit) = {
    Column(
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      // show a header item
      HeaderItem(
        modifier = Modifier
          .padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 16.dp)
      )
      // show a divider line
      Divider(
        color = dividerColor()
      )
      // show two passenger items
      PassengerItem(
        width = 160.dp,
        modifier = Modifier
          .padding(start = 16.dp, top = 20.dp, end = 16.dp)
          .fillMaxWidth()
          .testTag("SkeletonPassengerItem")
      )
      // This row is narrower than the first (140dp against 160dp), and both rows carry the same
      // test tag, so a test querying "SkeletonPassengerItem" finds two nodes.
      PassengerItem(
        width = 140.dp,
        modifier = Modifier
          .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 20.dp)
          .fillMaxWidth()
          .testTag("SkeletonPassengerItem")
      )
    }
  }

  /**
   * Header only, with the same padding as in upcomingGroupCardContent.
   */
  val previousGroupCardContent: @Composable (EwOutlinedCardScope.() -> Unit) = {
    HeaderItem(
      modifier = Modifier
        .padding(start = 16.dp, top = 20.dp, end = 16.dp, bottom = 16.dp)
    )
  }

  /**
   * Unlike the card lambdas, this one has no OutlinedCardScope receiver, so it can be called
   * outside a card.
   */
  val overviewSkeletonPreview: @Composable (() -> Unit) = {
    BoardingPassOverviewSkeletonContent()
  }

}
