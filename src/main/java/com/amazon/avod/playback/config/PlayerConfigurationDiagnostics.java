package com.amazon.avod.playback.config;

import amazon.android.config.ConfigurationValue;

import com.amazon.avod.media.ads.internal.config.AdsConfig;
import com.amazon.avod.media.framework.config.MediaConfigBase;

import javax.annotation.Nonnull;

/**
 * Which player configurations are on, as a playback reports them in its stream metadata: the
 * dependency graph (DAG) lifecycle, PVOR, ROD and server side ad insertion (SSAI).
 */
public class PlayerConfigurationDiagnostics extends MediaConfigBase {
    private final ConfigurationValue<Boolean> mIsPVOREnabled = newBooleanConfigValue("playback_isPVOREnabled", false);
    private final ConfigurationValue<Boolean> mIsRODEnabled = newBooleanConfigValue("playback_isRODEnabled", false);

    private static final class SingletonHolder {
        private static final PlayerConfigurationDiagnostics INSTANCE = new PlayerConfigurationDiagnostics();
    }

    @Nonnull
    public static PlayerConfigurationDiagnostics getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private PlayerConfigurationDiagnostics() {
    }

    /**
     * @return whether on-demand playback runs on the dependency graph lifecycle.
     */
    public boolean isDAGEnabled() {
        return PlayerLifecycleConfig.getInstance().isDAGBasedPlaybackEnabled(false);
    }

    public boolean isPVOREnabled() {
        return mIsPVOREnabled.getValue();
    }

    public boolean isRODEnabled() {
        return mIsRODEnabled.getValue();
    }

    public boolean isSSAIEnabled() {
        return AdsConfig.getInstance().isSSAIEnabled();
    }
}
