/*
 * Stand-in for the Facebook SDK's callback manager (f): an activity result goes to what was
 * registered on it for that request code.
 */
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public interface f {
    boolean a(int requestCode, int resultCode, Intent data);

    class a_2 implements f {
        private final Map<Integer, f> callbacks = new HashMap<Integer, f>();

        public static f a() {
            return new a_2();
        }

        public static void register(f manager, int requestCode, f callback) {
            ((a_2) manager).callbacks.put(requestCode, callback);
        }

        @Override
        public boolean a(int requestCode, int resultCode, Intent data) {
            f callback = callbacks.get(requestCode);
            return callback != null && callback.a(requestCode, resultCode, data);
        }
    }
}
