/*
 * Builds a snapshot of several app settings, serializes it to JSON with Gson and sends it as one
 * analytics event. Both public entry points lead to the private two-argument overload. They differ
 * only in where the block-whispers flag comes from: the stored value in appSettingsManager, or a
 * value the caller passes in.
 */
package tv.twitch.android.settings

import android.content.Context
import com.google.gson.Gson
import javax.inject.Inject
import tv.twitch.android.app.core.ThemeManager
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.pip.PictureInPictureSettings
import tv.twitch.android.shared.preferences.AppSettingsManager

class SettingsSnapshotTracker @Inject constructor(
    private val analyticsTracker: AnalyticsTracker,
    private val appSettingsManager: AppSettingsManager,
    private val gson: Gson,
    private val pictureInPictureSettings: PictureInPictureSettings
) {

    /**
     * Uses the caller's value instead of reading appSettingsManager, so the snapshot shows the
     * whisper setting passed in even if the stored value differs.
     */
    fun trackSettingsStateOnWhisperSettingsChanged(context: Context, blockWhispersFromStrangersEnabled: Boolean) {
        trackMobileSettingsState(context, blockWhispersFromStrangersEnabled)
    }

    fun trackMobileSettingsState(context: Context) {
        val blockWhispersFromStrangersEnabled = appSettingsManager.blockWhispersFromStrangersEnabled
        trackMobileSettingsState(context, blockWhispersFromStrangersEnabled)
    }

    /**
     * Sends a snapshot of the current mobile settings, serialized as JSON, as an analytics event.
     */
    private fun trackMobileSettingsState(context: Context, blockWhispersFromStrangersEnabled: Boolean) {
        // The event carries one json_settings property that holds the whole map as a JSON string,
        // e.g.
        // {"dark_mode_enabled":"on",…,"security_settings":{"block_whispers_from_strangers_enabled":"off","ad_tracking_enabled":"on"}};
        // HashMap keeps no key order, so the field order in the string can vary.
        val eventProperties = hashMapOf<String, String>()
        val settingsMap = hashMapOf<String, Any>()
        settingsMap["dark_mode_enabled"] = stateToString(ThemeManager.isNightModeEnabled(context))
        settingsMap["play_in_background_enabled"] = stateToString(pictureInPictureSettings.isAutoPopoutEnabled())
        settingsMap["background_audio_setting"] = appSettingsManager.getBackgroundAudioSetting()
        settingsMap["security_settings"] = createSecuritySettingsProperties(blockWhispersFromStrangersEnabled)

        val jsonSettingsMap = gson.toJson(settingsMap)
        eventProperties["json_settings"] = jsonSettingsMap
        analyticsTracker.trackEvent(EVENT_NAME, eventProperties)
    }

    /**
     * Kept as a separate map so that Gson writes security_settings as a nested JSON object inside
     * the snapshot.
     */
    private fun createSecuritySettingsProperties(blockWhispersFromStrangersEnabled: Boolean): Map<String, Any> {
        val securitySettings = hashMapOf<String, Any>()
        securitySettings["block_whispers_from_strangers_enabled"] = stateToString(blockWhispersFromStrangersEnabled)
        securitySettings["ad_tracking_enabled"] = stateToString(appSettingsManager.adTrackingEnabled)
        return securitySettings
    }

    /**
     * Booleans are sent as the strings "on" and "off", not as JSON true and false.
     */
    private fun stateToString(flag: Boolean) = if (flag) "on" else "off"

    companion object {
        private const val EVENT_NAME = "mobile_settings_state"
    }
}
