/*
 * Bridges several login flows to the Cocos2d-x script layer: Facebook, Google, guest and phone
 * logins each start an SDK call, and that call's listener builds a JSON reply and queues a
 * MultiPlatform.getInstance() callback through Cocos2dxJavascriptJavaBridge.evalString. Init must
 * run first, because FBLogin and activeResul both use the instance and callbackManager that it
 * sets. Replies are spliced into single-quoted JS string literals, so replies that may hold quotes
 * or backslashes are escaped before they are inserted. State between calls lives in static fields:
 * fbinfo holds the last Facebook reply and mobileInfo holds the phone login data.
 */
package com.dalvotor.realrummy.BigFunLogin;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.bigfun.tm.BigFunSDK;
import com.bigfun.tm.ResponseListener;
import com.bigfun.tm.login.IFBLoginListener;
import com.bigfun.tm.login.LoginSDK;
import com.facebook.a_2;
import com.facebook.f;
import com.facebook.j;
import com.dalvotor.realrummy.Google.GoogleLogin;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class BigFunManager {
    /**
     * Created in Init and shared by two methods: FBLogin hands it to facebookLogin, and
     * activeResul forwards activity results to it. It stays null until Init runs.
     */
    private static f callbackManager;
    public  static f api;
    /**
     * Set just before the success reply is queued; the Runnable reads this field when it runs, not
     * when it is queued.
     */
    private static JSONObject fbinfo;
    public static Activity instance;
    public static Boolean bMobileLogin;

    /**
     * Shared by every mobileLogin call and its listener. It holds code, mobile and err, plus msg
     * after a failure.
     */
    public static JSONObject mobileInfo = new JSONObject();

    /**
     * Must be called before FBLogin or activeResul. A second call replaces callbackManager, so
     * activity results then go only to the new object.
     */
    public static void Init(Activity inst) {
        instance = inst;
        callbackManager = f.a_2.a();
    }

    /**
     * Completion is reported to the script side, a null result (the profile request failed) as
     * err 1. Cancel and error are just logged and produce no FacebookLoginRsp call.
     */
    public static void FBLogin() {
        Log.d("FBLogin", "FBLogin");
        // The callbackManager passed here is the same object that activeResul forwards to, so both
        // rely on one Init call.
        LoginSDK.getInstance(instance).facebookLogin(callbackManager, new IFBLoginListener() {
            @Override
            public void onCancel() {
                Log.d("FBLogin", "onCancel: ");

            }

            @Override
            public void onComplete(JSONObject jsonObject) {
                Log.d("FBLogin", "onComplete: ");
                Log.d("FBLogin", ": " + jsonObject);

                if (jsonObject == null) {
                    // queueEvent runs the script call on the GL render thread of the Cocos2d-x
                    // view instead of the thread this listener was called on.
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
                // getString throws JSONException when id or name is absent; the catch below turns
                // it into a RuntimeException, so no reply is queued.
                info.put("unionid", jsonObject.getString("id"));
                Log.d("id", jsonObject.getString("id"));
                info.put("nickname", jsonObject.getString("name"));
                // sex is always sent as 1, whatever the profile holds.
                info.put("sex", 1);
                Log.d("name", jsonObject.getString("name"));
                JSONObject picObj = jsonObject.optJSONObject("picture");

                Log.d("requestFBInfo2", "requestFBInfo2");
                // headimgurl is added only when picture.data exists; if data exists but has no
                // url, getString throws in the same way as a missing id.
                if (null != picObj) {
                    JSONObject datObj = picObj.optJSONObject("data");
                    Log.d("requestFBInfo3", "requestFBInfo3");
                    if (null != datObj) {
                        info.put("headimgurl", datObj.getString("url"));
                        Log.d("url", datObj.getString("url"));
                    }
                }
                // A missing email becomes an empty string, so the email key is present in every
                // success reply.
                info.put("email", jsonObject.has("email") ? jsonObject.getString("email") : "");
                // The whole received object is nested under info, so the script side also gets
                // fields that are not copied out above.
                info.put("info", jsonObject);

                // The token is read from a_2.a().d() at the moment the reply is built.
                info.put("token", a_2.a().d());
                Log.d("requestFBInfo4", "requestFBInfo4");
                // err 0 marks success; the null-result path above sends err 1.
                info.put("err", 0);
                fbinfo = info;
                    Log.d("requestFBInfo5", "requestFBInfo5");
                    // Example of the escaping: a name O'Brien is sent as O\'Brien, and each
                    // backslash is doubled, so the JS literal ends only at the closing quote.
                    Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                        public void run() {
                            Log.d("requestFBInfo6", "requestFBInfo6");
                            // escape for use inside a single-quoted JS string literal
                            Cocos2dxJavascriptJavaBridge.evalString("MultiPlatform.getInstance().FacebookLoginRsp('"
                                    + String.valueOf(fbinfo).replace("\\", "\\\\").replace("'", "\\'") + "')");
                        }
                    });
            } catch (JSONException e) {
                    // After a rethrow no FacebookLoginRsp call is made for this login.
                    throw new RuntimeException(e);
                }
            }

            @Override
            public void onError(j error) {
                Log.d("FBLogin", "onError: ${error.message}");
            }
        });
    }

    /**
     * Passes the activity result unchanged to callbackManager; a call made before Init throws
     * NullPointerException.
     */
    public static void activeResul(int requestCode, int resultCode, Intent intent) {
        callbackManager.a(requestCode, resultCode, intent);
    }

    /**
     * map is passed to googleLogin as given. On success, GoogleLogin.fbinfo is read when the
     * Runnable runs, so the reply carries whatever GoogleLogin has stored by then.
     */
    public static void GGLogin(Map<String, Object> map) {

        // Success sends the current GoogleLogin.fbinfo, failure {"err":1}; msg is only logged.
        BigFunSDK.getInstance().googleLogin(map, new ResponseListener() {
            @Override
            public void onFail(String msg) {
                Log.d("requestFBInfo", msg);
                Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                    public void run() {
                        Log.d("requestFBInfo", "requestFBInfo2");
                        Cocos2dxJavascriptJavaBridge.evalString("MultiPlatform.getInstance().GoogleLoginRsp('{\"err\":1}')");
                    }
                });
            }

            @Override
            public void onSuccess() {
                Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                    public void run() {
                        Log.d("requestFBInfo", "requestFBInfo1");
                        // escape for use inside a single-quoted JS string literal
                        Cocos2dxJavascriptJavaBridge.evalString("MultiPlatform.getInstance().GoogleLoginRsp('"
                                + String.valueOf(GoogleLogin.fbinfo).replace("\\", "\\\\").replace("'", "\\'") + "')");
                    }
                });
            }
        });
    }
     /**
      * The reply is {"err":0} or {"err":1}, built fresh in each callback; the SDK's failure
      * message is only logged and is not forwarded.
      */
     public static  void guestLogin()
     {
         BigFunSDK.getInstance().guestLogin(new ResponseListener() {
             @Override
             public void onFail(String msg) {
                 Log.d("guest","onFail: ");
                 JSONObject info = new JSONObject();
                 try {
                 info.put("err", 1);
                 } catch (JSONException e) {
                     throw new RuntimeException(e);
                 }
                 Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                     public void run() {
                         Log.d("requestFBInfo6", "requestFBInfo6");
                         // info holds only a number, so it needs none of the quote escaping used
                         // for the other replies.
                         Cocos2dxJavascriptJavaBridge.evalString("MultiPlatform.getInstance().guestLoginRsp_BigFun('" + info + "')");
                     }
                 });
             }

             @Override
             public void onSuccess() {
                 Log.d("guest","onSuccess: ");
                 JSONObject info = new JSONObject();
                 try {
                 info.put("err", 0);
                 } catch (JSONException e) {
                     throw new RuntimeException(e);
                 }
                 Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                     public void run() {
                         Log.d("requestFBInfo6", "requestFBInfo6");
                         Cocos2dxJavascriptJavaBridge.evalString("MultiPlatform.getInstance().guestLoginRsp_BigFun('" + info + "')");
                     }
                 });
             }
         });
     }

     /**
      * mobileInfo is a shared static object. Each call overwrites code and mobile; a success drops
      * the msg of an earlier failure.
      */
     public static void mobileLogin(String mobile, String code)
    {
        {
        // map goes to the SDK, and mobileInfo keeps the same two values so they can be echoed back
        // to the script side.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("code", code);
        map.put("mobile", mobile);
            try {
                // These values are written before phoneLogin starts, so either reply echoes this
                // call's code and mobile.
                mobileInfo.put("code", code);
                mobileInfo.put("mobile", mobile);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            BigFunSDK.getInstance().phoneLogin(map , new ResponseListener() {
            @Override
            public void onFail(String msg) {
                try {
                    // Failure is err -1 here, unlike err 1 in the other flows, and the reply
                    // carries the SDK message as msg.
                    mobileInfo.put("err", -1);
                    mobileInfo.put("msg", msg);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }

                Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                    public void run() {
                        Log.d("mobileLogin", "mobileLoginonFail");
                        // escape for use inside a single-quoted JS string literal
                        Cocos2dxJavascriptJavaBridge.evalString("MultiPlatform.getInstance().moblieLoginRsp_BigFun('"
                                + String.valueOf(mobileInfo).replace("\\", "\\\\").replace("'", "\\'") + "')");
                    }
                });
            }

            @Override
            public void onSuccess() {
                try {
                    // Success sets err 0 in the same shared object, keeping the code and mobile
                    // written above.
                    mobileInfo.put("err", 0);
                    mobileInfo.remove("msg");
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }

                Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
                    public void run() {
                        Log.d("mobileLogin", "mobileLogin2");
                        // escape for use inside a single-quoted JS string literal
                        Cocos2dxJavascriptJavaBridge.evalString("MultiPlatform.getInstance().moblieLoginRsp_BigFun('"
                                + String.valueOf(mobileInfo).replace("\\", "\\\\").replace("'", "\\'") + "')");
                    }
                });
            }
                });

        }

    }
}
