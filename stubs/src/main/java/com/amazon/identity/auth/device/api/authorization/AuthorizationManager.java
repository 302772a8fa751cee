// Stand-in for the Login with Amazon SDK (not served by any registry; its sign-in service can't be had here): no Amazon account is signed in, authorize requests are refused.
package com.amazon.identity.auth.device.api.authorization;

import android.content.Context;
import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.Listener;

/**
 * Signs in to an Amazon account. No sign-in service is reachable here: authorize requests are
 * refused with a network error, no token is held, and signing out always succeeds.
 */
public final class AuthorizationManager {
    private AuthorizationManager() {
    }

    public static void authorize(AuthorizeRequest request) {
        request.getRequestContext().deliverError(new AuthError(
            "The sign-in service can't be reached",
            AuthError.ERROR_CATEGORY.NETWORK,
            AuthError.ERROR_TYPE.ERROR_IO
        ));
    }

    public static void getToken(Context context, Scope[] scopes, Listener<AuthorizeResult, AuthError> listener) {
        listener.onSuccess(new AuthorizeResult(null));
    }

    public static void signOut(Context context, Listener<Void, AuthError> listener) {
        listener.onSuccess(null);
    }
}
