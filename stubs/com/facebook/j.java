/* Stand-in for the Facebook SDK's error (j). */
package com.facebook;

public class j extends RuntimeException {
    public j(String message) {
        super(message);
    }
}
