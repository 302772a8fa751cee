package com.valvovik.sye.syeClient;

/**
 * The system a player streams from, reached through its frontend.
 */
public final class SyeSystem {
    private final SyeFrontend mFrontend;

    public SyeSystem(final SyeFrontend frontend) {
        mFrontend = frontend;
    }

    /**
     * The system of a domain, entered through its base URL with the given token.
     */
    public SyeSystem(final SyeDomain domain, final String token) {
        this(new SyeFrontend(domain.getBaseUrl(), token));
    }

    public SyeFrontend getFrontend() {
        return mFrontend;
    }
}
