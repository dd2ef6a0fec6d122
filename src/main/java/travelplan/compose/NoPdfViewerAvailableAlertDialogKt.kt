/*
 * Shows an alert dialog whose title, message and button text come from string resources.
 */
package travelplan.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.resources.ResourceIds
import app.ui.compose.EwAlertDialog as AppAlertDialog

@Composable
public fun NoPdfViewerAvailableAlertDialog(onButtonClick: () -> Unit, modifier: Modifier = Modifier) {
  val title = stringResource(ResourceIds.noPdfViewerAvailableTitle)
  val message = stringResource(ResourceIds.noPdfViewerAvailableMessage)
  val buttonText = stringResource(ResourceIds.alertButtonText)
  // onButtonClick is passed in two positions, so both callback parameters run the same action.
  AppAlertDialog(
    title,
    message,
    buttonText,
    onButtonClick,
    onButtonClick,
    modifier)
}
