/* Stand-in for the BigFun login SDK's Facebook login listener. */
package com.bigfun.tm.login;

import com.facebook.j;

import org.json.JSONObject;

public interface IFBLoginListener {
    void onCancel();

    void onComplete(JSONObject jsonObject);

    void onError(j error);
}
