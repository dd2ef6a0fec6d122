// Stand-in for the Adobe Experience Platform Mobile SDK (not served by any registry): the Target
// extension. In place of Adobe's Target edge it asks the stand-in server (stubs/server) at the app's
// hosting URL setting (HostUrls), in the shape of Target's delivery API (POST rest/v1/delivery, one
// mbox per location). A location the server has no offer for, or a failed request, gets the
// request's own default content. Prefetched offers are kept in memory and answer later requests
// for their locations. Requests run one after another on a background thread, as the SDK's do.
package com.adobe.marketing.mobile;

import android.util.Log;

import app.core.id.HostUrls;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class Target {
    private static final Map<String, String> prefetched = new ConcurrentHashMap<>();
    private static final ExecutorService worker = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "TargetStandIn");
        thread.setDaemon(true);
        return thread;
    });

    private Target() {
    }

    public static void registerExtension() throws InvalidInitException {
        MobileCore.registerExtension("Target");
    }

    public static void prefetchContent(List<TargetPrefetch> prefetches, TargetParameters parameters,
                                       AdobeCallback<String> callback) {
        worker.execute(() -> {
            List<String> names = new ArrayList<>();
            for (TargetPrefetch prefetch : prefetches) {
                names.add(prefetch.getName());
            }
            String error = null;
            try {
                prefetched.putAll(deliver("prefetch", names));
            } catch (IOException | JSONException | RuntimeException e) {
                error = e.toString();
            }
            if (callback != null) {
                callback.call(error);
            }
        });
    }

    public static void retrieveLocationContent(List<TargetRequest> requests, TargetParameters parameters) {
        worker.execute(() -> {
            Map<String, String> offers = new HashMap<>();
            List<String> names = new ArrayList<>();
            for (TargetRequest request : requests) {
                String offer = prefetched.get(request.getName());
                if (offer != null) {
                    offers.put(request.getName(), offer);
                } else {
                    names.add(request.getName());
                }
            }
            if (!names.isEmpty()) {
                try {
                    offers.putAll(deliver("execute", names));
                } catch (IOException | JSONException | RuntimeException e) {
                    Log.w(MobileCore.TAG, "Target request for " + names + " failed", e);
                }
            }
            for (TargetRequest request : requests) {
                AdobeCallback<String> callback = request.getContentCallback();
                if (callback != null) {
                    String offer = offers.get(request.getName());
                    callback.call(offer != null ? offer : request.getDefaultContent());
                }
            }
        });
    }

    /**
     * Asks the server for the mboxes under {@code kind} ("execute" or "prefetch") and gives the
     * content of each one it has an offer for, by mbox name.
     */
    private static Map<String, String> deliver(String kind, List<String> names) throws IOException, JSONException {
        JSONArray mboxes = new JSONArray();
        for (int i = 0; i < names.size(); i++) {
            mboxes.put(new JSONObject().put("index", i).put("name", names.get(i)));
        }
        byte[] body = new JSONObject().put(kind, new JSONObject().put("mboxes", mboxes)).toString()
            .getBytes(StandardCharsets.UTF_8);
        URL delivery = new URL(HostUrls.getHostingUrl() + "/rest/v1/delivery");
        HttpURLConnection connection = (HttpURLConnection) delivery.openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setDoOutput(true);
        try {
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            String text;
            try (InputStream in = connection.getInputStream()) {
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            JSONArray answered = new JSONObject(text).getJSONObject(kind).getJSONArray("mboxes");
            Map<String, String> offers = new HashMap<>();
            for (int i = 0; i < answered.length(); i++) {
                JSONObject mbox = answered.getJSONObject(i);
                JSONArray options = mbox.optJSONArray("options");
                if (options != null && options.length() > 0) {
                    offers.put(mbox.getString("name"), options.getJSONObject(0).get("content").toString());
                }
            }
            return offers;
        } finally {
            connection.disconnect();
        }
    }
}
