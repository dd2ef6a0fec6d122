/*
 * Shows a two-button confirmation dialog through DialogHelper. Proceed starts the activity built
 * by IntentsKt.createPlayStoreIntent and then calls the caller's positive listener, while cancel
 * calls the negative listener directly.
 */
package app.ui.dialog;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import intents.IntentsKt;

import app.resources.ResourceIds;

public class ConfirmActionDialog {
    private FragmentActivity activity;

    public ConfirmActionDialog(FragmentActivity activity) {
        this.activity = activity;
    }

    private void launchAndNotify(View.OnClickListener listener, View v) {
        Intent launcher = IntentsKt.createPlayStoreIntent();
        activity.startActivity(launcher);
        if(listener != null) listener.onClick(null);
    }

    public void showDialog(View.OnClickListener positive, View.OnClickListener negative) {
        // For a missing or destroyed activity no dialog is shown, and neither listener is ever
        // called.
        if (activity == null || activity.isDestroyed()) return;
        DialogHelper.showSimpleDialog(activity, ResourceIds.confirmActionTitle, ResourceIds.confirmActionMessage, ResourceIds.confirmActionCancel, negative, ResourceIds.confirmActionProceed, (View v) -> {
           launchAndNotify(positive, v);
        });
    }
}
