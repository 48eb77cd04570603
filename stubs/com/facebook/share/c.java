/* Stand-in for the Facebook SDK's sharer (c), holding the share result (c.a_2). */
package com.facebook.share;

public class c {
    public static class a_2 {
    }
}
