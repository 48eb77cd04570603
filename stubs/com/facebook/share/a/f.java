/* Stand-in for the Facebook SDK's link share content (f) and its builder (f.a_2). */
package com.facebook.share.a;

import android.net.Uri;

public class f {
    public final Uri link;
    public final e hashtag;

    private f(Uri link, e hashtag) {
        this.link = link;
        this.hashtag = hashtag;
    }

    public static class a_2 {
        private Uri link;
        private e hashtag;

        public a_2 a(Uri link) {
            this.link = link;
            return this;
        }

        public a_2 a(e hashtag) {
            this.hashtag = hashtag;
            return this;
        }

        public f a() {
            return new f(link, hashtag);
        }
    }
}
