package app.resources;

public abstract class Attrs {
    public static int attrA = 2130772005;
    public static int attrB = 2130772006;
    public static int attrC = 2130772007;
    public static int attrD = 2130772008;
    public static int attrE = 2130772009;
    public static int attrF = 2130772010;
    public static int attrG = 2130772011;
    public static int attrH = 2130772021;
}
