/* Stand-in for the Facebook SDK's callback (h): cancel, error or success. */
package com.facebook;

public interface h<T> {
    void a();

    void a(j error);

    void a(T result);
}
