/*
 * Wraps one private SharedPreferences file as typed getters and setters: each setter writes one
 * key, and each getter reads it with a default for an absent key. Enum settings are stored by name
 * and read back through enumValue, and story settings through StorySharingSetting keys. Autoplay
 * is also published as a stream. The constructor seeds a BehaviorProcessor with the stored value,
 * and a preference listener feeds it whenever the autoplay key changes, so any write to that key
 * in this file reaches observers. getInstance keeps one instance per application context.
 */
package tv.twitch.android.shared.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import io.reactivex.Flowable;
import io.reactivex.processors.BehaviorProcessor;
import tv.twitch.android.app.core.ApplicationContext;
import tv.twitch.android.models.clips.ClipQuality;
import tv.twitch.android.preferences.SharedPreferencesFile;

/**
 * The app's own settings (playback, privacy, notifications), kept in one preferences file. Every
 * getter reads the file, every setter writes it.
 */
public class AppSettingsManager extends SharedPreferencesFile implements AutoPlaySettingProvider {
    /**
     * Renaming the file or any key below leaves what users stored unread, and the getters fall
     * back to their defaults.
     */
    private static final String FILE_NAME = "app_settings";
    private static final String KEY_AUTOPLAY = "autoplay_setting";
    private static final String KEY_BACKGROUND_AUDIO = "background_audio_setting";
    private static final String KEY_CLIP_QUALITY = "clip_quality";
    private static final String KEY_DO_NOT_DISTURB = "do_not_disturb_enabled";
    private static final String KEY_SOUNDTRACK_UPDATES = "soundtrack_updates_enabled";
    private static final String KEY_AD_TRACKING = "ad_tracking_enabled";
    private static final String KEY_BLOCK_WHISPERS_FROM_STRANGERS = "block_whispers_from_strangers";
    private static final String KEY_BLOCK_GIFTED_SUB = "block_gifted_sub";
    private static final String KEY_HIDE_GIFTED_SUB_COUNT = "hide_gifted_sub_count";
    private static final String KEY_STORY_MENTION = "story_mention_setting";
    private static final String KEY_STORY_CLIP_SHARING = "story_clip_sharing_setting";
    private static final String KEY_SHOW_STREAM_STATS_HEADER = "show_stream_stats_header";
    private static final String KEY_SHOW_ALL_INAPP_NOTIFICATIONS = "show_all_inapp_notifications";
    private static final String KEY_SEEN_NOTIFICATIONS_PERMISSION_DIALOG = "has_seen_notifications_permission_dialog";
    private static final String KEY_SEEN_NOTIFICATIONS_PERMISSION_OS_DIALOG = "has_seen_notifications_permission_os_dialog";

    /**
     * Read and replaced only in getInstance, under the class lock its synchronized modifier takes.
     */
    private static AppSettingsManager sInstance;

    /**
     * Holds the latest autoplay value; a new subscriber gets the current value first, then later
     * ones.
     */
    private final BehaviorProcessor<AutoplaySetting> mAutoplaySettingProcessor;

    /**
     * Held here because the preferences keep their listeners only weakly.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener mAutoplayListener;

    /**
     * One manager per application: an application created anew (as each test's is, in one
     * process) gets a manager of its own preferences, not the first application's.
     */
    public static synchronized AppSettingsManager getInstance() {
        Context context = ApplicationContext.getInstance().getContext();
        // Contexts are compared by reference, so a new context object makes a new manager while
        // the same one returns the cached manager.
        if (sInstance == null || sInstance.getContext() != context) {
            sInstance = new AppSettingsManager(context);
        }
        return sInstance;
    }

    public AppSettingsManager(Context context) {
        super(context, FILE_NAME, Context.MODE_PRIVATE);
        // Seeding with the stored value means a subscriber gets a value at once, before any
        // change.
        mAutoplaySettingProcessor = BehaviorProcessor.createDefault(getAutoplaySetting());
        // The listener is called for every key in the file, and SharedPreferences delivers it on
        // the main thread. Only the autoplay key re-reads and emits; a null key, as a clear can
        // send, fails the equals check and emits nothing.
        mAutoplayListener = (prefs, key) -> {
            if (KEY_AUTOPLAY.equals(key)) {
                mAutoplaySettingProcessor.onNext(getAutoplaySetting());
            }
        };
        // From here on, a write to the autoplay key through any editor of this preferences object
        // reaches the processor.
        getPreferences().registerOnSharedPreferenceChangeListener(mAutoplayListener);
    }

    @Override
    public AutoplaySetting getAutoplaySetting() {
        // Stored as the enum's name; a missing key or a name not in AutoplaySetting gives Always.
        return enumValue(AutoplaySetting.class, getString(KEY_AUTOPLAY, null), AutoplaySetting.Always);
    }

    @Override
    public Flowable<AutoplaySetting> getAutoPlaySettingObserver() {
        // distinctUntilChanged drops repeats, so if the stored value is Always and Always is
        // written again, subscribers see Always once.
        return mAutoplaySettingProcessor.distinctUntilChanged();
    }

    public BackgroundAudioSetting getBackgroundAudioSetting() {
        // HeadphonesSpeaker applies when the key is unset or holds a name the enum does not have.
        return enumValue(BackgroundAudioSetting.class, getString(KEY_BACKGROUND_AUDIO, null), BackgroundAudioSetting.HeadphonesSpeaker);
    }

    public void setBackgroundAudioSetting(BackgroundAudioSetting setting) {
        // Stores name(), so renaming an enum constant makes values stored under the old name read
        // back as the default.
        updateString(KEY_BACKGROUND_AUDIO, setting.name());
    }

    /**
     * Null while no quality is stored; the player then picks its own.
     */
    public ClipQuality getClipQuality() {
        return ClipQuality.fromString(getString(KEY_CLIP_QUALITY, null));
    }

    public boolean getDoNotDisturbEnabled() {
        return getBoolean(KEY_DO_NOT_DISTURB, false);
    }

    public void setDoNotDisturbEnabled(boolean enabled) {
        updateBoolean(KEY_DO_NOT_DISTURB, enabled);
    }

    public boolean getSoundtrackUpdatesEnabled() {
        // This class has no setter for it; it reads true until the key is written.
        return getBoolean(KEY_SOUNDTRACK_UPDATES, true);
    }

    public boolean getAdTrackingEnabled() {
        // On by default until turned off.
        return getBoolean(KEY_AD_TRACKING, true);
    }

    public void setAdTrackingEnabled(boolean enabled) {
        updateBoolean(KEY_AD_TRACKING, enabled);
    }

    public boolean getBlockWhispersFromStrangersEnabled() {
        return getBoolean(KEY_BLOCK_WHISPERS_FROM_STRANGERS, false);
    }

    public void setBlockWhispersFromStrangersEnabled(boolean enabled) {
        updateBoolean(KEY_BLOCK_WHISPERS_FROM_STRANGERS, enabled);
    }

    public boolean getBlockGiftedSubEnabled() {
        return getBoolean(KEY_BLOCK_GIFTED_SUB, false);
    }

    public void setBlockGiftedSubEnabled(boolean enabled) {
        updateBoolean(KEY_BLOCK_GIFTED_SUB, enabled);
    }

    public boolean getHideGiftedSubCountEnabled() {
        return getBoolean(KEY_HIDE_GIFTED_SUB_COUNT, false);
    }

    public void setHideGiftedSubCountEnabled(boolean enabled) {
        updateBoolean(KEY_HIDE_GIFTED_SUB_COUNT, enabled);
    }

    public StorySharingSetting getStoryMentionSetting() {
        // Everybody is passed to fromKey as the fallback value.
        return StorySharingSetting.Companion.fromKey(
                getStringOrDefault(KEY_STORY_MENTION, ""), StorySharingSetting.Everybody.INSTANCE);
    }

    public void setStoryMentionSetting(StorySharingSetting setting) {
        // Writes getKey(), the form fromKey reads back in the getter.
        updateString(KEY_STORY_MENTION, setting.getKey());
    }

    public StorySharingSetting getStoryClipSharingSetting() {
        return StorySharingSetting.Companion.fromKey(
                getStringOrDefault(KEY_STORY_CLIP_SHARING, ""), StorySharingSetting.Everybody.INSTANCE);
    }

    public void setStoryClipSharingSetting(StorySharingSetting setting) {
        updateString(KEY_STORY_CLIP_SHARING, setting.getKey());
    }

    public boolean getShowStreamStatsHeader() {
        return getBoolean(KEY_SHOW_STREAM_STATS_HEADER, true);
    }

    public void setShowStreamStatsHeader(boolean show) {
        updateBoolean(KEY_SHOW_STREAM_STATS_HEADER, show);
    }

    public boolean getShowAllInappNotifications() {
        return getBoolean(KEY_SHOW_ALL_INAPP_NOTIFICATIONS, true);
    }

    public void setShowAllInappNotifications(boolean show) {
        updateBoolean(KEY_SHOW_ALL_INAPP_NOTIFICATIONS, show);
    }

    public boolean getHasSeenNotificationsPermissionDialog() {
        // False until set; the system permission prompt is tracked under a key of its own.
        return getBoolean(KEY_SEEN_NOTIFICATIONS_PERMISSION_DIALOG, false);
    }

    public void setHasSeenNotificationsPermissionDialog(boolean seen) {
        updateBoolean(KEY_SEEN_NOTIFICATIONS_PERMISSION_DIALOG, seen);
    }

    public boolean getHasSeenNotificationsPermissionOSDialog() {
        return getBoolean(KEY_SEEN_NOTIFICATIONS_PERMISSION_OS_DIALOG, false);
    }

    public void setHasSeenNotificationsPermissionOSDialog(boolean seen) {
        updateBoolean(KEY_SEEN_NOTIFICATIONS_PERMISSION_OS_DIALOG, seen);
    }

    /**
     * A missing or unknown stored name gives the default.
     */
    private static <T extends Enum<T>> T enumValue(Class<T> type, String name, T defaultValue) {
        // Null means the key has not been written.
        if (name == null) {
            return defaultValue;
        }
        try {
            // valueOf throws IllegalArgumentException for a name that is not one of the constants,
            // for example one stored under a constant's earlier name, and that case gives the
            // default too.
            return Enum.valueOf(type, name);
        } catch (IllegalArgumentException e) {
            return defaultValue;
        }
    }
}
