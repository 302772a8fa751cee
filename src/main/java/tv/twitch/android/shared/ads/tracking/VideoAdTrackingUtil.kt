/*
 * Builds the key/value property maps that video ad analytics events carry, and serializes one form
 * of them to JSON. Request-based and SureStream event maps all start from one private builder that
 * takes a player ad tracking snapshot. That builder lets PlayerTrackingUtil add the generic video
 * fields, then adds the VOD id, ad fields and GDPR fields. Metadata, decline and SureStream
 * methods then write more keys on top, replacing any same-named key already present.
 * createAdPropertiesJsonString wraps a map plus the analytics static properties under one JSON
 * key, and the companion maps CompletionRate values to quartile labels and numbers.
 */
package tv.twitch.android.shared.ads.tracking

import javax.inject.Inject
import javax.inject.Named

import org.json.JSONObject

import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.ContentMode
import tv.twitch.android.models.ads.AdBreakPosition
import tv.twitch.android.models.ads.CompletionRate
import tv.twitch.android.models.ads.SureStreamAdMetadata
import tv.twitch.android.models.ads.VASTManagement
import tv.twitch.android.models.videos.VodModel
import tv.twitch.android.shared.ads.models.AdMetadata
import tv.twitch.android.shared.ads.models.AdRequestInfo
import tv.twitch.android.shared.ads.models.IPlayerAdTrackingSnapshot
import tv.twitch.android.shared.analytics.AnalyticsUtil
import tv.twitch.android.shared.analytics.EventProperty
import tv.twitch.android.shared.player.trackers.PlayerTrackingUtil
import tv.twitch.android.util.DeviceUtil

/**
 * Holds no per-event state: the injected collaborators are only read, and each builder call starts
 * from a new map. The device id injected under the name "uniqueDeviceId" is written as "deviceId"
 * into every default map.
 */
class VideoAdTrackingUtil @Inject constructor(
    private val playerTrackingUtil: PlayerTrackingUtil,
    @Named("uniqueDeviceId") private val deviceIdentifier: String,
    private val twitchAccountManager: TwitchAccountManager,
    private val gdprPropertiesProvider: GdprPropertiesProvider,
    private val analyticsUtil: AnalyticsUtil
) {

    /**
     * Only the snapshot under baseAdRequestInfo is read, so every request-based map depends on
     * that snapshot and on no other request field.
     */
    fun createDefaultVideoAdPropertiesMap(adRequestInfo: AdRequestInfo): MutableMap<String, Any?> {
        return createDefaultVideoAdPropertiesMapFromPlayerAdTrackingSnapshot(adRequestInfo.baseAdRequestInfo.playerAdTrackingSnapshot)
    }

    /**
     * The default map is built first and the metadata written last, so metadata values such as
     * "ad_id" and "duration" are the ones that remain.
     */
    fun createVideoAdPropertiesForAdMetadata(adMetadata: AdMetadata): MutableMap<String, Any?> {
        val properties = createDefaultVideoAdPropertiesMap(adMetadata.adRequestInfo)
        addMetedataProperties(properties, adMetadata)
        return properties
    }

    /**
     * Order matters because later writes replace earlier keys: the ad-specific fields override any
     * same-named key from addDefaultVideoEvents, and the GDPR properties are attached after
     * everything else.
     */
    private fun createDefaultVideoAdPropertiesMapFromPlayerAdTrackingSnapshot(playerTrackingSnapshot: IPlayerAdTrackingSnapshot): MutableMap<String, Any?> {
        val properties: MutableMap<String, Any?> = mutableMapOf()

        playerTrackingUtil.addDefaultVideoEvents(
            properties,
            playerTrackingSnapshot.playbackSessionId,
            playerTrackingSnapshot.channel?.name,
            playerTrackingSnapshot.vodTrackingType,
            playerTrackingSnapshot.videoRequestPlayerType,
            playerTrackingSnapshot.contentMode,
            playerTrackingSnapshot.streamModel,
            playerTrackingSnapshot.channel?.broadcasterSoftware,
        )
        (playerTrackingSnapshot.vodTrackingType as? VodModel)?.let {
            // Written only when the tracking type is a VodModel; for live content this step writes
            // nothing.
            properties[EventProperty.VOD_ID.toString()] = it.numericId.toString().orNull()
        }
        addDefaultAdProperties(properties, playerTrackingSnapshot)
        gdprPropertiesProvider.attachGdprTrackingProperties(properties)
        return properties
    }

    private fun addDefaultAdProperties(
        properties: MutableMap<String, Any?>,
        playerTrackingSnapshot: IPlayerAdTrackingSnapshot
    ) {
        val channelId = playerTrackingSnapshot.channel?.id
        val name = playerTrackingSnapshot.getName()

        // Null values are stored as entries with a null value rather than skipped, so these keys
        // exist even when the channel is unknown.
        properties[EventProperty.CHANNEL_ID.toString()] = channelId
        properties[EventProperty.AD_TYPE.toString()] = "video"
        properties[EventProperty.ROLL_TYPE.toString()] = playerTrackingSnapshot.position.toString()
        // The same ad session id is reported under two different keys.
        properties[EventProperty.TWITCH_CORRELATOR.toString()] = playerTrackingSnapshot.adSessionId
        properties[EventProperty.AD_SESSION_ID.toString()] = playerTrackingSnapshot.adSessionId
        properties[EventProperty.TIME_BREAK.toString()] = playerTrackingSnapshot.timebreak
        // These are the client-side defaults; attachSureStreamMetadataProperties later sets
        // STITCHED to true for stitched ads.
        properties[EventProperty.STITCHED.toString()] = false
        properties[EventProperty.PROVIDER.toString()] = "VAES"
        properties[EventProperty.AD_SERVER.toString()] = "VAES"
        properties[EventProperty.PARTNER.toString()] = playerTrackingSnapshot.channel?.isPartner
        properties[EventProperty.GAME.toString()] = name
        properties[EventProperty.BACKEND.toString()] = playerTrackingSnapshot.playerImplementation.toString()
        properties[EventProperty.IS_FALLBACK_PLAYER.toString()] = playerTrackingSnapshot.isFallbackPlayer
        properties[EventProperty.GAME_ID.toString()] = playerTrackingSnapshot.channel?.gameId
        properties["autoplayed"] = false
        properties["mature"] = playerTrackingSnapshot.channel?.isMature
        properties["deviceId"] = deviceIdentifier
        properties["video_session_id"] = playerTrackingSnapshot.videoSessionId
        // With no player size, this step adds no size keys.
        playerTrackingSnapshot.playerSize?.addToProperties(properties)
        properties[EventProperty.AD_FORMAT.toString()] = playerTrackingSnapshot.adFormat.trackingString
        properties[EventProperty.FORMAT_NAME.toString()] = "STANDARD_VIDEO"
        properties["content_type"] = playerTrackingSnapshot.contentMode?.toString()
        // True only for a live stream at a midroll break.
        properties[EventProperty.IS_MAFS.toString()] = playerTrackingSnapshot.getIsMafs()
        // Unlike the channel fields above, the user agent and commercial id keys are left out
        // entirely when their value is null.
        DeviceUtil.getUserAgent()?.let {
            properties[EventProperty.USER_AGENT.toString()] = it
        }
        playerTrackingSnapshot.commercialId?.let {
            properties[EventProperty.COMMERCIAL_ID.toString()] = it
        }
        properties[EventProperty.IS_PBYP.toString()] = playerTrackingSnapshot.pbypEnabled
        properties[EventProperty.MAIN_PLAY_SESSION_ID.toString()] = playerTrackingSnapshot.playbackSessionId
        // The PBYP play session id is always "na" here, whatever pbypEnabled says.
        properties[EventProperty.PBYP_PLAY_SESSION_ID.toString()] = "na"
        // Visibility is reported as a percentage, but only the two values 100 and 0 occur.
        properties["player_visibility"] = if (playerTrackingSnapshot.isPlayerVisible) {
            100
        } else {
            0
        }
        properties["break_length"] = playerTrackingSnapshot.timebreak
        properties["logged_in"] = twitchAccountManager.isLoggedIn
        properties["player_volume"] = playerTrackingSnapshot.playerVolume
        // Muted when the flag is set or the volume is exactly 0F; for example, volume 0.0 with the
        // flag off still reports true.
        properties["player_mute"] = playerTrackingSnapshot.isPlayerMuted || playerTrackingSnapshot.playerVolume == 0F
    }

    /**
     * Each known reason becomes a boolean key that is written in every case, so reasons missing
     * from the set appear as false and an empty set yields all false.
     */
    fun createDeclineProperties(
        adRequestInfo: AdRequestInfo,
        declineReasons: Set<VASTManagement.AdDeclineReason>
    ): MutableMap<String, Any?> {
        val properties = createDefaultVideoAdPropertiesMap(adRequestInfo)
        properties["reason_turbo"] =
            declineReasons.contains(VASTManagement.AdDeclineReason.VAST_AD_INELIGIBLE_TURBO)
        properties["reason_channelsub"] =
            declineReasons.contains(VASTManagement.AdDeclineReason.VAST_AD_INELIGIBLE_CHANSUB)
        properties["reason_ratelimit"] =
            declineReasons.contains(VASTManagement.AdDeclineReason.VAST_AD_INELIGIBLE_SPACING)
        properties["reason_channeladfree"] =
            declineReasons.contains(VASTManagement.AdDeclineReason.VAST_AD_INELIGIBLE_DISABLED)
        properties["reason_chromecast"] =
            declineReasons.contains(VASTManagement.AdDeclineReason.VAST_AD_INELIGIBLE_CHROMECAST)
        properties["reason_pip"] =
            declineReasons.contains(VASTManagement.AdDeclineReason.VAST_AD_INELIGIBLE_PIP)
        properties["reason_raid"] =
            declineReasons.contains(VASTManagement.AdDeclineReason.VAST_AD_INELIGIBLE_RAIDS)
        properties["reason_vod_ads_disabled"] =
            declineReasons.contains(VASTManagement.AdDeclineReason.VAST_AD_VOD_ADS_DISABLED)
        properties["reason_ad_properties_unavailable"] =
            declineReasons.contains(VASTManagement.AdDeclineReason.VAST_AD_PROPERTIES_UNAVAILABLE)
        properties["reason_squad_stream_secondary_player"] =
            declineReasons.contains(VASTManagement.AdDeclineReason.VAST_AD_INELIGIBLE_SQUAD_SECONDARY)
        properties["reason_audio_only"] =
            declineReasons.contains(VASTManagement.AdDeclineReason.VAST_AD_INELIGIBLE_AUDIO_ONLY)
        properties["reason_lt"] =
            declineReasons.contains(VASTManagement.AdDeclineReason.LONG_TAIL)
        // "reason_other" carries the reason's string rather than a boolean. It is written only
        // when REASON_OTHER is in the set and the map has no key equal to that reason string.
        if (declineReasons.contains(VASTManagement.AdDeclineReason.REASON_OTHER) && !properties.containsKey(VASTManagement.AdDeclineReason.REASON_OTHER.reason)) {
            properties["reason_other"] = VASTManagement.AdDeclineReason.REASON_OTHER.reason
        }
        return properties
    }

    /**
     * Writes into the caller's map and replaces existing keys. "available_impressions" repeats the
     * pod length. adDuration is a string: "15" gives a duration_actual of 15000, and a non-numeric
     * value gives null.
     */
    fun addMetedataProperties(
        properties: MutableMap<String, Any?>,
        adMetadata: AdMetadata
    ) {
        properties["ad_id"] = adMetadata.adId
        properties["duration"] = adMetadata.adDuration
        properties["creative_id"] = adMetadata.creativeId
        properties["ad_position"] = adMetadata.podPosition
        properties["total_ads"] = adMetadata.podLength
        properties["available_impressions"] = adMetadata.podLength
        // Ad duration is given in seconds; reported here in milliseconds
        properties["duration_actual"] = adMetadata.adDuration.toIntOrNull()?.let { it * 1000 }
    }

    /**
     * Unlike the client path, this takes the snapshot directly instead of reading it from an
     * AdRequestInfo.
     */
    fun getPropertiesForSurestream(sureStreamAdMetadata: SureStreamAdMetadata, playerTrackingSnapshot: IPlayerAdTrackingSnapshot): MutableMap<String, Any?> {
        val properties = createDefaultVideoAdPropertiesMapFromPlayerAdTrackingSnapshot(playerTrackingSnapshot)
        attachSureStreamMetadataProperties(properties, sureStreamAdMetadata)
        return properties
    }

    fun attachSureStreamMetadataProperties(
        properties: MutableMap<String, Any?>,
        sureStreamAdMetadata: SureStreamAdMetadata
    ) {
        // Shares the id, duration, creative and pod keys with addMetedataProperties. STITCHED and
        // AD_FORMAT replace the values the default builder set from the snapshot.
        properties["ad_id"] = sureStreamAdMetadata.id
        properties["duration"] = sureStreamAdMetadata.duration
        properties["creative_id"] = sureStreamAdMetadata.creativeId
        properties["ad_position"] = sureStreamAdMetadata.podPosition
        properties["total_ads"] = sureStreamAdMetadata.podLength
        properties[EventProperty.STITCHED.toString()] = true
        properties[EventProperty.AD_FORMAT.toString()] = sureStreamAdMetadata.adFormat.trackingString
        properties["line_item_id"] = sureStreamAdMetadata.adLineItemId
    }

    private fun IPlayerAdTrackingSnapshot.getIsMafs(): Boolean {
        // For example, a live midroll gives true, while a VOD midroll or a live preroll gives
        // false.
        return this.contentMode == ContentMode.LIVE && this.position == AdBreakPosition.Midroll
    }

    /**
     * The game name comes from the first non-null source in this order: the channel, then the
     * stream, then a VodModel; otherwise it is null.
     */
    private fun IPlayerAdTrackingSnapshot.getName(): String? {
        return channel?.game
                ?: streamModel?.game
                ?: (vodTrackingType as? VodModel)?.game
    }

    /**
     * The Client branch builds the full default map and adds metadata only when it is present.
     */
    fun createAdPropertiesJsonString(trackingVideoAdType: TrackingVideoAdType, scriptVersion: String): String {
        val properties: MutableMap<String, Any?> = when (trackingVideoAdType) {
            is TrackingVideoAdType.Client -> {
                val properties = createDefaultVideoAdPropertiesMap(trackingVideoAdType.adRequestInfo)
                trackingVideoAdType.adMetadata?.let {
                    addMetedataProperties(
                        properties = properties,
                        adMetadata = it
                    )
                }
                properties
            }
            is TrackingVideoAdType.SureStream -> {
                // The SureStream branch starts from an empty map, so its JSON has no player,
                // device or GDPR fields; it holds only the SureStream keys, the script version and
                // the static properties.
                mutableMapOf<String, Any?>().apply {
                    attachSureStreamMetadataProperties(this, trackingVideoAdType.sureStreamAdMetadata)
                }
            }
        }
        properties["om_sdk_viewability_script_version"] = scriptVersion
        // Copies into a HashMap before adding the static global properties, so a static key
        // replaces a same-named event key and the map built above is left unchanged.
        val propertiesWithStaticProperties = HashMap(properties).apply { putAll(analyticsUtil.staticGlobalProperties) }
        // The result is a single-key JSON object whose "trackingParams" value holds every
        // property.
        return JSONObject().put("trackingParams", JSONObject(propertiesWithStaticProperties)).toString()
    }

    companion object {
        /**
         * Returns the fractional label as a string, from "0" for Start to "1" for Finish.
         */
        fun getQuartileNameForCompletionRate(completionRate: CompletionRate) = when (completionRate) {
            CompletionRate.Start -> "0"
            CompletionRate.FirstQuartile -> "0.25"
            CompletionRate.Midpoint -> "0.50"
            CompletionRate.ThirdQuartile -> "0.75"
            CompletionRate.Finish -> "1"
        }

        /**
         * Only the three inner quartiles map to 1 to 3, while Start and Finish give null.
         */
        fun getQuartileValue(completionRate: CompletionRate) = when (completionRate) {
            CompletionRate.FirstQuartile -> 1
            CompletionRate.Midpoint -> 2
            CompletionRate.ThirdQuartile -> 3
            else -> null
        }

        /**
         * Same as getQuartileValue, except Finish also counts as 4, so only Start gives null.
         */
        fun getMultiAdFormatQuartileValue(completionRate: CompletionRate) = when (completionRate) {
            CompletionRate.FirstQuartile -> 1
            CompletionRate.Midpoint -> 2
            CompletionRate.ThirdQuartile -> 3
            CompletionRate.Finish -> 4
            else -> null
        }
    }
}
