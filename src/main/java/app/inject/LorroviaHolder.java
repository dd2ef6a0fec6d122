package app.inject;

import com.lorrovia.sdk.ubform.LorroviaInternal;

public final class LorroviaHolder {

    public static final LorroviaHolder INSTANCE = new LorroviaHolder();

    private static DependencyScope cachedInstance;

    private LorroviaHolder() {
    }

    public final DependencyScope getInstance() {
        DependencyScope dependencyScope = cachedInstance;
        // When cachedInstance is null, LorroviaInternal is asked for a context on every call;
        // nothing is cached here.
        return dependencyScope == null ? LorroviaInternal.a_2.b(LorroviaInternal.B, null, null, 3, null).getContext() : dependencyScope;
    }
}
