/*
 * Stand-in for the BigFun login SDK, which has no server here: each login is checked on the
 * values it is given and answered at once.
 */
package com.bigfun.tm;

import java.util.Map;

public class BigFunSDK {
    private static final BigFunSDK instance = new BigFunSDK();

    public static BigFunSDK getInstance() {
        return instance;
    }

    public void phoneLogin(Map<String, Object> map, ResponseListener listener) {
        for (String key : new String[] {"mobile", "code"}) {
            Object value = map.get(key);
            if (value == null || value.toString().isEmpty()) {
                listener.onFail(key + " is missing");
                return;
            }
        }
        listener.onSuccess();
    }

    public void googleLogin(Map<String, Object> map, ResponseListener listener) {
        if (map == null || map.isEmpty()) {
            listener.onFail("google sign-in data is missing");
        } else {
            listener.onSuccess();
        }
    }

    public void guestLogin(ResponseListener listener) {
        listener.onSuccess();
    }
}
