// Stand-in for the Login with Amazon SDK (not served by any registry; its sign-in service can't be had here): no Amazon account is signed in, authorize requests are refused.
package com.amazon.identity.auth.device.api.workflow;

import android.content.Context;
import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.authorization.AuthorizeListener;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the listeners of an app's authorize requests; outcomes wait for the next resume, as the
 * sign-in page returns to the app.
 */
public final class RequestContext {
    private final Context context;
    private final List<AuthorizeListener> listeners = new ArrayList<>();
    private final List<AuthError> pendingErrors = new ArrayList<>();

    private RequestContext(Context context) {
        this.context = context;
    }

    public static RequestContext create(Context context) {
        return new RequestContext(context);
    }

    public Context getContext() {
        return context;
    }

    public void registerListener(AuthorizeListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(AuthorizeListener listener) {
        listeners.remove(listener);
    }

    /** Queues a refused request's error for the listeners. */
    public void deliverError(AuthError error) {
        pendingErrors.add(error);
    }

    public void onResume() {
        List<AuthError> errors = new ArrayList<>(pendingErrors);
        pendingErrors.clear();
        for (AuthError error : errors) {
            for (AuthorizeListener listener : new ArrayList<>(listeners)) {
                listener.onError(error);
            }
        }
    }
}
