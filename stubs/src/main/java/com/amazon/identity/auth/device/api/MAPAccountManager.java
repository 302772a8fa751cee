// Stand-in for the device account SDK (MAP; not served by any registry, its sign-in service can't be had here): no account can be signed in.
package com.amazon.identity.auth.device.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * The device account manager. Its sign-in service can't be reached here: a sign-in with
 * the UI fails with a network error, delivered on the main thread.
 */
public final class MAPAccountManager {
    /** The error code key of an error bundle. */
    public static final String KEY_ERROR_CODE = "errorCode";
    /** The error message key of an error bundle. */
    public static final String KEY_ERROR_MESSAGE = "errorMessage";
    /** The error code of a request that could not reach the service. */
    public static final int ERROR_CODE_NETWORK_FAILURE = 3;

    public MAPAccountManager(Context context) {
    }

    public void authenticateAccountWithUI(
            Activity activity,
            SigninOption signinOption,
            Bundle options,
            final Callback callback) {
        final Bundle error = new Bundle();
        error.putInt(KEY_ERROR_CODE, ERROR_CODE_NETWORK_FAILURE);
        error.putString(KEY_ERROR_MESSAGE, "The sign-in service can't be reached");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(error);
            }
        });
    }
}
