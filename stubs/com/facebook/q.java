/*
 * Stand-in for the Facebook SDK's Graph request (q): a "me" request answered, on the main looper,
 * from the profile that came with the token, keeping the fields that the request names; with no
 * profile it fails and answers a null object.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class q {
    public interface c {
        void a(JSONObject object, t response);
    }

    private final a_2 token;
    private final c callback;
    private Bundle parameters;

    private q(a_2 token, c callback) {
        this.token = token;
        this.callback = callback;
    }

    public static q a(a_2 token, c callback) {
        return new q(token, callback);
    }

    public void a(Bundle parameters) {
        this.parameters = parameters;
    }

    public void j() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                JSONObject object = null;
                if (token != null && token.me != null) {
                    object = new JSONObject();
                    List<String> wanted = Arrays.asList(parameters.getString("fields").split(","));
                    try {
                        for (Iterator<String> keys = token.me.keys(); keys.hasNext(); ) {
                            String key = keys.next();
                            if (wanted.contains(key)) {
                                object.put(key, token.me.get(key));
                            }
                        }
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
                callback.a(object, new t());
            }
        });
    }
}
