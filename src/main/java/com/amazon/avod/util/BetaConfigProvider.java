package com.amazon.avod.util;

import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Tells whether this install is part of a beta programme; it is not unless the app says so.
 */
public final class BetaConfigProvider {
    private static final BetaConfigProvider INSTANCE = new BetaConfigProvider();

    private volatile BetaConfig mBetaConfig = new BetaConfig(false, false);

    private BetaConfigProvider() {
    }

    @Nonnull
    public static BetaConfigProvider getInstance() {
        return INSTANCE;
    }

    public void setBetaConfig(@Nonnull final BetaConfig betaConfig) {
        mBetaConfig = Preconditions.checkNotNull(betaConfig, "betaConfig");
    }

    @Nonnull
    public BetaConfig provideBetaConfig() {
        return mBetaConfig;
    }

    /**
     * Which beta this install is in: the public one, or the internal one.
     */
    public static final class BetaConfig {
        private final boolean mIsBeta;
        private final boolean mIsInternalBeta;

        public BetaConfig(final boolean isBeta, final boolean isInternalBeta) {
            mIsBeta = isBeta;
            mIsInternalBeta = isInternalBeta;
        }

        public boolean isBeta() {
            return mIsBeta;
        }

        public boolean isInternalBeta() {
            return mIsInternalBeta;
        }
    }
}
