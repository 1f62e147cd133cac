package com.tallavo.besafe;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * GETs the URL it is given in the background and hands the body, parsed as a JSONObject, to its
 * OnTaskCompleted on the main thread. A failed request or a body that doesn't parse hands on an
 * empty JSONObject, so the callers fall back to their cache.
 */
public class NetworkManager extends AsyncTask<String, Void, JSONObject> {
    /**
     * When this system property is set (e.g. http://127.0.0.1:8080), it takes the place of the
     * scheme and host of the URL.
     */
    static final String dataServerProperty = "besafe.dataServer";
    private OnTaskCompleted listener;

    public NetworkManager(OnTaskCompleted listener) {
        this.listener = listener;
    }

    @Override
    protected JSONObject doInBackground(String... urls) {
        try {
            URL url = new URL(urls[0]);
            String server = System.getProperty(dataServerProperty);
            if (server != null) {
                url = new URL(server + url.getFile());
            }
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
                    body.write(buffer, 0, n);
                }
                return new JSONObject(body.toString("UTF-8"));
            } finally {
                connection.disconnect();
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        listener.onTaskCompleted(result);
    }
}
