/*
 * Runs a Facebook login as its own activity: onCreate creates api and starts facebookLogin with
 * it, and onActivityResult feeds activity results back to api. Cancel, error and completion each
 * end with finish. A completed profile becomes the same JSON reply that BigFunManager.FBLogin
 * builds and is sent to MultiPlatform.getInstance().FacebookLoginRsp through queueEvent; a null
 * profile sends err 1.
 */
package com.dalvotor.realrummy.BigFunLogin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.bigfun.tm.login.IFBLoginListener;
import com.bigfun.tm.login.LoginSDK;
import com.facebook.f;
import com.facebook.j;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class FaceBookActivity extends AppCompatActivity {
    /**
     * Created in onCreate before facebookLogin starts; onActivityResult forwards to it, so it has
     * to exist before any result arrives.
     */
    public f api;
    /**
     * Static and set to the newest created activity; it is the value LoginSDK.getInstance
     * receives.
     */
    public static  Activity  instance;
    public JSONObject fbinfo;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // api receives the result before the superclass handler runs.
        api.a(requestCode, resultCode,  intent);
        super.onActivityResult(requestCode, resultCode, intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before LoginSDK.getInstance reads it two lines down.
        instance  = this;
        api = f.a_2.a();
        LoginSDK.getInstance(instance).facebookLogin(api, new IFBLoginListener() {
            @Override public void onCancel() {
                Log.d("FBLogin", "onCancel: ");
                FaceBookActivity.this.finish();
            }
            @Override public void onError(j error) {
                Log.d("FBLogin", "onError: ${error.message}");
                FaceBookActivity.this.finish();
            }
            // Cancel and error finish the activity without notifying the script side; a null
            // result (the profile request failed) is sent as err 1.
            @Override public void onComplete(JSONObject jsonObject) {

                Log.d("FBLogin","onComplete: ");
                Log.d("FBLogin", ": " + jsonObject);

                // 获取登录信息
                if (jsonObject == null) {
                    Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("MultiPlatform.getInstance().FacebookLoginRsp('{\"err\":1}')");
                        }
                    });
                    FaceBookActivity.this.finish();
                    return;
                }
                try {
                    Log.d("requestFBInfo", "requestFBInfo");
                    JSONObject info = new JSONObject();
                    // getString throws when id or name is missing. The catch rethrows it as a
                    // RuntimeException, so neither the reply nor the finish below happens.
                    info.put("unionid", jsonObject.getString("id"));
                    Log.d("id", jsonObject.getString("id"));
                    info.put("nickname", jsonObject.getString("name"));
                    // sex is always 1, whatever the profile holds.
                    info.put("sex", 1);
                    Log.d("name", jsonObject.getString("name"));
                    JSONObject picObj = jsonObject.optJSONObject("picture");

                    Log.d("requestFBInfo2", "requestFBInfo2");
                    if (null != picObj) {
                        JSONObject datObj = picObj.optJSONObject("data");
                        Log.d("requestFBInfo3", "requestFBInfo3");
                        if (null != datObj) {
                            info.put("headimgurl", datObj.getString("url"));
                            Log.d("url", datObj.getString("url"));
                        }
                    }
                    // A missing email is sent as an empty string, so the key is always present on
                    // success.
                    info.put("email", jsonObject.has("email") ? jsonObject.getString("email") : "");
                    info.put("info", jsonObject);

                    // The token is read from a_2.a().d() at the moment the reply is built.
                    info.put("token", com.facebook.a_2.a().d());
                    Log.d("requestFBInfo4", "requestFBInfo4");
                    info.put("err", 0);
                    // The queued Runnable reads this field when it runs on the GL thread.
                    fbinfo = info;
                    Log.d("requestFBInfo5", "requestFBInfo5");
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

                // Reached only after the reply has been queued. The Runnable keeps a reference to
                // this activity, so finishing does not stop it from reading fbinfo.
                FaceBookActivity.this.finish();

            }
        });
    }
}
