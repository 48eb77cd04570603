/*
 * Stand-in for the Facebook SDK's login manager (n). The login is an activity started for result
 * with 64206; its answer carries "access_token" and "me" (the Graph profile as JSON text, without
 * which the Graph request fails), or "error"; anything else is a cancel.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.f;
import com.facebook.h;
import com.facebook.j;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONException;
import org.json.JSONObject;

public class n {
    public static final int REQUEST_CODE = 64206;
    private static final n instance = new n();

    public static n d() {
        return instance;
    }

    public void a(f callbackManager, final h<p> callback) {
        f.a_2.register(callbackManager, REQUEST_CODE, new f() {
            @Override
            public boolean a(int requestCode, int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("access_token")) {
                    String me = data.getStringExtra("me");
                    try {
                        com.facebook.a_2 token = new com.facebook.a_2(data.getStringExtra("access_token"), me == null ? null : new JSONObject(me));
                        com.facebook.a_2.setCurrent(token);
                        callback.a(new p(token));
                    } catch (JSONException e) {
                        callback.a(new j(e.getMessage()));
                    }
                } else if (data != null && data.hasExtra("error")) {
                    callback.a(new j(data.getStringExtra("error")));
                } else {
                    callback.a();
                }
                return true;
            }
        });
    }

    public void a(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent("com.facebook.LOGIN")
                .putStringArrayListExtra("permissions", new ArrayList<String>(permissions)), REQUEST_CODE);
    }
}
