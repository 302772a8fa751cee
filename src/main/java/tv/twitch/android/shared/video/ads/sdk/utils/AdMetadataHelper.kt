/*
 * Builds one AdMetadata for an ad from its parsed info and the request that produced it. The
 * duration comes from the inline ad, or from the wrapper when the inline ad has none. Advertiser,
 * creative, line item and order ids for tracking come from the extensions of the first inline
 * creative. The creative id placed in the metadata follows a separate lookup and becomes an empty
 * string when nothing is found.
 */
package tv.twitch.android.shared.video.ads.sdk.utils

import javax.inject.Inject
import tv.twitch.android.shared.ads.models.AdMetadata
import tv.twitch.android.shared.ads.models.AdRequestInfo
import tv.twitch.android.shared.ads.models.MultiAdFormatTasTrackingData
import tv.twitch.android.shared.ads.models.sdk.CreativeExtensionsType
import tv.twitch.android.shared.video.ads.sdk.AdInfo

class AdMetadataHelper @Inject constructor() {
    /**
     * Takes the first creative of any type, so first() throws when the inline creatives list is
     * empty rather than returning null.
     */
    private fun getCreativeExtensions(adInfo: AdInfo): CreativeExtensionsType? = adInfo.ad.inLine?.creatives?.creatives?.first()?.creativeExtensions

    fun createAdMetadata(adInfo: AdInfo, adRequestInfo: AdRequestInfo): AdMetadata {
        val vastDuration = adInfo.ad.inLine?.durationInSeconds ?: adInfo.ad.wrapper?.durationInSeconds
        // Each of these four lines walks the creative path again, and any id is null when the
        // extension or the path is missing.
        val vastAdvertiserId = getCreativeExtensions(adInfo)?.getValueFor("AdvertiserId")
        val vastCreativeId = getCreativeExtensions(adInfo)?.getValueFor("CreativeId")
        val vastLineItemId = getCreativeExtensions(adInfo)?.getValueFor("LineItemId")
        val vastOrderId = getCreativeExtensions(adInfo)?.getValueFor("OrderId")
        val tasTrackingData = MultiAdFormatTasTrackingData(vastDuration, vastAdvertiserId, vastCreativeId, vastLineItemId, vastOrderId)

        return AdMetadata(
            adRequestInfo,
            adInfo.ad.inlineAdId,
            adInfo.duration.toString(),
            getCreativeIdFromExtensions(adInfo).orEmpty(),
            adInfo.adPodSize,
            adInfo.adPosition,
            adInfo.ad.getLinearClickThroughURL(),
            AdMetadata.AppInstallInfo(
                adInfo.isAppInstallAd,
                adInfo.appInstallButtonText,
                adInfo.appInstallStoreID,
                adInfo.appInstallStoreIconURL,
                adInfo.appInstallTitle
            ),
            tasTrackingData,
            adInfo.impressionId,
            adInfo.ad?.inLine?.adSystem,
            adInfo.transparencyInfo
        )
    }

    /**
     * Lookup order: the CreativeId extension of the wrapper's first linear creative, then that of
     * the inline's first linear creative, then that inline creative's id. first { } throws when an
     * inline list has no linear creative.
     */
    private fun getCreativeIdFromExtensions(adInfo: AdInfo): String? {
        // firstOrNull lets a wrapper with no linear creative fall through to the inline lookup,
        // and the return inside apply leaves the method early with the wrapper's value.
        adInfo.ad?.wrapper?.creatives?.creatives?.firstOrNull { it.linear != null }?.creativeExtensions?.getValueFor("CreativeId")?.apply {
            return this
        }

        var creativeId: String? = adInfo.ad?.inLine?.creatives?.creatives?.first { it.linear != null }?.creativeExtensions?.getValueFor("CreativeId")

        if (creativeId == null) {
            // This fallback runs only when the inline creative's extensions have no CreativeId.
            creativeId = adInfo.ad?.inLine?.creatives?.creatives?.first { it.linear != null }?.id
        }
        return creativeId
    }
}
