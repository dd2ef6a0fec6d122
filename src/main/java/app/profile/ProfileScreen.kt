/*
 * Draws the profile screen as one vertically scrolling column: an optional header, one outlined
 * card per non-empty section listing its items, and a version footer. All data comes from a
 * possibly null ProfileDomainModel. Clicks are not handled here; the tapped item goes up through
 * onListItemClick, and header login taps go through onLoginClick.
 */
package app.profile

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.bravaren.v2.feature.profile.domain.model.ProfileDomainModel
import app.manageaccount.model.ProfileItem
import app.profile.compose.ProfileHeaderTextFields
import app.profile.compose.ProfileSectionHeader
import app.info.compose.AppVersionInfoFooter
import app.ui.compose.OutlinedCard as EwOutlinedCard
import app.ui.compose.SelectableMainMenuListItem

@Composable
@Suppress("LongMethod")
fun ProfileScreenContent(
  modifier: Modifier = Modifier,
  model: ProfileDomainModel?,
  scrollState: ScrollState,
  onListItemClick: (ProfileItem) -> Unit,
  onLoginClick: () -> Unit,
) {
  Column(
    modifier
      .verticalScroll(scrollState)
      .padding(top = 80.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    // Without a model only the footer is drawn, with an empty version string.
    if (model != null) {
      ProfileHeaderTextFields(profileHeader = model.profileHeader, onLoginClicked = onLoginClick)
    }

    model?.sections?.forEach { section ->
      if (section.items.isNotEmpty()) {
        // A section name of 0 means no title resource, so the card appears without a header.
        if (section.name != 0) {
          ProfileSectionHeader(titleRes = section.name)
        }
        // Empty sections were skipped above, so no blank card is drawn.
        EwOutlinedCard(modifier = Modifier.padding(horizontal = 16.dp)) {
          Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
          ) {
            section.items.forEach { item ->
              SelectableMainMenuListItem(
                icon = item.icon,
                label = item.caption,
                onClick = { onListItemClick(item) },
              )
            }
          }
        }
      }
    }

    // The footer is drawn in every state, after all sections.
    AppVersionInfoFooter(
      model?.versionString ?: "",
      modifier = Modifier.padding(horizontal = 16.dp, vertical = 40.dp).fillMaxWidth(),
    )
  }
}
