/*
 * Glide Resource that wraps one object; get returns it, and getResourceClass reports its runtime
 * class.
 */
package app.resource;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

public abstract class ValueResource implements Resource {
    protected final Object value;

    public ValueResource( Object value) {
        // checkNotNull throws on a null argument, so value is never null and getResourceClass
        // cannot fail.
        this.value = Preconditions.checkNotNull(value);
    }

    @Override
    public Class getResourceClass() {
        return value.getClass();
    }

    @Override
    public final Object get() {
        return value;
    }

    @Override
    public final int getSize() {
        // Always reports a size of 1, whatever the wrapped object holds.
        return 1;
    }

    @Override
    public void recycle() {
    }
}
