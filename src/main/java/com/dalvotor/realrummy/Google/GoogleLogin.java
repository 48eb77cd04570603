package com.dalvotor.realrummy.Google;

import org.json.JSONObject;

/**
 * Holds the Google profile that BigFunManager.GGLogin sends to the script side; the app's Google
 * sign-in path fills it.
 */
public class GoogleLogin {
    public static JSONObject fbinfo;
}
