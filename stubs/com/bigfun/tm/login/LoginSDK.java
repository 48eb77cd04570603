/*
 * Stand-in for the BigFun login SDK's Facebook login: it hands on to the Facebook SDK stand-in and
 * answers with the user's Graph profile.
 */
package com.bigfun.tm.login;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.f;
import com.facebook.h;
import com.facebook.j;
import com.facebook.login.n;
import com.facebook.login.p;
import com.facebook.q;
import com.facebook.t;

import java.util.Arrays;

import org.json.JSONObject;

public class LoginSDK {
    private static final LoginSDK instance = new LoginSDK();
    private Activity activity;

    public static LoginSDK getInstance(Activity activity) {
        instance.activity = activity;
        return instance;
    }

    public void facebookLogin(f callbackManager, final IFBLoginListener listener) {
        n.d().a(callbackManager, new h<p>() {
            @Override
            public void a() {
                listener.onCancel();
            }

            @Override
            public void a(j error) {
                listener.onError(error);
            }

            @Override
            public void a(p result) {
                Bundle params = new Bundle();
                params.putString("fields", "id,name,email,picture");
                q request = q.a(result.a(), new q.c() {
                    @Override
                    public void a(JSONObject object, t response) {
                        listener.onComplete(object);
                    }
                });
                request.a(params);
                request.j();
            }
        });
        n.d().a(activity, Arrays.asList("public_profile", "email"));
    }
}
