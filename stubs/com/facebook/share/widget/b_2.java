/*
 * Stand-in for the Facebook SDK's share dialog (b_2). The share is an activity started for result
 * with 64207, carrying "link", "hashtag" and "mode"; RESULT_OK is a share, an "error" extra an
 * error, anything else a cancel.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.h;
import com.facebook.j;

public class b_2 {
    public static final int REQUEST_CODE = 64207;

    public enum c { NATIVE }

    private final Activity activity;

    public b_2(Activity activity) {
        this.activity = activity;
    }

    public static boolean a(Class<?> contentType) {
        return contentType == com.facebook.share.a.f.class;
    }

    public void a(com.facebook.f callbackManager, final h<com.facebook.share.c.a_2> callback) {
        com.facebook.f.a_2.register(callbackManager, REQUEST_CODE, new com.facebook.f() {
            @Override
            public boolean a(int requestCode, int resultCode, Intent data) {
                if (resultCode == Activity.RESULT_OK) {
                    callback.a(new com.facebook.share.c.a_2());
                } else if (data != null && data.hasExtra("error")) {
                    callback.a(new j(data.getStringExtra("error")));
                } else {
                    callback.a();
                }
                return true;
            }
        });
    }

    public void a(com.facebook.share.a.f content, c mode) {
        activity.startActivityForResult(new Intent("com.facebook.SHARE")
                .putExtra("link", String.valueOf(content.link))
                .putExtra("hashtag", content.hashtag.tag)
                .putExtra("mode", mode.name()), REQUEST_CODE);
    }
}
