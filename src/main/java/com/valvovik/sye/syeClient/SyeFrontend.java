package com.valvovik.sye.syeClient;

/**
 * The frontend a player connects to: its base URL and the token it presents.
 */
public final class SyeFrontend {
    private final String mBaseUrl;
    private final String mToken;

    public SyeFrontend(final String baseUrl, final String token) {
        mBaseUrl = baseUrl;
        mToken = token;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    public String getToken() {
        return mToken;
    }
}
