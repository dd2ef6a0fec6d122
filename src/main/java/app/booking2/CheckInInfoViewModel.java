/*
 * Builds the label text and badge icon for one key/value entry set by bind; a key that validates
 * swaps the label for the badge.
 */
package app.booking2;

import android.content.Context;

import app.resources.Drawables;
import app.resources.ResourceIds;
import app.selfservice.KeyValue;
import app.validation.KeyValidator;

public class CheckInInfoViewModel {

  private Context context;
  private KeyValue info;
  private boolean hidden;

  public String getLabelText() {
    if (!hidden && info.value != null) {
      return context.getString(ResourceIds.infoLabelPrefix).concat(" ").concat(info.value);
    } else {
      return "";
    }
  }

  public int getIconRes() {
    return hidden ? Drawables.icInfoBadge : 0;
  }

  public void bind(KeyValue info, Context context) {
    this.info = info;
    this.context = context;
    // Both getters read the context and entry stored here, so bind must run before either of them.
    hidden = KeyValidator.isValid(info.key);
  }
}
