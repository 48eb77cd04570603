/* Stand-in for the BigFun login SDK's result listener. */
package com.bigfun.tm;

public interface ResponseListener {
    void onFail(String msg);

    void onSuccess();
}
