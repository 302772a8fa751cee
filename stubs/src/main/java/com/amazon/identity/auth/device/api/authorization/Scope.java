// Stand-in for the Login with Amazon SDK (not served by any registry; its sign-in service can't be had here): no Amazon account is signed in, authorize requests are refused.
package com.amazon.identity.auth.device.api.authorization;

import org.json.JSONObject;

/** A permission an authorize request asks for. */
public interface Scope {
    String getName();

    JSONObject getScopeData();
}
