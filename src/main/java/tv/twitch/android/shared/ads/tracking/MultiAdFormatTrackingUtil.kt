/*
 * Builds the shared property map used by the ad trackers: a base map from VideoAdTrackingUtil,
 * then device volume, ad server and format keys chosen by request type, then, when AdMetadata is
 * given, metadata and TAS fields. Every step writes into the same mutable map, so a later put
 * replaces an earlier value for the same key. addCommonMafProperties and addAudioAdProperties are
 * public helpers that write into a map the caller supplies.
 */
package tv.twitch.android.shared.ads.tracking

import android.media.AudioManager
import javax.inject.Inject
import tv.twitch.android.models.ads.MultiAdFormat
import tv.twitch.android.shared.ads.models.AdMetadata
import tv.twitch.android.shared.ads.models.AdRequestInfo
import tv.twitch.android.shared.ads.models.AudioAd

class MultiAdFormatTrackingUtil @Inject constructor(
    private val videoAdTrackingUtil: VideoAdTrackingUtil,
    private val audioManager: AudioManager
) {
    /**
     * If addMetedataProperties also writes a key such as impression_id, the TAS step that runs
     * after it replaces that value.
     */
    fun createDefaultAdPropertiesMap(
        adRequestInfo: AdRequestInfo,
        adMetadata: AdMetadata? = null
    ): MutableMap<String, Any?> {
        val propertiesMap = videoAdTrackingUtil.createDefaultVideoAdPropertiesMap(adRequestInfo)
        addMultiAdFormatProperties(propertiesMap, adRequestInfo)

        adMetadata?.let {
            videoAdTrackingUtil.addMetedataProperties(propertiesMap, adMetadata)
            addMultiAdFormatPropertiesFromAdMetadata(propertiesMap, adMetadata)
        }

        return propertiesMap
    }

    private fun addMultiAdFormatProperties(
        propertiesMap: MutableMap<String, Any?>,
        adRequestInfo: AdRequestInfo
    ) {
        // isPlayerVisible becomes a visibility percentage of either 100 or 0.
        val adTrackingSnapshot = adRequestInfo.baseAdRequestInfo.playerAdTrackingSnapshot
        addMultiAdFormatProperties(
            propertiesMap,
            if (adTrackingSnapshot.isPlayerVisible) 100 else 0,
            adTrackingSnapshot.timebreak,
            adRequestInfo
        )
        // This runs after the type-specific overload, so format_name always ends as
        // StandardVideo's value, even for MultiAdFormatRequestInfo, which itself sets no format.
        propertiesMap["format_name"] = MultiAdFormat.StandardVideo.rawFormatValue
    }

    fun addCommonMafProperties(propertiesMap: MutableMap<String, Any?>) {
        val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        // Scales the music stream volume to 0..100 with integer division, e.g. 7 of 15 gives 700 /
        // 15 = 46; a max of 0 yields 0 instead of dividing by zero.
        val normalizedVolume = if (maxVolume == 0) 0 else (currentVolume * 100) / maxVolume

        // The device counts as muted only when the music stream volume is exactly 0.
        propertiesMap["device_mute"] = currentVolume == 0
        propertiesMap["device_volume"] = normalizedVolume
    }

    private fun addMultiAdFormatProperties(
        propertiesMap: MutableMap<String, Any?>,
        adServer: String
    ) {
        addMultiAdFormatProperties(propertiesMap, null, adServer)
    }

    private fun addMultiAdFormatProperties(
        propertiesMap: MutableMap<String, Any?>,
        playerVisiblePercent: Int,
        timebreak: Int?,
        adRequestInfo: AdRequestInfo
    ) {
        // A request of any other subtype adds no keys here, not even the volume fields.
        if (adRequestInfo is AdRequestInfo.VideoAdRequestInfo) {
            addMultiAdFormatProperties(
                propertiesMap,
                MultiAdFormat.StandardVideo,
                "vaes"
            )
        } else if (adRequestInfo is AdRequestInfo.MultiAdFormatRequestInfo) {
            addMultiAdFormatProperties(
                propertiesMap,
                "ad_edge_mafs"
            )
        }
    }

    private fun addMultiAdFormatProperties(
        propertiesMap: MutableMap<String, Any?>,
        multiAdFormat: MultiAdFormat?,
        adServer: String?
    ) {
        addCommonMafProperties(
            propertiesMap
        )

        propertiesMap.apply {
            // format_name is put only when a format is given, but ad_server is put even when it is
            // null.
            multiAdFormat?.let { put("format_name", it.rawFormatValue) }
            put("ad_server", adServer)
        }
    }

    fun addMultiAdFormatPropertiesFromAdMetadata(
        properties: MutableMap<String, Any?>,
        adMetadata: AdMetadata
    ) {
        properties["tas_advertiser_id"] = adMetadata.multiAdFormatTasTrackingData.tasAdvertiserId
        properties["tas_ad_duration"] = adMetadata.multiAdFormatTasTrackingData.tasDuration
        properties["tas_creative_id"] = adMetadata.multiAdFormatTasTrackingData.tasCreativeId
        properties["tas_line_item_id"] = adMetadata.multiAdFormatTasTrackingData.tasLineItemId
        properties["tas_order_id"] = adMetadata.multiAdFormatTasTrackingData.tasOrderId
        properties["impression_id"] = adMetadata.impressionId
    }

    fun addAudioAdProperties(properties: MutableMap<String, Any?>, audioAd: AudioAd) {
        properties["ad_id"] = audioAd.adId
        properties["duration"] = audioAd.durationSeconds
        properties["creative_id"] = audioAd.creativeId
        // The audio ad's sequence is stored under ad_position.
        properties["ad_position"] = audioAd.sequence
        properties["impression_id"] = audioAd.impressionId
    }
}
