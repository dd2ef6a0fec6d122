/*
 * Plain field holder for a login reply: result and text strings, user profile strings and a
 * success flag.
 */
package com.renrilor.android.models.response;

public class LoginResponse {

    public String result;
    public String text;
    public String agent;
    public String gender;
    public String firstName;
    public String lastName;
    public String mail;
    public String culture;
    public boolean success;
}
