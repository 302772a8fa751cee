/*
 * Holds audio-track settings as named configuration values. Server flags and defaults,
 * account-scoped user choices (language, subtype, index, surround format) and an internal toast
 * timestamp sit side by side. One shared instance is created lazily through a holder class and can
 * be swapped with setInstance. Preferences are written field by field, skipping empty values. They
 * are read back with a device-locale fallback for the language, after which a platform
 * accessibility setting may override the subtype. The surround-sound preference is gated by a
 * server flag for both reading and writing.
 */
package com.amazon.avod.playbackclient.audiotrack;

import amazon.android.config.ConfigBase;
import amazon.android.config.ConfigType;
import amazon.android.config.ConfigurationValue;

import android.content.Context;
import android.provider.Settings;

import com.amazon.avod.media.AudioFormat;
import com.amazon.avod.util.DLog;
import com.amazon.avod.util.IETFUtils;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**The config class for all audio track related features.
 */
public class AudioTrackConfig extends ConfigBase {
    private final ConfigurationValue<Boolean> mIsMultiTrackAudioEnabled;
    private final ConfigurationValue<String> mLiveAudioLanguage;
    /**
     * Names the Settings.Secure key read in getAudioTrackPreference.
     */
    private final ConfigurationValue<String> mAccessibilityAudioDescriptionsPlatformSettingsKey;
    /**
     * Compared case-insensitively with that setting's current value.
     */
    private final ConfigurationValue<String> mAccessibilitySettingsValueForAudioTrackPreference;
    /**
     * The subtype substituted when the accessibility setting matches.
     */
    private final ConfigurationValue<String> mAudioSubTypePreferenceBasedOnAccessibilitySettings;
    private final ConfigurationValue<Boolean> mOverrideUserAudioPreferenceBasedOnPlatformConfig;
    /**
     * Defaults to 0, so the first check allows the toast.
     */
    private final ConfigurationValue<Long> mLastTimeUnavailableToastShownMillis;
    /**
     * The three account preferences default to null, which lets a fresh account fall back to the
     * locale.
     */
    private final ConfigurationValue<String> mLanguagePreference;
    private final ConfigurationValue<String> mSubtypePreference;
    private final ConfigurationValue<String> mIndexPreference;
    private final ConfigurationValue<Boolean> mSkipAudioLanguageXFormatInAccessibility;
    private final ConfigurationValue<AudioFormat> mCustomerSurroundSoundPreference;
    /**
     * Off by default, in which case the surround preference is neither stored nor returned.
     */
    private final ConfigurationValue<Boolean> mEnableCustomerSurroundSoundPreference;


	/**
	 * The holder class is initialized on first access, and JVM class initialization makes that
	 * creation happen once.
	 */
	public static AudioTrackConfig getInstance() {
        return SingletonHolder.sInstance;
    }
    
    /**
     * Later getInstance calls return the new object; references already held keep the old one.
     */
    public static void setInstance(@Nonnull final AudioTrackConfig audioTrackConfig) {
        SingletonHolder.sInstance = Preconditions.checkNotNull(audioTrackConfig, "audioTrackConfig");
    }
    
    private static class SingletonHolder {
        /**
         * Not final, so that setInstance can overwrite it.
         */
        private static AudioTrackConfig sInstance = new AudioTrackConfig();
    }
    
    AudioTrackConfig() {
        // Each newXConfigValue call below registers a key, a default and a scope under this name.
        super("com.amazon.avod.config.AudioTrackConfig");

        mIsMultiTrackAudioEnabled = newBooleanConfigValue("isMultiTrackAudioEnabled", true, ConfigType.SERVER);
        mLiveAudioLanguage = newStringConfigValue("live_defaultAudioLanguage", "eng", ConfigType.SERVER);
        mAccessibilityAudioDescriptionsPlatformSettingsKey = newStringConfigValue("accessibilityAudioDescriptionsPlatformSettingsKey", "accessibility_audio_descriptions_enabled", ConfigType.SERVER);
        mAccessibilitySettingsValueForAudioTrackPreference = newStringConfigValue("valueForAccessibilitySettingsAudioDescriptiveFeatureKey", "1", ConfigType.SERVER);
        mAudioSubTypePreferenceBasedOnAccessibilitySettings = newStringConfigValue("audioSubTypePreferenceBasedOnPlatformPreference", "descriptive", ConfigType.SERVER);
        mOverrideUserAudioPreferenceBasedOnPlatformConfig = newBooleanConfigValue("overrideUserAudioPreferenceBasedOnPlatformConfig", false, ConfigType.SERVER);
        mLastTimeUnavailableToastShownMillis = newLongConfigValue("audio_preference_unavailable_last_toast_time", 0L, ConfigType.INTERNAL);
        mLanguagePreference = newStringConfigValue("audio_language", null, ConfigType.ACCOUNT);
        mSubtypePreference = newStringConfigValue("audio_track_subtype", null, ConfigType.ACCOUNT);
        mIndexPreference = newStringConfigValue("audio_track_index", null, ConfigType.ACCOUNT);
        mSkipAudioLanguageXFormatInAccessibility = newBooleanConfigValue("audio_skipAudioLanguageXFormatInAccessibility", true, ConfigType.SERVER);
        mCustomerSurroundSoundPreference = newEnumConfigValue("customer_surround_sound_preference", AudioFormat.AC_3_7_1, AudioFormat.class, ConfigType.ACCOUNT);
        mEnableCustomerSurroundSoundPreference = newBooleanConfigValue("enable_customer_surround_sound_preference", false, ConfigType.SERVER);
    }

    /**
     * @return A boolean indicates whether multi-track audio is enabled in the current app build.
     */
    public boolean isMultiTrackAudioEnabled() {
        return mIsMultiTrackAudioEnabled.getValue();
    }

    /**
     * Sets the customer's preferred {@link AudioFormat}.
     * @param format The {@link AudioFormat}
     */
    public void setCustomerPreferredAudioFormat(@Nonnull final AudioFormat format) {
        // When the gate is off, the call does nothing, not even the null check on format.
        if (mEnableCustomerSurroundSoundPreference.getValue()) {
            mCustomerSurroundSoundPreference.updateValue(Preconditions.checkNotNull(format, "format"));
        }
    }

    /**
     * Gets the customer's preferred {@link AudioFormat}.
     * @return The {@link AudioFormat} configured.
     */
    @Nonnull
    public AudioFormat getCustomerPreferredAudioFormat() {
        if (mEnableCustomerSurroundSoundPreference.getValue()){
            return mCustomerSurroundSoundPreference.getValue();
        } else {
            // With the gate off this returns AC_3_7_1 whatever was stored, and the stored value
            // stays untouched.
            return mCustomerSurroundSoundPreference.getDefaultValue();
        }
    }

    /**
     * @param audioTrackPreference
     *            The {@link AudioTrackPreference} to be set. Any null or empty fields will be ignored.
     */
    public void setAudioTrackPreference(@Nonnull final AudioTrackPreference audioTrackPreference) {
        Preconditions.checkNotNull(audioTrackPreference, "preference");
        DLog.logf("Updating audio track preferences to %s (null/empty values will be skipped)", audioTrackPreference);
        
        final String languageCode = audioTrackPreference.getLanguageCode();
        // Runs before the emptiness check, so it also sees null and empty codes.
        IETFUtils.reportIfUnrecognizedLanguageTag(languageCode);
        // Empty fields leave stored values in place; for example ("fr", null, "2") updates only
        // the language and the index.
        if (!Strings.isNullOrEmpty(languageCode)) {
            mLanguagePreference.updateValue(languageCode);
        }
        if (!Strings.isNullOrEmpty(audioTrackPreference.getSubtype())) {
            mSubtypePreference.updateValue(audioTrackPreference.getSubtype());
        }
        if (!Strings.isNullOrEmpty(audioTrackPreference.getIndex())) {
            mIndexPreference.updateValue(audioTrackPreference.getIndex());
        }
    }

    /**
     * @param context used to get accessibility preference settings.
     * @param locale used for the language when no audio track preference is stored.
     * @return The preferred {@link AudioTrackPreference}.
     */
    @Nonnull
    public AudioTrackPreference getAudioTrackPreferenceWithFallback( @Nonnull Context context,@Nonnull Locale locale) {
        // The locale here is non-null, so the locale fallback is possible.
        return getAudioTrackPreference(context,locale);
    }

    @Nonnull
    public AudioTrackPreference getAudioTrackPreference(@Nonnull final Context context, @Nullable final Locale locale) {

        String languageCode = mLanguagePreference.getValue();
        String subType = mSubtypePreference.getValue();
        String index = mIndexPreference.getValue();
        // The fallback applies only when all three stored fields are empty; a stored subtype with
        // no language leaves the language null.
        if (Strings.isNullOrEmpty(languageCode) &&
            Strings.isNullOrEmpty(subType) &&
            Strings.isNullOrEmpty(index) &&
            locale != null){

            // The underscore-separated Locale.toString form, such as en_US, is passed through
            // sanitize.
            languageCode = IETFUtils.sanitize(locale.toString());
        }

            // The override needs both the flag and a content resolver.
            if (mOverrideUserAudioPreferenceBasedOnPlatformConfig.getValue() && (context.getContentResolver() != null)) {
                final String currentSettingsValue = Settings.Secure.
                    getString(context.getContentResolver(),
                        mAccessibilityAudioDescriptionsPlatformSettingsKey.getValue());
                DLog.logf("Accessibility settings value for descriptive Audio track: %s", currentSettingsValue);
                // A missing setting yields null, and equalsIgnoreCase(null) is false; with the
                // default "1", only the setting "1" matches.
                boolean isAudioDescriptionEnabled = mAccessibilitySettingsValueForAudioTrackPreference.getValue().equalsIgnoreCase(currentSettingsValue);
                if (isAudioDescriptionEnabled) {
                    // This replaces any stored user subtype as well.
                    subType = mAudioSubTypePreferenceBasedOnAccessibilitySettings.getValue();
                }
            }

        // Any of the three fields may still be null.
        return new AudioTrackPreference(languageCode, subType, index);
    }

    @Nonnull
    public String getLiveAudioLanguage() {
        return mLiveAudioLanguage.getValue();
    }

    /** Returns true if it has been 24 hours since last unavailable toast was shown. */
    public boolean canShowPreferredLanguageUnavailableToast() {
        // For example, a toast shown at time T allows the next one once the current time reaches T
        // + 86,400,000 ms.
        return System.currentTimeMillis() - mLastTimeUnavailableToastShownMillis.getValue() >= TimeUnit.DAYS.toMillis(1L);
    }

    public void setPreferredLanguageUnavailableToastShownNow() {
        // Uses wall-clock time, matching the check above.
        mLastTimeUnavailableToastShownMillis.updateValue(System.currentTimeMillis());
    }

    public  boolean getSkipAudioLanguageXFormatInAccessibility() {
        return mSkipAudioLanguageXFormatInAccessibility.getValue();
    }

}
