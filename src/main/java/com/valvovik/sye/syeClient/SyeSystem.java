package com.valvovik.sye.syeClient;

/**
 * The system a player streams from, reached through its frontend.
 */
public final class SyeSystem {
    private final SyeFrontend mFrontend;

    public SyeSystem(final SyeFrontend frontend) {
        mFrontend = frontend;
    }

    public SyeFrontend getFrontend() {
        return mFrontend;
    }
}
