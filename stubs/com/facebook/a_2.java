/* Stand-in for the Facebook SDK's access token (a_2), with the Graph profile that came with it. */
package com.facebook;

import org.json.JSONObject;

public class a_2 {
    private static a_2 current;
    private final String token;
    final JSONObject me;

    public a_2(String token, JSONObject me) {
        this.token = token;
        this.me = me;
    }

    public static a_2 a() {
        return current;
    }

    public static void setCurrent(a_2 token) {
        current = token;
    }

    public String d() {
        return token;
    }
}
