/* Stand-in for the Facebook SDK's share hashtag (e) and its builder (e.a_2). */
package com.facebook.share.a;

public class e {
    public final String tag;

    private e(String tag) {
        this.tag = tag;
    }

    public static class a_2 {
        private String tag;

        public a_2 a(String tag) {
            this.tag = tag;
            return this;
        }

        public e a() {
            return new e(tag);
        }
    }
}
