/*
 * Lays out count skeleton blocks in one full-width row, top-aligned with equal gaps between them,
 * each using the same block modifier; a count of zero or less leaves the row empty.
 */
package app.skeleton

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
public fun SkeletonBlocksRow(
   count: Int,
   modifier: Modifier = Modifier,
   blockModifier: Modifier = Modifier
) {
   Row(
      modifier = modifier.fillMaxWidth(),
      horizontalArrangement = Arrangement.SpaceBetween,
      verticalAlignment = Alignment.Top,
      content = {
         repeat(count) {
            SkeletonBlock(modifier = blockModifier)
         }
      }
   )
}
