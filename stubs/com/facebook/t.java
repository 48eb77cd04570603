/* Stand-in for the Facebook SDK's Graph response (t); no caller reads from it. */
package com.facebook;

public class t {
}
