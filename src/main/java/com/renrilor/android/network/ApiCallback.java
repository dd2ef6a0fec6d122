/*
 * Adapts Retrofit callbacks to the two-method CallbackListener. Responses with status 200 to 299
 * pass their body to onSuccess; every other response and every failure reaches onError with a
 * status or internal code and a message. Endpoint URLs in messages lose their query string, and a
 * null listener makes both callbacks do nothing.
 */
package com.renrilor.android.network;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import logging.Logger2;
import logging.LoggerFactory;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

/**
 * Forwards the results of an API call to a {@link CallbackListener}.
 */
public class ApiCallback implements Callback {

    private final CallbackListener callback;
    private final Logger2 logger;

    public ApiCallback(CallbackListener callback) {
        this.callback = callback;
        logger = LoggerFactory.getLogger();
    }

    /**
     * Cuts at the first '?' only when something follows it, so a URL ending in '?' comes back
     * unchanged; null or empty input is returned as is.
     */
    private String stripQuery(String url) {
        if (url != null && !url.isEmpty()) {
            if (url.contains("?")) {
                int idx = url.indexOf("?");
                if (idx > -1 && idx < url.length() - 1) {
                    url = url.substring(0, idx);
                }
            }
        }

        return url;
    }

    /**
     * Returns an empty string when the request or its URL is null.
     */
    private String getEndpoint(Call call) {
        return call.request() != null && call.request().url() != null
                ? stripQuery(call.request().url().toString())
                : "";
    }

    @Override
    public void onResponse(Call call, Response response) {

        if (callback != null) {
            // Read before the status check so the log and the error message can both include it;
            // it is null when the header is absent.
            String responseId = response.headers().get("x-Unique-Request-ID");
            // Any 2xx status counts as success, including 204, for which Retrofit gives a null
            // body.
            if (response.code() >= 200 && response.code() <= 299) {

                logger.debug(0, null, "responseID = " + responseId, Response.class.getName());
                callback.onSuccess(response.body());

            } else {

                callback.onError(response.code(), "Error ApiCallback: Endpoint = " + getEndpoint(call) + " Error code = " + response.code() + " responseID = " + responseId + " Message = " + response.message());
            }
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {

        if (callback != null) {

            // Checked first, so a cancelled call reports code 1 with an empty message and not a
            // network error.
            if (call.isCanceled()) {
                callback.onError(1, "");
            } else if (t instanceof java.net.SocketTimeoutException || t instanceof java.net.UnknownHostException) {
                // Timeouts and unknown hosts share code 1000 with SSL failures; only the message
                // tells them apart, and only SSL failures are logged.
                callback.onError(1000, "connection Error host or socket");
            } else if (t instanceof SSLException) {
                LoggerFactory.getLogger().error(-1, new Exception(t), t.getMessage(), ApiCallback.class.getName());
                callback.onError(1000, "connection Error ssl");
            } else {

                String endpoint = getEndpoint(call);

                // All remaining failures report code -1 with the stripped endpoint and the
                // exception message.
                callback.onError(-1, "Error ApiCallback: Endpoint = " + endpoint + " message: " + t.getMessage());
            }
        }
    }

    /**
     * Receives the outcome of an API call.
     */
    public interface CallbackListener {

        /**
         * @param response response body
         */
        void onSuccess(Object response);

        /**
         * @param statusCode   HTTP status code or internal error code
         * @param errorMessage errorMessage
         */
        void onError(int statusCode, String errorMessage);
    }
}
