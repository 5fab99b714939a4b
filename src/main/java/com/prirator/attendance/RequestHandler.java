package com.prirator.attendance;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;

/**
 * The app's one Volley queue, made once with the application context, so that every screen,
 * adapter and receiver sends its requests through the same queue. An error answer reaches the
 * screens with the server's own "message" as its message, as their toasts expect.
 */
public class RequestHandler {

    private static RequestHandler instance;
    private final RequestQueue requestQueue;

    /**
     * Only the cache directory is taken from the context and no context is kept, so an activity
     * passed in is not held by the singleton.
     */
    private RequestHandler(Context context) {
        BasicNetwork network = new BasicNetwork(new HurlStack());
        // Any error that got an answer is rewrapped as a ServerMessageError, so listeners never
        // see it as an AuthFailureError or ServerError. Errors without an answer pass through
        // unchanged.
        requestQueue = new RequestQueue(new DiskBasedCache(new File(context.getApplicationContext().getCacheDir(), "volley")), request -> {
            try {
                return network.performRequest(request);
            } catch (VolleyError error) {
                throw error.networkResponse == null ? error : new ServerMessageError(error.networkResponse);
            }
        });
        // Starts the dispatcher threads; without this call queued requests are never sent.
        requestQueue.start();
    }

    /**
     * Synchronized so two first callers cannot build two queues. Every later context is ignored.
     */
    public static synchronized RequestHandler getInstance(Context context) {
        if (instance == null) {
            instance = new RequestHandler(context);
        }
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }

    /** An error answer whose message is the server's "message", or its body when it has none. */
    private static class ServerMessageError extends VolleyError {
        ServerMessageError(NetworkResponse response) {
            super(response);
        }

        @Override
        public String getMessage() {
            // A body that is not JSON, or has no "message", is returned whole.
            String body = new String(networkResponse.data, StandardCharsets.UTF_8);
            try {
                return new JSONObject(body).getString("message");
            } catch (JSONException e) {
                return body;
            }
        }
    }
}
