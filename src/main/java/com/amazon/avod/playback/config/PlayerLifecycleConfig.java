package com.amazon.avod.playback.config;

import amazon.android.config.ConfigurationValue;

import com.amazon.avod.experiments.MobileWeblab;
import com.amazon.avod.experiments.PlaybackWeblabs;
import com.amazon.avod.experiments.WeblabTreatment;
import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.framework.config.MediaConfigBase;
import com.amazon.avod.media.framework.config.TimeConfigurationValue;
import com.amazon.avod.util.BetaConfigProvider;

import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;

/**
 * A singleton that provides player lifecycle configuration parameters.
 */
public class PlayerLifecycleConfig extends MediaConfigBase {

    private final ConfigurationValue<Boolean> mIsDAGBasedPlaybackEnabled =
            newBooleanConfigValue("playback_isDependencyGraphLifecycleEnabled", false);

    /*
     * DAG Beta Feature flag which enables DAG based lifecycle for VOD on beta builds.
     */
    private final ConfigurationValue<Boolean> mIsDAGBasedPlaybackEnabledBeta =
            newBooleanConfigValue("playback_isDependencyGraphLifecycleEnabledBeta", true);

    /*
     * DAG LIFECYCLE KILL SWITCH
     */
    private final ConfigurationValue<Boolean> mIsDAGBasedPlaybackEnabledHardOff =
            newBooleanConfigValue("playback_isDependencyGraphLifecycleEnabled_hardoff_2", false);

    /*
     * Whether the VOD DAG lifecycle decision is taken from the weblab.
     */
    private final ConfigurationValue<Boolean> mIsDAGBasedPlaybackWeblabEnabled =
            newBooleanConfigValue("playback_isDAGBasedPlaybackWeblabEnabled", false);

    /*
     * Maximum number of concurrent tasks to be used in DAG-based lifecycle.
     */
    private final ConfigurationValue<Integer> mDAGMaximumConcurrentTasks =
            newIntConfigValue("playback_DAGMaximumConcurrentTasks", 10);

    /**
     * Feature flag which enables DAG based lifecycle Live.
     */
    private final ConfigurationValue<Boolean> mIsDAGBasedPlaybackEnabledForLive =
            newBooleanConfigValue("playback_isDependencyGraphLifecycleEnabledForLive", false);

    /**
     * Defaults to 20000 ms, which is 20 s.
     */
    private final TimeConfigurationValue mDAGTerminationTimeout =
            newTimeConfigurationValue(
                    "playback_DAGTerminationTimeoutMillis",
                    TimeSpan.fromMilliseconds(20000),
                    TimeUnit.MILLISECONDS);

    /** Feature flag controlling if waiting until the DAG has terminated is enforced.
     */
    private final ConfigurationValue<Boolean> mEnforceWaitUntilDAGTermination =
            newBooleanConfigValue("playback_enforceWaitUntilDAGTermination", true);

    private PlayerLifecycleConfig() { }

    public static PlayerLifecycleConfig getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public int getDAGMaximumConcurrentTasks() { return mDAGMaximumConcurrentTasks.getValue(); }

    public boolean shouldEnforceWaitUntilDAGTermination() { return mEnforceWaitUntilDAGTermination.getValue(); }

    public @Nonnull TimeSpan getDAGTerminationTimeout() { return mDAGTerminationTimeout.getValue(); }

    /**
     * The kill switch overrides every other flag. Live playback uses only the live flag. VOD is
     * enabled if either the main path or the beta path enables it.
     */
    public boolean isDAGBasedPlaybackEnabled(final boolean isLive) {
        if (mIsDAGBasedPlaybackEnabledHardOff.getValue()) {
            return false;
        }
        if (isLive) {
            return isDAGBasedPlaybackEnabledForLive();
        } else {
            // The beta path can turn VOD on even when the weblab treatment is not T1.
            return isDAGPlaybackEnabledForVOD() || isDAGPlaybackEnabledInBetaForVOD();
        }
    }

    private boolean isDAGBasedPlaybackEnabledForLive() {
        return mIsDAGBasedPlaybackEnabledForLive.getValue();
    }

    /**
     * Feature flag which enables DAG based lifecycle VOD
     */
    private boolean isDAGPlaybackEnabledForVOD() {
        // The weblab is consulted only when its flag is on. If the weblab is found, its treatment
        // alone decides (T1 enables), and the plain flag is ignored. If the weblab is missing, the
        // plain flag is used.
        if (mIsDAGBasedPlaybackWeblabEnabled.getValue()) {
            final MobileWeblab weblab = PlaybackWeblabs.getPlaybackWeblabs().get("AIVPLAYERS_331571");
            if (weblab != null) {
                // trigger runs on every VOD check, before the treatment is read.
                weblab.trigger();
                return weblab.getCurrentTreatment().equals(WeblabTreatment.T1);
            }
        }

        return mIsDAGBasedPlaybackEnabled.getValue();
    }

    /**
     * Feature flag which enables DAG based lifecycle VOD beta
     */

    private boolean isDAGPlaybackEnabledInBetaForVOD() {
        // The beta flag defaults to true but counts only on builds that report as beta.
        return mIsDAGBasedPlaybackEnabledBeta.getValue() && BetaConfigProvider.getInstance().provideBetaConfig().isBeta();
    }

    /**
     * The holder defers construction to the first getInstance call, and class initialization makes
     * it run once.
     */
    private static final class SingletonHolder {
        private static final PlayerLifecycleConfig INSTANCE = new PlayerLifecycleConfig();
    }
}
