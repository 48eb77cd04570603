/* Stand-in for the Facebook SDK's Graph response (t). */
package com.facebook;

import org.json.JSONObject;

public class t {
    final JSONObject object;

    public t(JSONObject object) {
        this.object = object;
    }
}
