package app.profile.compose

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.theme.AppTypography

/**
 * This serves as the section header used when displaying the different sections for the
 * LazyColumn in a screen.
 *
 * @param titleRes The string resource value to be displayed as the header title.
 */
@Composable
fun ProfileSectionHeader(@StringRes titleRes: Int) {
  // The outer padding adds 40dp above and 16dp below, and the inner padding adds 20dp on each
  // side. The test tag covers the padded bounds, and the text fills the width minus 40dp.
  Text(
      text = stringResource(titleRes),
      modifier = Modifier.testTag("ProfileSectionHeader").padding(/* All 40dp top padding */
          top = 40.dp, bottom = 16.dp).padding(horizontal = 20.dp).fillMaxWidth(),
      color = AppColors.onSurface,
      style = AppTypography.headlineTextStyle)
}
