/*
 * Holds four reusable composable lambdas. Three lay out placeholder skeleton blocks in a
 * top-aligned column inside an OutlinedCardScope, each with its own padding, block sizes and
 * spacing. The fourth takes no receiver and renders TravelPlanSkeletonContent.
 */
package travelplan.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.skeleton.SkeletonBlock
import app.skeleton.SkeletonBlocksRow
import app.ui.compose.OutlinedCardScope

/**
 * Being vals of an object, each lambda is created once when the object is first accessed and then
 * shared by every caller.
 */
public object ComposableSingletons {
  public val lambda1: @Composable OutlinedCardScope.() -> Unit = {
    Column(
      modifier = Modifier.padding(12.dp),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
    ) {
      SkeletonBlock(Modifier.width(74.dp).height(24.dp))
      Spacer(Modifier.size(20.dp))
      SkeletonBlocksRow(2, modifier = Modifier.size(53.dp, 24.dp))
      Spacer(Modifier.height(4.dp))
      SkeletonBlocksRow(2, modifier = Modifier.size(40.dp, 24.dp))
    }
  }

  /**
   * Total height with padding: 16 + 25 + 24 + 11 + 24 + 4 + 16 = 120 dp.
   */
  public val lambda2: @Composable OutlinedCardScope.() -> Unit = {
    Column(
      modifier = Modifier.padding(16.dp),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
    ) {
      Spacer(Modifier.height(25.dp))
      SkeletonBlock(Modifier.width(24.dp).height(24.dp))
      Spacer(Modifier.height(11.dp))
      SkeletonBlock(Modifier.width(109.dp).height(24.dp))
      Spacer(Modifier.height(4.dp))
    }
  }

  /**
   * Only horizontal padding is applied, so the 16 dp spacers supply the top and bottom gaps,
   * giving 16 + 24 + 8 + 24 + 16 = 88 dp of height. Width is at least 270 + 32 = 302 dp.
   */
  public val lambda3: @Composable OutlinedCardScope.() -> Unit = {
    Column(
      modifier = Modifier.padding(horizontal = 16.dp),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
    ) {
      Spacer(Modifier.size(16.dp))
      SkeletonBlock(Modifier.size(120.dp, 24.dp))
      Spacer(Modifier.size(8.dp))
      SkeletonBlock(Modifier.size(270.dp, 24.dp))
      Spacer(Modifier.size(16.dp))
    }
  }

  /**
   * Unlike the others, this lambda needs no OutlinedCardScope receiver, so it can be invoked in
   * any composable context.
   */
  public val lambda4: @Composable () -> Unit = {
    TravelPlanSkeletonContent()
  }
}
