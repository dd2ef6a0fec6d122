package app.resource;

import o1.k_2;
import resource.cache.c_2;

/**
 * Wraps one value; size is fixed at one and recycle() releases nothing.
 */
public abstract class ValueResource implements c_2 {
    protected final Object value;

    public ValueResource( Object value) {
        this.value = k_2.d(value);
    }

    @Override
    public Class a() {
        return value.getClass();
    }

    @Override
    public final Object get() {
        return value;
    }

    /**
     * Always one, whatever the held value.
     */
    @Override
    public final int getSize() {
        return 1;
    }

    @Override
    public void recycle() {
    }
}
