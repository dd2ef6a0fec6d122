package app.profile.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.manageaccount.model.DayPart
import app.manageaccount.model.Greeting
import app.resources.ResourceIds
import app.theme.AppColors
import app.theme.AppTypography

/**
 * Renders a composite header composable for profile screen, that displays a greeting,
 * username (if logged in), and if user isn't logged in, a login button.
 *
 * @param profileHeader current profile header used display a login button.
 * @param modifier - the [Modifier] to be applied to this layout node.
 * @param onLoginClicked - the [() -> Unit] to be applied to the login button.
 */
@Composable
fun ProfileHeaderTextFields(
    profileHeader: Greeting,
    onLoginClicked: () -> Unit,
    modifier: Modifier = Modifier,
) {
  // A logged-in user with a blank first name gets the greeting without a name and no login button.
  val showName = profileHeader is Greeting.LoggedIn && profileHeader.firstName.isNotBlank()

  Column(
      modifier = modifier.padding(top = 4.dp, bottom = 24.dp).padding(horizontal = 20.dp),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start) {
        // Greeting start
        Text(
            text = stringResource(greetingRes(profileHeader.timeOfDay, showName)),
            modifier = Modifier.testTag("ProfileGreetingDay"),
            color = AppColors.onSurface,
            style = AppTypography.bodyBoldTextStyle)
        // Greeting end

        // Username start
        if (showName) {
          // The cast cannot fail because showName is true only for Greeting.LoggedIn. The compiler
          // cannot smart-cast through the separate val.
          Text(
              text = (profileHeader as Greeting.LoggedIn).firstName + "!",
              modifier = Modifier.testTag("ProfileUserName"),
              color = AppColors.onSurface,
              style = AppTypography.bodyBoldTextStyle.copy(fontWeight = FontWeight.Normal))
        }
        // Username end

        // Login button start
        if (profileHeader !is Greeting.LoggedIn) {
          // This is shown for every state except LoggedIn, whether or not a name is available.
          LogInHeaderButton(onLoginClicked)
        }
        // Login button end
      }
}

/**
 * Full-width divider with rounded top corners, drawn in the background color below the header.
 *
 * @param modifier - the [Modifier] to be applied to the divider.
 * @param thickness - the thickness of the divider.
 */
@Composable
fun BelowHeaderDivider(
    modifier: Modifier = Modifier,
    thickness: Dp = 10.dp,
) {
  // Only the top corners are rounded. The arguments run topStart, topEnd, bottomEnd, bottomStart.
  // The default thickness equals the 10dp radius, so the curve spans the whole divider height.
  Divider(
      modifier =
          modifier
              .fillMaxWidth()
              .clip(
                  RoundedCornerShape(
                      CornerSize(10.dp), CornerSize(10.dp), CornerSize(0.dp), CornerSize(0.dp))),
      thickness = thickness,
      color = MaterialTheme.colorScheme.background)
}

/** Picks the greeting for the time of day, in the variant followed by the user's name or not. */
private fun greetingRes(dayPart: DayPart, showName: Boolean): Int =
    if (showName) {
      // Both branches are exhaustive whens with no else, so a new DayPart will not compile until
      // it is mapped in each.
      when (dayPart) {
        DayPart.MORNING -> ResourceIds.greetingMorningWithName
        DayPart.AFTERNOON -> ResourceIds.greetingAfternoonWithName
        DayPart.EVENING -> ResourceIds.greetingEveningWithName
      }
    } else {
      when (dayPart) {
        DayPart.MORNING -> ResourceIds.greetingMorning
        DayPart.AFTERNOON -> ResourceIds.greetingAfternoon
        DayPart.EVENING -> ResourceIds.greetingEvening
      }
    }
