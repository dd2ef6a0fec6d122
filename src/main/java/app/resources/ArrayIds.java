package app.resources;

import com.renrilor.android.R;

/**
 * Array ids, each read from R when this class is initialized.
 */
public abstract class ArrayIds {
    public static int protocols = R.array.protocols;
}
