package app.debug;

public final class BuildFlags {

    /**
     * All three flags are false, so isQa, isBeta, isDebugTools and isAnyTestMode always return
     * false.
     */
    private static final boolean beta = false;

    private static final boolean qa = false;

    private static final boolean debugTools = false;

    public static final BuildFlags INSTANCE = new BuildFlags();

    private BuildFlags() {}
    
    /**
     * @return A flag indicating if the app is built for QA.
     */
    public static final boolean isQa(){
        return qa;
    }

    /**
     * @return A flag indicating if the app is built with debugging tools.
     */
    public static final boolean isDebugTools(){
        return debugTools;
    }

    /**
     * @return A flag indicating if the app is built for beta.
     */
    public static final boolean isBeta(){
        return beta;
    }

    /**
     * @return A flag indicating if the app is built for beta or QA.
     */
    public static final boolean isAnyTestMode(){
        return beta || qa;
    }
}
