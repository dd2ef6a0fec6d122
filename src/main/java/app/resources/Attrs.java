/*
 * Holds two kinds of int fields. attrA to attrH are fixed literals, and the named fields read R
 * entries when the class initializes. All are public and non-final, so any code can reassign them.
 */
package app.resources;

import com.renrilor.android.R;

public abstract class Attrs {
    /**
     * attrA to attrG are seven consecutive literals, each one above the last. attrH sits apart,
     * ten above attrG.
     */
    public static int attrA = 2130772005;
    public static int attrB = 2130772006;
    public static int attrC = 2130772007;
    public static int attrD = 2130772008;
    public static int attrE = 2130772009;
    public static int attrF = 2130772010;
    public static int attrG = 2130772011;
    public static int attrH = 2130772021;

    /**
     * Unlike the literals above, these are read from R at class initialization. hintEnabled comes
     * from R.attr, and every other field here comes from R.anim.
     */
    public static int enterAnim = R.anim.enter_anim;
    public static int enterBackward = R.anim.enter_backward;
    public static int enterForward = R.anim.enter_forward;
    public static int exitAnim = R.anim.exit_anim;
    public static int exitBackward = R.anim.exit_backward;
    public static int exitForward = R.anim.exit_forward;
    public static int hintEnabled = R.attr.hintEnabled;
    public static int iconAnimation = R.anim.icon_animation;
    public static int loadingAnimation = R.anim.loading_animation;
    public static int popExitAnim = R.anim.pop_exit_anim;
}
