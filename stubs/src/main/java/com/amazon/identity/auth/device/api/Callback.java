// Stand-in for the device account SDK (MAP; not served by any registry, its sign-in service can't be had here): the result callback of an account request.
package com.amazon.identity.auth.device.api;

import android.os.Bundle;

/**
 * Receives the result of an account request: a bundle of results, or of the error.
 */
public interface Callback {
    void onSuccess(Bundle result);

    void onError(Bundle errorBundle);
}
