/* Stand-in for the Facebook SDK's login button; the code only declares a field of it. */
package com.facebook.login.widget;

public class LoginButton {
}
