package app.resources;

import com.renrilor.android.R;

/**
 * Animation ids, each read from R when this class is initialized.
 */
public abstract class Anims {
    public static int textFieldAnimation = R.anim.text_field_animation;
}
