/*
 * Drives each login and share path the way the app starts it and checks what reaches the script
 * side, under Robolectric. launch starts whatever the manifest names as launcher, answer plays the
 * Facebook side of an activity started for result, and responses decodes the logged evalString
 * calls back into JSON. Graph answers and GL-thread work are posted to the main looper, so answer
 * and responses idle it before anything is read. Counts and indexes include every earlier response
 * in the same test.
 */
package com.dalvotor.realrummy.FaceBook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.dalvotor.realrummy.AppActivity;
import com.dalvotor.realrummy.BigFunLogin.BigFunManager;
import com.dalvotor.realrummy.BigFunLogin.FaceBookActivity;
import com.dalvotor.realrummy.Google.GoogleLogin;
import com.facebook.login.n;
import com.facebook.share.widget.b_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/** Each login and share, started as the app starts it, read back from what reaches evalString. */
@RunWith(RobolectricTestRunner.class)
public class LoginBridgeTest {
    /**
     * Holds a single quote, a double quote and a backslash, the characters that must be escaped to
     * pass through a single-quoted script string and come back intact.
     */
    static final String NAME = "O'Ne\"il \\ Ann";
    /**
     * Graph profile as JSON text; its name field unescapes to NAME, and the picture url is nested
     * under picture.data.url.
     */
    static final String PROFILE = "{\"id\":\"7\",\"name\":\"O'Ne\\\"il \\\\ Ann\",\"email\":\"ann@example.com\","
            + "\"picture\":{\"data\":{\"url\":\"https://example.com/ann.png\"}}}";

    /** Launches what the manifest's launcher intent names. */
    static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class comes from the manifest's launcher entry rather than naming AppActivity, so
        // launcherStartsBothBridges also checks the manifest.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start and resume, so both bridges' Init calls have run before any
        // test step.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The Facebook side's answer to the next activity started for result, then the GL thread runs. */
    static Intent answer(Activity activity, int requestCode, int resultCode, Intent data) {
        // Takes the oldest start not yet consumed; the request-code check tells a login
        // (n.REQUEST_CODE) from a share (b_2.REQUEST_CODE).
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(requestCode, started.requestCode);
        // Delivers the answer through the activity's onActivityResult.
        shadowOf(activity).receiveResult(started.intent, resultCode, data);
        // Nothing reaches evalString until the posted Graph answer and GL tasks run, which idling
        // does.
        shadowOf(Looper.getMainLooper()).idle();
        return started.intent;
    }

    /**
     * n treats access_token as a successful login, and q builds the Graph profile only from me;
     * leaving me out makes the profile null.
     */
    static Intent login(String token, String me) {
        return new Intent().putExtra("access_token", token).putExtra("me", me);
    }

    /** The payloads of each script call to MultiPlatform.getInstance().method, read back as JS would. */
    static List<JSONObject> responses(String method) throws Exception {
        // Flushes tasks still queued from a call with no answer step, such as a guest or mobile
        // login.
        shadowOf(Looper.getMainLooper()).idle();
        List<JSONObject> found = new ArrayList<JSONObject>();
        String head = "MultiPlatform.getInstance()." + method + "('";
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("evalString")) {
            // Only calls shaped method('...') count; the payload is what lies between the quotes.
            if (item.msg.startsWith(head) && item.msg.endsWith("')")) {
                String literal = item.msg.substring(head.length(), item.msg.length() - 2);
                StringBuilder text = new StringBuilder();
                for (int i = 0; i < literal.length(); i++) {
                    char ch = literal.charAt(i);
                    // A bare single quote would end the script string early, so each one in the
                    // literal must be escaped.
                    assertFalse("unescaped quote in " + literal, ch == '\'');
                    // As JS does, a backslash is dropped and the character after it kept, so \'
                    // becomes ' and \\ becomes one backslash.
                    text.append(ch == '\\' ? literal.charAt(++i) : ch);
                }
                found.add(new JSONObject(text.toString()));
            }
        }
        return found;
    }

    static JSONObject only(List<JSONObject> responses) {
        // The list is the failure message, so a wrong count shows every payload.
        assertEquals(responses.toString(), 1, responses.size());
        return responses.get(0);
    }

    @Test
    public void launcherStartsBothBridges() throws Exception {
        Activity activity = launch();
        assertTrue(activity instanceof AppActivity);
        // Both bridges must hold this very activity, which onCreate passes to each Init.
        assertSame(activity, BigFunManager.instance);
        assertSame(activity, FaceBookApi.instance);
    }

    static void assertProfile(JSONObject rsp, String token) throws Exception {
        assertEquals("7", rsp.getString("unionid"));
        assertEquals(NAME, rsp.getString("nickname"));
        // sex is expected as 1 even though the profile carries no gender field.
        assertEquals(1, rsp.getInt("sex"));
        assertEquals("https://example.com/ann.png", rsp.getString("headimgurl"));
        assertEquals("ann@example.com", rsp.getString("email"));
        // info holds the Graph object itself, so its name matches NAME too.
        assertEquals(NAME, rsp.getJSONObject("info").getString("name"));
        assertEquals(token, rsp.getString("token"));
    }

    @Test
    public void bigFunFacebookLoginSendsProfile() throws Exception {
        Activity activity = launch();
        BigFunManager.FBLogin();
        answer(activity, n.REQUEST_CODE, Activity.RESULT_OK, login("tok-1", PROFILE));
        JSONObject rsp = null;
        // This path may send more than one FacebookLoginRsp; the last one that has err is checked,
        // and if none has it rsp stays null and the test fails.
        for (JSONObject each : responses("FacebookLoginRsp")) {
            rsp = each.has("err") ? each : rsp;
        }
        assertProfile(rsp, "tok-1");
        assertEquals(0, rsp.getInt("err"));
    }

    @Test
    public void faceBookActivityLogsInAndFinishes() throws Exception {
        // FaceBookActivity starts the login itself during setup, so answer finds it with no
        // further call.
        Activity activity = Robolectric.buildActivity(FaceBookActivity.class).setup().get();
        answer(activity, n.REQUEST_CODE, Activity.RESULT_OK, login("tok-2", PROFILE));
        JSONObject rsp = only(responses("FacebookLoginRsp"));
        assertProfile(rsp, "tok-2");
        assertEquals(0, rsp.getInt("err"));
        // The activity must close itself once the response is sent.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void directFacebookLoginSendsProfileAndKeepsToken() throws Exception {
        Activity activity = launch();
        // StartWeiXin starts the same Facebook login request as the BigFun path.
        FaceBookApi.StartWeiXin();
        answer(activity, n.REQUEST_CODE, Activity.RESULT_OK, login("tok-3", PROFILE));
        JSONObject rsp = only(responses("FacebookLoginRsp"));
        assertProfile(rsp, "tok-3");
        // Unlike both BigFun paths, this response carries no err, and the token is kept in
        // FaceBookApi.token.
        assertFalse(rsp.has("err"));
        assertEquals("tok-3", FaceBookApi.token);
    }

    @Test
    public void shareLinkReachesShareCallback() throws Exception {
        Activity activity = launch();
        FaceBookApi.ShareContent("https://example.com/table", "#rummy");
        // An empty RESULT_OK answer counts as a completed share for b_2; the returned intent shows
        // what the dialog was asked to share.
        Intent share = answer(activity, b_2.REQUEST_CODE, Activity.RESULT_OK, new Intent());
        assertEquals("https://example.com/table", share.getStringExtra("link"));
        assertEquals("#rummy", share.getStringExtra("hashtag"));
        assertEquals("NATIVE", share.getStringExtra("mode"));
        // The share callback must log this as the first fb_share_sdk entry.
        assertEquals("callback succeed", ShadowLog.getLogsForTag("fb_share_sdk").get(0).msg);
    }

    @Test
    public void facebookCancelsAndSparseProfiles() throws Exception {
        Activity app = launch();
        FaceBookApi.StartWeiXin();
        // With only id and name, no picture means no headimgurl key at all, while a missing email
        // becomes an empty string.
        answer(app, n.REQUEST_CODE, Activity.RESULT_OK, login("tok-4", "{\"id\":\"8\",\"name\":\"Bo\"}"));
        JSONObject rsp = only(responses("FacebookLoginRsp"));
        assertFalse(rsp.has("headimgurl"));
        assertEquals("", rsp.getString("email"));

        BigFunManager.FBLogin();
        // Cancels from both BigFun entry points send nothing, so the count below stays at the one
        // sparse response.
        answer(app, n.REQUEST_CODE, Activity.RESULT_CANCELED, null);
        Activity screen = Robolectric.buildActivity(FaceBookActivity.class).setup().get();
        answer(screen, n.REQUEST_CODE, Activity.RESULT_CANCELED, null);
        assertTrue(screen.isFinishing());
        assertEquals(1, responses("FacebookLoginRsp").size());

        BigFunManager.FBLogin();
        // Tokens with no me extra leave the Graph object null, which both BigFun paths report as a
        // failure.
        answer(app, n.REQUEST_CODE, Activity.RESULT_OK, new Intent().putExtra("access_token", "tok-5"));
        answer(Robolectric.buildActivity(FaceBookActivity.class).setup().get(), n.REQUEST_CODE, Activity.RESULT_OK,
                new Intent().putExtra("access_token", "tok-6"));
        List<JSONObject> failed = responses("FacebookLoginRsp");
        // One sparse response plus three from the two null-profile logins makes 4; only that each
        // of the three has err 1 is checked, not which path sent two.
        assertEquals(4, failed.size());
        for (JSONObject each : failed.subList(1, 4)) {
            assertEquals(1, each.getInt("err"));
        }
    }

    @Test
    public void guestLoginSucceeds() throws Exception {
        launch();
        BigFunManager.guestLogin();
        shadowOf(Looper.getMainLooper()).idle();
        // get(0) means launch itself sends nothing to the script side; the payload is compared as
        // raw text.
        assertEquals("MultiPlatform.getInstance().guestLoginRsp_BigFun('{\"err\":0}')",
                ShadowLog.getLogsForTag("evalString").get(0).msg);
    }

    @Test
    public void mobileLoginSendsNumberAndCode() throws Exception {
        launch();
        BigFunManager.mobileLogin("9876543210", "4321");
        JSONObject rsp = only(responses("moblieLoginRsp_BigFun"));
        assertEquals("9876543210", rsp.getString("mobile"));
        assertEquals("4321", rsp.getString("code"));
        // The number and code given come back in the response with err 0.
        assertEquals(0, rsp.getInt("err"));
    }

    @Test
    public void googleLoginSendsGoogleProfile() throws Exception {
        launch();
        // GGLogin is expected to send the profile preset in GoogleLogin.fbinfo; the map goes to
        // BigFunSDK.googleLogin, which fails only when it is empty.
        GoogleLogin.fbinfo = new JSONObject().put("unionid", "g1").put("nickname", NAME);
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("idToken", "g-token");
        BigFunManager.GGLogin(map);
        assertEquals(NAME, only(responses("GoogleLoginRsp")).getString("nickname"));
    }

    @Test
    public void bigFunFailures() throws Exception {
        launch();
        BigFunManager.mobileLogin("9876543210", "");
        JSONObject failed = only(responses("moblieLoginRsp_BigFun"));
        // A missing code is reported as err -1 with BigFunSDK's message in msg.
        assertEquals(-1, failed.getInt("err"));
        assertEquals("code is missing", failed.getString("msg"));
        BigFunManager.mobileLogin("9876543210", "4321");
        // The retry is the second response and carries no msg, so nothing from the failed call is
        // carried over.
        JSONObject later = responses("moblieLoginRsp_BigFun").get(1);
        assertEquals(0, later.getInt("err"));
        assertFalse(later.has("msg"));

        GoogleLogin.fbinfo = new JSONObject().put("nickname", NAME);
        BigFunManager.GGLogin(new HashMap<String, Object>());
        // An empty map fails in BigFunSDK.googleLogin, and this failure is reported as err 1, not
        // -1 as for mobile login.
        assertEquals(1, only(responses("GoogleLoginRsp")).getInt("err"));
    }
}
