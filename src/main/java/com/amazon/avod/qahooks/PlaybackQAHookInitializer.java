package com.amazon.avod.qahooks;

import android.content.Context;

import com.amazon.avod.drm.QATriggerDrmLicensingFailure;
import com.amazon.avod.media.downloadservice.internal.QATriggerPlaybackBuffer;
import com.amazon.avod.media.events.AloysiusEventHolder;
import com.amazon.avod.media.service.QATriggerManifestAcquisitionFailure;
import com.amazon.avod.media.service.QATriggerPRSError;
import com.amazon.avod.playback.player.QATriggerPlaybackFatal;
import com.amazon.avod.playback.sye.QATriggerSyePlayer;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableMap;

import javax.annotation.Nonnull;

/**
 * Initializer for QA Hooks and settings in Playback.
 */
public class PlaybackQAHookInitializer {

    /**
     * Map of playback broadcast actions that prompt various QA hooks.
     */
    private static final ImmutableMap<String, Class<? extends QATestFeature>> PLAYBACK_FEATURE_ACTION_MAP =
            ImmutableMap.<String, Class<? extends QATestFeature>>builder()
                .put("com.amazon.avod.ALOYSIUS_EVENTS", AloysiusEventHolder.class)
                .put("com.amazon.avod.player.TRIGGER_BUFFER", QATriggerPlaybackBuffer.class)
                .put("com.amazon.avod.player.TRIGGER_FATAL", QATriggerPlaybackFatal.class)
                .put("com.amazon.avod.player.TRIGGER_PRS_ERROR", QATriggerPRSError.class)
                .put("com.amazon.avod.drm.TRIGGER_DRM_LICENSING_FAILURE", QATriggerDrmLicensingFailure.class)
                .put("com.amazon.avod.player.TRIGGER_MANIFEST_ACQUISITION_FAILURE", QATriggerManifestAcquisitionFailure.class)
                .put("com.amazon.avod.FAIL_OVER", QAFailoverFeature.class)
                .put("com.amazon.avod.PROFILER", QAProfilerFeature.class)
                .put("com.amazon.avod.SYE_PLAYER", QATriggerSyePlayer.class)
                .build();

    /**
     * Boolean indicating whether or not QA overrides are allowed.  We only want to
     * allow QA settings and features when the app is running in QA modes.
     */
    private final boolean mIsConfigurationAllowed;

    /** Settings object used for QA configuration. */
    private final PlaybackQASettings mPlaybackQASettings;

    /**
     * Returns the singleton instance of this class.
     *
     * @return PlaybackQAHookInitializer instance
     */
    public static PlaybackQAHookInitializer getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The holder makes the instance on the first getInstance call. At that moment the constructor
     * reads the app mode once.
     */
    private static class SingletonHolder {
        private static final PlaybackQAHookInitializer INSTANCE = new PlaybackQAHookInitializer();
    }

    /** Private constructor to force instantiation through {@link #getInstance()}. */
    private PlaybackQAHookInitializer() {
        // The app mode is read only here, so later mode changes do not affect this instance.
        mIsConfigurationAllowed = QaSettings.getInstance().getAppMode().supportsQa();
        mPlaybackQASettings = PlaybackQASettings.getInstance();
    }

    /** Initialize Playback Configuration settings parsers. */
    public void initializeOverrides(final @Nonnull Context context) {
        // This runs whether or not QA is allowed. The flag is passed along, and the settings
        // receive it to act on.
        mPlaybackQASettings.initialize(mIsConfigurationAllowed, context);
    }

    /** Initialize Playback QA Hooks. */
    public void initializeQAHooks(final @Nonnull Context context) {
        Preconditions.checkNotNull(context, "context");
        initializeQAHooks(context, false); // Default is Profiler is not enabled.
    }

    /**
     * Initialize the QA Hooks for Playback.
     *
     * @param enableProfiler Whether or not to enable the QAProfilerFeature.
     * @param context instance of {@link Context} to use for initialization
     */
    public void initializeQAHooks(final @Nonnull Context context, final boolean enableProfiler) {
        Preconditions.checkNotNull(context, "context");

        // Outside QA modes this returns before anything is registered or enabled, including the
        // profiler.
        if (!mIsConfigurationAllowed) {
            return;
        }
        // QA mode alone is not enough; the hooks setting must also be on.
        if (mPlaybackQASettings.isPlaybackQAHooksEnabled()) {
            QAAutomationReceiver.getInstance().setEnabled(true);
            // The map registers the PROFILER action even when enableProfiler is false. Only the
            // profiler's activation below depends on that flag.
            QAAutomationReceiver.getInstance().registerFeatureActions(PLAYBACK_FEATURE_ACTION_MAP);

            QAAutomationTestHooks.setEnabled(true);
            final QAAutomationTestHooks qaAutomationTestHooks = QAAutomationTestHooks.getInstance();

            // Every feature in the map except QAProfilerFeature has its shared instance activated
            // here.
            qaAutomationTestHooks.activateFeature(AloysiusEventHolder.INSTANCE);
            qaAutomationTestHooks.activateFeature(QATriggerPlaybackBuffer.getInstance());
            qaAutomationTestHooks.activateFeature(QATriggerPlaybackFatal.getInstance());
            qaAutomationTestHooks.activateFeature(QATriggerPRSError.getInstance());
            qaAutomationTestHooks.activateFeature(QATriggerDrmLicensingFailure.getInstance());
            qaAutomationTestHooks.activateFeature(QATriggerManifestAcquisitionFailure.getInstance());
            qaAutomationTestHooks.activateFeature(QAFailoverFeature.getInstance());
            qaAutomationTestHooks.activateFeature(QATriggerSyePlayer.getInstance());

            if (enableProfiler) {
                // A new QAProfilerFeature is built with the context on each call that passes true,
                // unlike the shared instances above.
                qaAutomationTestHooks.activateFeature(new QAProfilerFeature(context));
            }
        }
    }
}
