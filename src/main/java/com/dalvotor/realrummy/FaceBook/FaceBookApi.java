/*
 * Handles a Facebook login and a link share through the SDK classes directly. Init registers a
 * login callback on api and calls initShareDialog, which wires shareDialog to a second object,
 * callbackManager. StartWeiXin hands instance and the public_profile and email permissions to
 * n.d().a. When the Init callback gets a p result, it calls requestFBInfo, which requests the
 * listed fields and sends the profile JSON to MultiPlatform.getInstance().FacebookLoginRsp on the
 * GL thread, or err 1 when no object arrives. activeResul and activeShareResul forward activity
 * results to the two objects, so Init has to run before them, StartWeiXin and ShareContent.
 */
package com.dalvotor.realrummy.FaceBook;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.facebook.a_2;
import com.facebook.f;
import com.facebook.h;
import com.facebook.j;
import com.facebook.login.n;
import com.facebook.login.p;
import com.facebook.login.widget.LoginButton;
import com.facebook.q;
import com.facebook.share.a.e;
import com.facebook.share.c;
import com.facebook.share.widget.b_2;
import com.facebook.t;

import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class FaceBookApi {
    public static Activity instance;
    public static f api;
    static b_2 shareDialog;
    static f callbackManager;
    /**
     * Starts empty and is replaced with a_2.a().d() each time requestFBInfo builds a reply; being
     * static, it keeps that value for other readers afterwards.
     */
    public static String token = "";
    private LoginButton loginButton;
    /**
     * The last profile reply, read by the queued Runnable when it runs on the GL thread.
     */
    public static JSONObject fbinfo;

    /**
     * api takes the login results; initShareDialog gives the share dialog its own callbackManager.
     */
    public static void Init(Activity app)
    {
        instance = app;

        // The login callback is registered on this object, and activeResul forwards to it.
        api = f.a_2.a();

        n.d().a(api, new h<p>(){
            @Override
            public void a()
            {
                Log.d("fb_login_sdk", "callback cancel");
            }

            @Override
            public void a(j error)
            {
                Log.d("fb_login_sdk", "callback onError");
            }

            @Override
            public void a(p loginResult)
            {
                // Only this success branch goes on to requestFBInfo; cancel and error are just
                // logged and send no reply to the script side.
                Log.d("fb_login_sdk", "callback success");
                loginResult.a();
                requestFBInfo();
            }
        });

        initShareDialog();
    }

    public static void StartWeiXin()
    {
        Log.d("loginFB","loginFB");
        // The permission list sent here is public_profile and email; the reply's email field
        // depends on the second one being granted.
        n.d().a(instance, Arrays.asList("public_profile", "email"));
    }

    public static void activeResul(final int requestCode, final int resultCode, final Intent data)
    {
        // Throws NullPointerException if Init has not set api.
        api.a(requestCode, resultCode, data);
    }

    /**
     * callbackManager is a separate object from api. The share dialog registers on callbackManager,
     * which activeShareResul forwards to.
     */
    public static void initShareDialog(){
        // A new object is made on every call, and its results must come through activeShareResul,
        // not activeResul.
        callbackManager = f.a_2.a();
        shareDialog = new b_2(instance);
        shareDialog.a(callbackManager,new h<c.a_2>() {
            @Override
            public void a(){
                Log.d("fb_share_sdk", "callback cancel");

            }
            @Override
            public void a(j error){
                Log.d("fb_share_sdk", "callback onError");
            }
            @Override
            public void a(c.a_2 result){
                Log.d("fb_share_sdk", "callback succeed");
            }
        });
    }


    public static void activeShareResul(final int requestCode, final int resultCode, final Intent data)
    {
        // Results meant for shareDialog go here; passing them to activeResul would reach api
        // instead.
        callbackManager.a(requestCode, resultCode, data);
    }

    static void ShareContent(String  url, String text)
    {
        // The content is built and shown only when b_2.a accepts the content class; otherwise the
        // call does nothing.
        if (b_2.a(com.facebook.share.a.f.class))
        {
            // url is parsed with Uri.parse, and text is wrapped in an e object, before both are
            // set on one content object.
            com.facebook.share.a.f content = new com.facebook.share.a.f.a_2()
                    .a(Uri.parse(url   ))
                    .a(new e.a_2()
                            .a(text)
                            .a())
                    .a();
            shareDialog.a(content, b_2.c.NATIVE);
        }
    }

    static void requestFBInfo()
    {
        Bundle params = new Bundle();
        // Only id and name are required below; picture and email are optional, and the other
        // listed fields appear only inside the nested info object.
        params.putString("fields", "id,name,link,gender,birthday,email,picture,locale,updated_time,timezone,age_range,first_name,last_name");
        // The callback receives the parsed object and the response; the reply is built from the
        // object alone.
        q request = q.a( a_2.a(), new q.c(){

            @Override
            public void a(JSONObject object, t response)
            {
                // A null object means the request failed; the script side is told with err 1.
                if ( object == null) {
                    // A null object means no profile arrived, and the script side is told with err
                    // 1.
                    Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("MultiPlatform.getInstance().FacebookLoginRsp('{\"err\":1}')");
                        }
                    });
                    return;
                }

                try {
                    Log.d("requestFBInfo", "requestFBInfo");
                    JSONObject info = new JSONObject();
                    // getString throws when id or name is absent, and the catch below rethrows it,
                    // so no reply is sent.
                    info.put("unionid", object.getString("id"));
                    Log.d("id", object.getString("id"));
                    info.put("nickname", object.getString("name"));
                    // sex is always 1, whatever the profile holds.
                    info.put("sex", 1);
                    Log.d("name", object.getString("name"));
                    JSONObject picObj = object.optJSONObject("picture");

                    Log.d("requestFBInfo2", "requestFBInfo2");
                    if (null != picObj) {
                        JSONObject datObj = picObj.optJSONObject("data");
                        Log.d("requestFBInfo3", "requestFBInfo3");
                        if (null != datObj) {
                            info.put("headimgurl", datObj.getString("url"));
                            Log.d("url", datObj.getString("url"));
                        }
                    }
                    // A missing email is sent as an empty string, so the key is always present.
                    info.put("email", object.has("email") ? object.getString("email") : "");
                    info.put("info", object);

                    token = a_2.a().d();
                    info.put("token", token);
                    Log.d("requestFBInfo4", "requestFBInfo4");
                    // Unlike the BigFunManager reply, this success reply carries no err key.
                    fbinfo = info;
                    Log.d("requestFBInfo5", "requestFBInfo5");
                    // Example of the escaping: a name O'Brien arrives in JS as O\'Brien, and each
                    // backslash is doubled first.
                    Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                        public void run() {
                            Log.d("requestFBInfo6", "requestFBInfo6");
                            // escape for use inside a single-quoted JS string literal
                            Cocos2dxJavascriptJavaBridge.evalString("MultiPlatform.getInstance().FacebookLoginRsp('"
                                    + String.valueOf(fbinfo).replace("\\", "\\\\").replace("'", "\\'") + "')");
                        }
                    });

                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }

            }
        });
        // params is set on the request before request.j() is called.
        request.a(params);
        request.j();
    }
}
