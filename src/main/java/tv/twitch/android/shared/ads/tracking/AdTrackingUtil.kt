/*
 * Builds the flat map of analytics properties that goes with ad tracking events for a started ad
 * session. The public builder creates one mutable map and passes it through a fixed series of
 * private helpers, each adding keys from the session context: player and playback details, channel
 * and break details, picture-by-picture state, metadata of the active ad format, consent flags and
 * display-ad sizing. Because every helper writes into the same map, a later step can replace a key
 * written earlier or depend on it, as the display-ad step does with program_id. A separate method
 * turns declined ad request formats into a small JSON object string.
 */
package tv.twitch.android.shared.ads.tracking

import org.json.JSONObject
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.ads.PbypTheatreState
import tv.twitch.android.models.ads.context.SessionPlayerState
import tv.twitch.android.models.privacy.GdprTrackingModel
import tv.twitch.android.shared.ad.context.AdSessionContextState
import tv.twitch.android.shared.ads.models.context.ActiveAdFormatData
import tv.twitch.android.shared.ads.models.context.AdSessionContext
import tv.twitch.android.shared.ads.models.context.AdSessionFormat
import tv.twitch.android.shared.ads.models.edge.api.AdRequestFormatDeclinedReason
import tv.twitch.android.shared.analytics.EventProperty
import tv.twitch.android.shared.player.trackers.PlayerTrackingUtil
import tv.twitch.android.util.DeviceUtil
import javax.inject.Inject
import javax.inject.Named

class AdTrackingUtil @Inject constructor(
    private val playerTrackingUtil: PlayerTrackingUtil,
    @Named("uniqueDeviceId") private val deviceIdentifier: String,
    private val multiAdFormatTrackingUtil: MultiAdFormatTrackingUtil,
    private val videoAdTrackingUtil: VideoAdTrackingUtil,
    private val deviceUtil: DeviceUtil,
    private val twitchAccountManager: TwitchAccountManager
) {

    /**
     * A new map is built on each call. The order of steps matters: the display-ad step runs after
     * the player, ad and metadata steps so that it can see whether program_id is already set.
     */
    fun getAdTrackingProperties(adSessionState: AdSessionContextState.SessionStarted, gdprVendorGroupsOptedIn: Boolean, gdprTrackingModel: GdprTrackingModel): MutableMap<String, Any?> {
        val trackingProps: MutableMap<String, Any?> = mutableMapOf()
        val adSessionContext = adSessionState.adSessionContext
        addDefaultPlayerProperties(trackingProps, adSessionContext)
        addDefaultAdProperties(trackingProps, adSessionState)
        addPbypTrackingProperties(trackingProps, adSessionContext)
        addMetadataProperties(trackingProps, adSessionState)
        // Without vendor-group opt-in, the comScore consent key is left out entirely rather than
        // set to false.
        if (gdprVendorGroupsOptedIn) {
            trackingProps["consent_comscore_ok"] = adSessionContext.isComScoreConsentGiven
        }
        maybeAddMultiAdFormatProperties(trackingProps, adSessionContext)
        maybeAddDisplayAdProperties(trackingProps, adSessionState)
        // GDPR properties are added after all ad and player keys, so any key they share with an
        // earlier step takes the GDPR value.
        GdprPropertiesProvider.addGdprTrackingProperties(trackingProps, gdprTrackingModel)

        return trackingProps
    }

    /**
     * Only an AdActiveContext session carries ad metadata. ContextAvailable and any other session
     * state add nothing here.
     */
    private fun addMetadataProperties(trackingProps: MutableMap<String, Any?>, adSessionState: AdSessionContextState.SessionStarted) {
        if (adSessionState is AdSessionContextState.SessionStarted.AdActiveContext) {
            maybeAttachActiveAdMetadataProperties(trackingProps, adSessionState.activeAdFormatData)
        } else if (adSessionState is AdSessionContextState.SessionStarted.ContextAvailable) {
            // TODO: Do we want to track ads in a no-ad context state?
        }
    }

    private fun maybeAttachActiveAdMetadataProperties(
        trackingProps: MutableMap<String, Any?>,
        activeAdFormatData: ActiveAdFormatData
    ) {
        // Client video ads feed the same metadata to both the video and the multi-ad-format
        // helpers. SureStream ads use only the video helper. A format type not listed here adds
        // nothing.
        when (activeAdFormatData) {
            is ActiveAdFormatData.ActiveClientVideoAdData -> {
                videoAdTrackingUtil.addMetedataProperties(trackingProps, activeAdFormatData.adMetadata)
                multiAdFormatTrackingUtil.addMultiAdFormatPropertiesFromAdMetadata(trackingProps, activeAdFormatData.adMetadata)
            }
            is ActiveAdFormatData.ActiveSureStreamAdData -> {
                videoAdTrackingUtil.attachSureStreamMetadataProperties(trackingProps, activeAdFormatData.sureStreamAdMetadata)
            }
            is ActiveAdFormatData.ActiveDisplayAdData -> {
                // The size is written as width x height with no brackets; for example, 300 by 250
                // pixels gives "300x250".
                trackingProps["ad_size"] = "${activeAdFormatData.displayAdInfo.widthPx}x${activeAdFormatData.displayAdInfo.heightPx}"
            }
            is ActiveAdFormatData.ActiveAudioAdData -> {
                multiAdFormatTrackingUtil.addAudioAdProperties(trackingProps, activeAdFormatData.audioAd)
            }
        }
    }

    private fun maybeAddMultiAdFormatProperties(trackingProps: MutableMap<String, Any?>, adSessionContext: AdSessionContext) {
        // Only multi-ad-format sessions get the common multi-ad-format keys. Every other session
        // format leaves the map unchanged.
        when (adSessionContext.adSessionFormat) {
            is AdSessionFormat.MultiAdFormatAd -> multiAdFormatTrackingUtil.addCommonMafProperties(trackingProps)
            else -> Unit
        }
    }

    private fun maybeAddDisplayAdProperties(trackingProps: MutableMap<String, Any?>, adSessionState: AdSessionContextState.SessionStarted) {
        // This runs only for an active display ad, the same case that set ad_size earlier.
        if (adSessionState is AdSessionContextState.SessionStarted.AdActiveContext && adSessionState.activeAdFormatData is ActiveAdFormatData.ActiveDisplayAdData) {
            // The explicit cast repeats the type check made in the condition above.
            val displayAdInfo = (adSessionState.activeAdFormatData as ActiveAdFormatData.ActiveDisplayAdData).displayAdInfo
            trackingProps["ad_placement"] = "channel_player"
            // Unlike ad_size, the requested size is wrapped in brackets; for example, 300 by 250
            // gives "[300x250]".
            trackingProps["requested_ad_size"] = "[${displayAdInfo.widthPx}x${displayAdInfo.heightPx}]"

            // if no program ID was set by the earlier properties, set it here
            if (trackingProps["program_id"] == null) {
                // A key that is present but holds null also counts as unset and is replaced here.
                trackingProps["program_id"] = displayAdInfo.programId
            }
        }
    }

    private fun addDefaultPlayerProperties(
        trackingProps: MutableMap<String, Any?>,
        adSessionContext: AdSessionContext
    ) {
        // The VOD model is null unless the player state is a VOD state, so live sessions get no
        // VOD tracking parameters and no VOD id.
        val vodPlayerState = adSessionContext.sessionPlayerState as? SessionPlayerState.VodSessionPlayerState
        val vodModel = vodPlayerState?.vodModel
        // The stream model is passed only for a live player state and is null otherwise.
        playerTrackingUtil.addDefaultVideoEvents(
            properties = trackingProps,
            playSessionId = adSessionContext.sessionPlayerState.commonSessionPlayerState.playbackSessionId,
            channel = adSessionContext.channel.name,
            vodTrackingParams = vodModel,
            requestPlayerType = adSessionContext.sessionPlayerState.commonSessionPlayerState.playerType,
            contentMode = adSessionContext.sessionPlayerState.commonSessionPlayerState.contentMode,
            streamModel = (adSessionContext.sessionPlayerState as? SessionPlayerState.LiveSessionPlayerState)?.streamModel,
            broadcasterSoftware = adSessionContext.channel.broadcasterSoftware
        )

        vodModel?.let { trackingProps[EventProperty.VOD_ID.toString()] = it.numericId.toString() }

        // When the volume is null, neither volume key is written.
        adSessionContext.playerVolume?.toFloat()?.let {
            // The volume is scaled by 100 and truncated; for example, 0.5 gives 50 and 0.999 gives
            // 99.
            trackingProps["player_volume"] = (it * 100).toInt()
            // Mute is reported only when the volume is exactly zero.
            trackingProps["player_mute"] = it == 0f
        }
    }

    private fun addDefaultAdProperties(
        trackingProps: MutableMap<String, Any?>,
        adSessionState: AdSessionContextState.SessionStarted
    ) {
        val adSessionContext = adSessionState.adSessionContext
        // These keys are always written. Some ids are written under two names: the ad session id
        // under both the correlator and the session keys, and the break length under both
        // TIME_BREAK and break_length.
        trackingProps[EventProperty.CHANNEL_ID.toString()] = adSessionContext.channel.id
        trackingProps[EventProperty.CHANNEL.toString()] = adSessionContext.channel.name
        trackingProps[EventProperty.PARTNER.toString()] = adSessionContext.channel.isPartner
        trackingProps[EventProperty.ROLL_TYPE.toString()] = adSessionContext.breakPosition.toString()
        trackingProps[EventProperty.TWITCH_CORRELATOR.toString()] = adSessionContext.adSessionId
        trackingProps[EventProperty.AD_SESSION_ID.toString()] = adSessionContext.adSessionId
        trackingProps[EventProperty.TIME_BREAK.toString()] = adSessionContext.breakLengthSeconds
        trackingProps[EventProperty.STITCHED.toString()] = adSessionContext.isStitched
        trackingProps[EventProperty.GAME.toString()] = adSessionContext.sessionPlayerState.game
        // A game id of "0" is treated as missing and stored as null.
        trackingProps[EventProperty.GAME_ID.toString()] = adSessionContext.sessionPlayerState.gameId.orNull()
        trackingProps[EventProperty.DEVICE_ID.toString()] = deviceIdentifier
        trackingProps["video_session_id"] = adSessionContext.videoSessionId
        // Outside an active ad context, these four format keys are still written, but with null
        // values.
        trackingProps[EventProperty.AD_FORMAT.toString()] = adSessionState.asActiveAdContext()?.activeAdFormatData?.adFormat?.trackingString
        trackingProps[EventProperty.FORMAT_NAME.toString()] = adSessionState.asActiveAdContext()?.activeAdFormatData?.formatName
        trackingProps[EventProperty.SUB_FORMAT_NAME.toString()] = adSessionState.asActiveAdContext()?.activeAdFormatData?.subFormatName
        trackingProps["ad_id"] = adSessionState.asActiveAdContext()?.activeAdFormatData?.adId
        // The player size writes its own keys into the map.
        adSessionContext.sessionPlayerState.commonSessionPlayerState.playerSize.addToProperties(trackingProps)
        // The user agent and the commercial id are added only when they are non-null, so their
        // keys may be absent rather than null.
        deviceUtil.getUserAgent()?.let {
            trackingProps[EventProperty.USER_AGENT.toString()] = it
        }

        adSessionContext.commercialId?.let {
            trackingProps[EventProperty.COMMERCIAL_ID.toString()] = it
        }

        trackingProps["ad_server"] = "ad_edge_mafs"
        // Visibility is binary: 100 when the player is visible, otherwise 0, with no partial
        // values.
        trackingProps["player_visibility"] = if (adSessionContext.sessionPlayerState.commonSessionPlayerState.isPlayerVisible) 100 else 0

        trackingProps["break_length"] = adSessionContext.breakLengthSeconds
        trackingProps["logged_in"] = twitchAccountManager.isLoggedIn()
    }

    private fun addPbypTrackingProperties(
        trackingProps: MutableMap<String, Any?>,
        adSessionContext: AdSessionContext
    ) {
        val pbypState = adSessionContext.pbypState
        // Any pbyp state other than Inactive counts as picture-by-picture. The pbyp session id
        // below is written only for Active.
        trackingProps[EventProperty.IS_PBYP.toString()] = pbypState !is PbypTheatreState.Inactive
        // The main playback session id is written whatever the pbyp state is.
        trackingProps[EventProperty.MAIN_PLAY_SESSION_ID.toString()] = adSessionContext.sessionPlayerState.commonSessionPlayerState.playbackSessionId

        if (pbypState is PbypTheatreState.Active) {
            trackingProps[EventProperty.PBYP_PLAY_SESSION_ID.toString()] = pbypState.pbypPlaySessionId
        }
    }

    fun buildAdRequestFormatDeclinedReasons(adRequestFormatExclusions: List<AdRequestFormatDeclinedReason>): String? {
        // An empty list gives null rather than an empty JSON object.
        return if (adRequestFormatExclusions.isEmpty()) {
            null
        } else {
            // Each reason becomes a key set to true; for example, reasons named a and b give
            // {"a":true,"b":true}. A repeated name produces only one key.
            JSONObject().also { declinedReasonJson ->
                adRequestFormatExclusions.forEach { adRequestFormatDeclinedReason ->
                    declinedReasonJson.put(adRequestFormatDeclinedReason.trackingName, true)
                }
            }.toString()
        }
    }
}
