package com.amazon.avod.qahooks;

import android.content.Context;
import android.os.Environment;

import com.google.common.base.Preconditions;

import java.io.File;

import javax.annotation.Nonnull;

/**
 * The QA settings of playback, read from a properties file in the device's download folder when QA
 * is allowed: whether the playback QA hooks are on ({@value #QA_HOOKS_ENABLED_KEY}=true).
 */
public class PlaybackQASettings {
    private static final String SETTINGS_FILE_NAME = "PlaybackQASettings.properties";
    private static final String QA_HOOKS_ENABLED_KEY = "playbackQAHooksEnabled";

    private static final class SingletonHolder {
        private static final PlaybackQASettings INSTANCE = new PlaybackQASettings();
    }

    private volatile boolean mIsPlaybackQAHooksEnabled = false;

    @Nonnull
    public static PlaybackQASettings getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private PlaybackQASettings() {
    }

    /**
     * Reads the settings file when QA is allowed; otherwise every QA setting stays off.
     */
    public synchronized void initialize(final boolean isConfigurationAllowed, @Nonnull final Context context) {
        Preconditions.checkNotNull(context, "context");
        if (!isConfigurationAllowed) {
            mIsPlaybackQAHooksEnabled = false;
            return;
        }
        final File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), SETTINGS_FILE_NAME);
        mIsPlaybackQAHooksEnabled = new SettingsParser(file, context).isPlaybackQAHooksEnabled();
    }

    public boolean isPlaybackQAHooksEnabled() {
        return mIsPlaybackQAHooksEnabled;
    }

    private static final class SettingsParser extends CoreQAOverrideSettingsParser {
        SettingsParser(@Nonnull final File file, @Nonnull final Context context) {
            super(file, context);
        }

        boolean isPlaybackQAHooksEnabled() {
            return Boolean.parseBoolean(mSettings.get(QA_HOOKS_ENABLED_KEY));
        }
    }
}
