/*
 * Static helpers that each copy one dependency into a field of a DebugSettingsDialog, so injection
 * code can fill the dialog field by field. Each helper is a single assignment with no null check,
 * and none depends on another, so they may run in any order. Calling one twice leaves the second
 * value in place. The target fields cannot be private, because this class writes them from outside
 * the dialog, from within the same package.
 */
package tv.twitch.android.feature.viewer.main.debug;

import android.content.SharedPreferences;

import dagger.MembersInjector;

import javax.inject.Named;

import tv.twitch.android.core.crashreporter.CrashReporterUtil;
import tv.twitch.android.core.pubsub.experiment.NativePubSubExperiment;
import tv.twitch.android.core.user.TwitchAccountManager;
import tv.twitch.android.shared.age.gating.AgeGatingPreferencesFile;
import tv.twitch.android.shared.analytics.FailureThrottler;
import tv.twitch.android.shared.experiments.ExperimentCache;
import tv.twitch.android.shared.experiments.MiniExperimentFetcher;
import tv.twitch.android.shared.fused.locale.FusedLocalePreferences;
import tv.twitch.android.shared.onboarding.OnboardingManager;
import tv.twitch.android.shared.preferences.TheatreLayoutPreferences;
import tv.twitch.android.shared.preferences.chatfilters.ChatFiltersPreferenceFile;
import tv.twitch.android.util.ToastUtil;
import tv.twitch.android.util.UniqueDeviceIdentifier;

/**
 * No state is held here: every member is static, and each takes the dialog to write into as its
 * first argument.
 */
public final class DebugSettingsDialog_MembersInjector implements MembersInjector<DebugSettingsDialog> {
    public static void injectTwitchAccountManager(DebugSettingsDialog instance, TwitchAccountManager twitchAccountManager) {
        instance.twitchAccountManager = twitchAccountManager;
    }

    public static void injectOnboardingManager(DebugSettingsDialog instance, OnboardingManager onboardingManager) {
        instance.onboardingManager = onboardingManager;
    }

    public static void injectAgeGatingPreferencesFile(DebugSettingsDialog instance, AgeGatingPreferencesFile ageGatingPreferencesFile) {
        instance.ageGatingPreferencesFile = ageGatingPreferencesFile;
    }

    public static void injectToastUtil(DebugSettingsDialog instance, ToastUtil toastUtil) {
        instance.toastUtil = toastUtil;
    }

    public static void injectCrashReporterUtil(DebugSettingsDialog instance, CrashReporterUtil crashReporterUtil) {
        instance.crashReporterUtil = crashReporterUtil;
    }

    public static void injectChatFiltersPreferenceFile(DebugSettingsDialog instance, ChatFiltersPreferenceFile chatFiltersPreferenceFile) {
        instance.chatFiltersPreferenceFile = chatFiltersPreferenceFile;
    }

    public static void injectMiniExperimentFetcher(DebugSettingsDialog instance, MiniExperimentFetcher miniExperimentFetcher) {
        instance.miniExperimentFetcher = miniExperimentFetcher;
    }

    public static void injectExperimentCache(DebugSettingsDialog instance, ExperimentCache experimentCache) {
        instance.experimentCache = experimentCache;
    }

    /**
     * The parameter type is the general FailureThrottler, and the value lands in the field
     * spadeFailureThrottler, so whichever throttler is passed becomes the dialog's spade
     * throttler.
     */
    public static void injectSpadeFailureThrottler(DebugSettingsDialog instance, FailureThrottler spadeFailureThrottler) {
        instance.spadeFailureThrottler = spadeFailureThrottler;
    }

    /**
     * Takes a UniqueDeviceIdentifier but writes the field deviceIdentifier; the method name
     * follows the field, not the type.
     */
    public static void injectDeviceIdentifier(DebugSettingsDialog instance, UniqueDeviceIdentifier deviceIdentifier) {
        instance.deviceIdentifier = deviceIdentifier;
    }

    public static void injectFusedLocalePrefs(DebugSettingsDialog instance, FusedLocalePreferences fusedLocalePrefs) {
        instance.fusedLocalePrefs = fusedLocalePrefs;
    }

    public static void injectTheatreLayoutPreferences(DebugSettingsDialog instance, TheatreLayoutPreferences theatreLayoutPreferences) {
        instance.theatreLayoutPreferences = theatreLayoutPreferences;
    }

    public static void injectNativePubSubExperiment(DebugSettingsDialog instance, NativePubSubExperiment nativePubSubExperiment) {
        instance.nativePubSubExperiment = nativePubSubExperiment;
    }

    @Named
    public static void injectLanguageTagPrefs(DebugSettingsDialog instance, SharedPreferences languageTagPrefs) {
        instance.languageTagPrefs = languageTagPrefs;
    }

    @Named
    public static void injectChatRulesPrefs(DebugSettingsDialog instance, SharedPreferences chatRulesPrefs) {
        instance.chatRulesPrefs = chatRulesPrefs;
    }

    @Named
    public static void injectPreferences(DebugSettingsDialog instance, SharedPreferences preferences) {
        instance.preferences = preferences;
    }
}
