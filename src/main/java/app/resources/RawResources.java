package app.resources;

import com.renrilor.android.R;

/**
 * Raw resource ids, each read from R when this class is initialized.
 */
public abstract class RawResources {
    public static int loadingAnimation = R.raw.loading_animation;
}
