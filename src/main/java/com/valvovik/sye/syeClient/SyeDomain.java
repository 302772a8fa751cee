package com.valvovik.sye.syeClient;

/**
 * A named deployment of the streaming system, reached at its base URL.
 */
public final class SyeDomain {
    private final String mName;
    private final String mBaseUrl;

    public SyeDomain(final String name, final String baseUrl) {
        mName = name;
        mBaseUrl = baseUrl;
    }

    public String getName() {
        return mName;
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }
}
