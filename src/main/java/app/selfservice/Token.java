/*
 * Serializable holder for a token string that cannot change after construction.
 */
package app.selfservice;

import java.io.Serializable;

/**
 * Wraps a token value.
 */
public class Token implements Serializable {

    private String value;

    public Token(String token) {
        this.value = token;
    }

    public String getValue() {
        return value;
    }

}
