/*
 * Keeps loading-indicator text and an error flag in static fields behind a lazily created
 * singleton, so every instance reads and writes the same values. getInstance uses double-checked
 * locking on the volatile instance field. clearInstance drops the instance but resets only the
 * error flag. The next construction then resets title, message and the request count.
 */
package com.renrilor.android.models;

public class LoadingIndicatorModel {

    private static String title;
    private static String message;
    private static boolean isError;
    private static int pendingRequests;
    private static volatile LoadingIndicatorModel instance;

    protected LoadingIndicatorModel() {
        title = "";
        message = "";
        pendingRequests = 0;
    }

    //region Getters/Setters

    public static void clearInstance() {

        instance = null;
        isError = false;

    }

    public static LoadingIndicatorModel getInstance() {

        if (instance == null) {

            synchronized (LoadingIndicatorModel.class) {

                if (instance == null) {
                    instance = new LoadingIndicatorModel();
                }

            }

        }

        return instance;

    }

    public boolean isError() {
        return isError;
    }

    public void setError(boolean isError) {
        LoadingIndicatorModel.isError = isError;
    }

    public String getHeadline() {
        return title;
    }

    public void setHeadline(String title) {

        // The update applies only while pendingRequests is at most one. Otherwise the earlier
        // headline stays. The same rule applies to setMessage.
        if (pendingRequests <= 1) {
            LoadingIndicatorModel.title = title;
        }

    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String loadingMessage) {

        if (pendingRequests <= 1) {
            LoadingIndicatorModel.message = loadingMessage;
        }

    }

    //endregion Getters/Setters

}
