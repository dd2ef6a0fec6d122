package app.resources;

public abstract class Colors {
    public static int resA = 2131099711;
    public static int resB = 2131099713;
    public static int resC = 2131099714;
    public static int resD = 2131099715;
    public static int resE = 2131099717;
    public static int resF = 2131099718;
    public static int resG = 2131099722;
    public static int resH = 2131099723;
    public static int resI = 2131099724;
    public static int resJ = 2131099725;

    public static int resK = 2131099796;
    public static int resL = 2131099797;
    public static int resM = 2131099798;
    public static int resN = 2131099799;
    public static int resO = 2131099800;
    public static int resP = 2131099801;
    public static int resQ = 2131099802;
    public static int resR = 2131099803;
    public static int resS = 2131099804;
    public static int resT = 2131099805;

    public static int resU = 2131100272;
    public static int resV = 2131100273;
    public static int resW = 2131100275;

    public static int resX = 2131100279;
    public static int resY = 2131100280;
    public static int resZ = 2131100284;

    public static int resAlt = 2131100297;
}
