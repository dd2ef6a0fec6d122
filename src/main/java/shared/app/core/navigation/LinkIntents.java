package shared.app.core.navigation;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.Nullable;

import com.renrilor.android.R;
import com.renrilor.android.Renrilor;

/**
 * Intents that open the web links the app knows by key.
 */
public final class LinkIntents {

    private LinkIntents() {
    }

    /**
     * A browser intent for the link of the key, or null when no link has that key.
     */
    @Nullable
    public static Intent forKey(String key) {
        int urlRes;
        switch (key) {
            case "newsletter_sub_unsub":
                urlRes = R.string.newsletter_sub_unsub_url;
                break;
            default:
                return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Renrilor.getAppContext().getString(urlRes)));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
