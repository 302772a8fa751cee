// Stand-in for the Login with Amazon SDK (not served by any registry; its sign-in service can't be had here): no Amazon account is signed in, authorize requests are refused.
package com.amazon.identity.auth.device.api.authorization;

import org.json.JSONObject;

/** The customer profile's scopes. */
public final class ProfileScope implements Scope {
    private final String name;

    private ProfileScope(String name) {
        this.name = name;
    }

    public static ProfileScope userId() {
        return new ProfileScope("profile:user_id");
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public JSONObject getScopeData() {
        return null;
    }
}
