/*
 * Builds the ManifestProperties sent with manifest requests by combining player details from the
 * caller with debug overrides, an encoded app-version blob for ads and a transcode mode driven by
 * an experiment. constructManifestProperties assembles these values and passes the result through
 * TargetingParamsProvider, and callers receive the provider's returned object.
 * constructDefaultManifestProperties is a shortcut for a normal Core player that uses the current
 * playback session id.
 */
package tv.twitch.android.shared.manifest.fetcher.model

import android.content.SharedPreferences
import android.util.Base64
import javax.inject.Inject
import javax.inject.Named
import org.json.JSONObject
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.core.buildconfig.IBuildConfig
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.player.ManifestDebugProperties
import tv.twitch.android.models.player.ManifestProperties
import tv.twitch.android.models.player.PlayerImplementation
import tv.twitch.android.models.player.VideoRequestPlayerType
import tv.twitch.android.provider.experiments.Experiment
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.provider.experiments.helpers.TargetingParamsProvider
import tv.twitch.android.shared.playback.session.id.manager.PlaybackSessionIdManager

class ManifestPropertiesFactory @Inject constructor(
    private val experimentHelper: ExperimentHelper,
    private val buildConfigUtil: BuildConfigUtil,
    private val twitchAccountManager: TwitchAccountManager,
    @Named("debugPrefs") private val debugPrefs: SharedPreferences,
    private val targetingParamsProvider: TargetingParamsProvider,
    private val buildConfig: IBuildConfig
) {

    fun constructManifestProperties(
        cdmValue: String? = null,
        includeSourceQuality: Boolean = true,
        playerType: VideoRequestPlayerType,
        playerImplementation: PlayerImplementation,
        raidId: String? = null,
        playSessionId: String
    ): ManifestProperties {
        val manifestProperties = ManifestProperties(
            cdmValue = cdmValue,
            includeSourceQuality = includeSourceQuality,
            videoRequestPlayerType = playerType,
            playerImplementation = playerImplementation,
            debugProperties = getDebugProperties(),
            raidId = raidId,
            playSessionId = playSessionId,
            adsEncodedClientMetadata = createEncodedData(buildConfig.versionName),
            transcodeMode = getTranscodeMode()
        )
        // What is returned is the provider's result, not necessarily the manifestProperties
        // instance built above.
        return targetingParamsProvider.applyTargetingParameters(
            manifestProperties
        )
    }

    /**
     * Through the parameter defaults of constructManifestProperties, cdmValue and raidId stay null
     * and includeSourceQuality stays true.
     */
    fun constructDefaultManifestProperties(): ManifestProperties =
        constructManifestProperties(
            playerType = VideoRequestPlayerType.NORMAL,
            playerImplementation = PlayerImplementation.Core,
            playSessionId = PlaybackSessionIdManager.getPlaybackSessionId()
        )

    /**
     * Debug overrides are included only when the debug config is enabled; otherwise the properties
     * carry null and the debug prefs are not read at all.
     */
    private fun getDebugProperties(): ManifestDebugProperties? = if (buildConfigUtil.isDebugConfigEnabled()) {
        ManifestDebugProperties(
            forceCreativeId = shouldForceCreativeId(),
            forcePreroll = debugPrefs.getBoolean("force_preroll", false)
        )
    } else {
        null
    }

    /**
     * Both a missing key and a stored empty string become null, which means no creative id is
     * forced.
     */
    private fun shouldForceCreativeId(): String? =
        debugPrefs.getString("force_creative_id", "").takeUnless { it.isNullOrEmpty() }

    private fun createEncodedData(version: String): String {
        // For a version name of 1.0 this builds {"MobileAppVersion":"1.0"}, whose UTF-8 bytes are
        // then Base64-encoded with the DEFAULT flags.
        val jsonString = JSONObject(mapOf("MobileAppVersion" to version)).toString()
        return Base64.encodeToString(jsonString.toByteArray(), Base64.DEFAULT)
    }

    /**
     * The empty default group is turned into null, so no transcode mode is requested when the
     * experiment gives no group name.
     */
    private fun getTranscodeMode(): String? = experimentHelper
        .getGroupForExperiment(Experiment.PLAYERCORE_TRANSCODE_MODE, "")
        .takeIf { it.isNotEmpty() }
}
