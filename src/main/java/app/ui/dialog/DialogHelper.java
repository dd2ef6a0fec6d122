package app.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.renrilor.android.Renrilor;

import app.resources.Drawables;
import app.resources.ResourceIds;

import ui.passengers.DialogAdapter;

/**
 * Static entry points that build a MessageDialogFragment. Every path ends in showSafely, so
 * nothing appears unless the activity is resumed.
 */
public abstract class DialogHelper {

    /**
     * True whenever any fragment with the dialog tag is registered with this activity's manager.
     * ctxt must not be null.
     */
    public static boolean isShowing(FragmentActivity ctxt) {
        Fragment frag = ctxt.getSupportFragmentManager().findFragmentByTag(MessageDialogFragment.TAG);

        return frag != null;
    }

    private static void showWithResources(FragmentActivity ctxt,
                                          int type,
                                          @DrawableRes int iconResId,
                                          boolean shouldDismissOnBack,
                                          @StringRes int title,
                                          @StringRes int message,
                                          @StringRes int primaryText,
                                          View.OnClickListener primaryListener,
                                          boolean shouldClosePrimary,
                                          @StringRes int secondaryText,
                                          View.OnClickListener secondaryListener,
                                          boolean shouldCloseSecondary,
                                          DialogAdapter adapter) {
        // Strings are resolved from the application context, not from the activity.
        Context appCtxt = Renrilor.getAppContext();
        // A resource id of 0 means "not set" and becomes an empty string, which showDialog then
        // treats as absent.
        String titleText = title != 0 ? appCtxt.getString(title) : "";
        String messageText = message != 0 ? appCtxt.getString(message) : "";
        String primaryButtonText = primaryText != 0 ? appCtxt.getString(primaryText) : "";
        String secondaryButtonText = secondaryText != 0 ? appCtxt.getString(secondaryText) : "";

        showDialog(ctxt,
                type,
                iconResId,
                shouldDismissOnBack,
                titleText,
                messageText,
                primaryButtonText,
                primaryListener,
                shouldClosePrimary,
                secondaryButtonText,
                secondaryListener,
                shouldCloseSecondary, adapter);
    }

    private static void showDialog(FragmentActivity ctxt,
                                   int type,
                                   @DrawableRes int iconResId,
                                   boolean shouldDismissOnBack,
                                   String title,
                                   String message,
                                   String primaryText,
                                   View.OnClickListener primaryListener,
                                   boolean shouldClosePrimary,
                                   String secondaryText,
                                   View.OnClickListener secondaryListener,
                                   boolean shouldCloseSecondary,
                                   DialogAdapter adapter) {
        // Each call creates a new fragment. There is no check for a dialog that is already
        // showing.
        MessageDialogFragment fragment = new MessageDialogFragment();

        fragment.setType(type);
        fragment.setDismissOnBack(shouldDismissOnBack);

        if (iconResId != 0)
            fragment.setIconResId(iconResId);

        if (!TextUtils.isEmpty(title))
            fragment.setTitle(title);

        if (!TextUtils.isEmpty(message))
            fragment.setMessage(message);

         // The primary button is always present, because null or empty text falls back to the
         // default button text. So the empty-dialog dismissal in onStart never applies to dialogs
         // built here.
         fragment.setPrimaryButton(TextUtils.isEmpty(primaryText) ? Renrilor.getAppContext().getString(ResourceIds.defaultButtonText) : primaryText, shouldClosePrimary, primaryListener);

        // The secondary button is added only when it has text. Otherwise it stays hidden and its
        // listener is ignored.
        if (!TextUtils.isEmpty(secondaryText))
            fragment.setSecondaryButton(secondaryText, shouldCloseSecondary, secondaryListener);

        if (adapter != null)
            fragment.setAdapter(adapter);

        fragment.showSafely(ctxt);
    }

    /**
     * One button with the default text and no listener. Secondary id 0 leaves the second button
     * hidden.
     */
    public static void showMessage(FragmentActivity ctxt, @StringRes int title, @StringRes int message) {
        showDialogWithButtons(ctxt, title, message, ResourceIds.defaultButtonText, null, 0, null);
    }

    public static void showDialogWithButtons(FragmentActivity ctxt,
                                             @StringRes int title,
                                             @StringRes int message,
                                             @StringRes int primaryText,
                                             View.OnClickListener primaryListener,
                                             @StringRes int secondaryText,
                                             View.OnClickListener secondaryListener) {
        // Type 2 gives the accent colour and a divider. Both buttons close the dialog before their
        // listeners run.
        showWithResources(ctxt,
                2,
                Drawables.dialogIcon,
                false,
                title,
                message,
                primaryText,
                primaryListener,
                true,
                secondaryText,
                secondaryListener,
                true, null);
    }

    public static void showConfigurableDialog(FragmentActivity ctxt,
                                              @StringRes int title,
                                              @StringRes int message,
                                              @StringRes int primaryText,
                                              View.OnClickListener primaryListener,
                                              boolean shouldClosePrimary,
                                              @StringRes int secondaryText,
                                              View.OnClickListener secondaryListener,
                                              boolean shouldCloseSecondary) {
        // Same look as showDialogWithButtons, but the caller decides whether each button closes
        // the dialog.
        showWithResources(ctxt,
                2,
                Drawables.dialogIcon,
                false,
                title,
                message,
                primaryText,
                primaryListener,
                shouldClosePrimary,
                secondaryText,
                secondaryListener,
                shouldCloseSecondary,
                null);
    }

    /**
     * This dialog has no icon and no divider.
     *
     * @param ctxt              {@link FragmentActivity} must be resumed, otherwise nothing is shown
     * @param title             Title text
     * @param message           Message text
     * @param primaryText       Primary button text, defaults to the standard button text if 0
     * @param primaryListener   Primary button listener, may be null
     * @param secondaryText     Secondary button text, not visible if 0
     * @param secondaryListener Secondary button listener, may be null
     */
    public static void showSimpleDialog(FragmentActivity ctxt,
                                        @StringRes int title,
                                        @StringRes int message,
                                        @StringRes int primaryText,
                                        View.OnClickListener primaryListener,
                                        @StringRes int secondaryText,
                                        View.OnClickListener secondaryListener) {
        // Type 0 falls to the default colour with no divider, and icon 0 hides the icon.
        showWithResources(ctxt,
                0,
                0,
                false,
                title,
                message,
                primaryText,
                primaryListener,
                true,
                secondaryText,
                secondaryListener,
                true, null);
    }

    /**
     * This dialog has no icon and no divider.
     *
     * @param ctxt              {@link FragmentActivity} must be resumed, otherwise nothing is shown
     * @param title             Title text
     * @param message           Message text
     * @param primaryText       Primary button text, defaults to the standard button text if empty
     * @param primaryListener   Primary button listener, may be null
     * @param secondaryText     Secondary button text, not visible if empty
     * @param secondaryListener Secondary button listener, may be null
     */
    public static void showTextDialog(FragmentActivity ctxt,
                                      String title,
                                      String message,
                                      String primaryText,
                                      View.OnClickListener primaryListener,
                                      String secondaryText,
                                      View.OnClickListener secondaryListener) {

        // Strings are passed straight through, and null or empty values behave like resource id 0.
        showDialog(ctxt, 0, 0, false, title, message, primaryText, primaryListener, true, secondaryText, secondaryListener, true, null);
    }

    /**
     * This dialog has no icon and no divider and can be dismissed with the back button.
     *
     * @param ctxt        {@link FragmentActivity} must be resumed, otherwise nothing is shown
     * @param title       Title text
     * @param message     Message text
     * @param primaryText Primary button text, defaults to the standard button text if 0
     * @param adapter     List shown in the dialog, may be null
     */
    public static void showCallbackDialog(FragmentActivity ctxt,
                                          @StringRes int title,
                                          @StringRes int message,
                                          @StringRes int primaryText,
                                          DialogAdapter adapter) {
        // Type 1 with no icon, and back closes the dialog. The primary button has no listener and
        // there is no secondary button. Adapter items close the dialog through the animated
        // dismiss.
        showWithResources(ctxt,
                1,
                0,
                true,
                title,
                message,
                primaryText,
                null,
                true,
                0,
                null,
                true, adapter);
    }
}
