// Stand-in for the Login with Amazon SDK (not served by any registry; its sign-in service can't be had here): no Amazon account is signed in, authorize requests are refused.
package com.amazon.identity.auth.device.api;

/** Receives the outcome of one SDK call. */
public interface Listener<T, U> {
    void onSuccess(T result);

    void onError(U error);
}
