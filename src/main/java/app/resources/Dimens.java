package app.resources;

public abstract class Dimens {
    public static int dimenA = 2131165276;
    public static int dimenB = 2131165277;
}
