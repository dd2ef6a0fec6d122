package app.selfservice;

/**
 * A list item represents an entry in a list. The entry needs a viewtype and a modeltype.
 */
public abstract class ListItem {
    public final static int SIMPLE_LIST_ENTRY_MODEL = 0;
    public final static int AIRPORT_MODEL = 1;
    public final static int COUNTRY_MODEL = 2;
    public int viewType;
    public int modelType;
}
