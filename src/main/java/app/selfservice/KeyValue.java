/*
 * Mutable string pair; both fields are null until assigned.
 */
package app.selfservice;

public class KeyValue {

    public String key;

    public String value;

}
