/*
 * Assembles a video ads SDK request for one ad break and returns it asynchronously once values
 * from the network are known. The builder is first filled synchronously with slot, identity,
 * device, session, consent and custom key-value fields. A single chain then fetches the VAES info
 * and the first mature-gating value, may add content labels, and finally sets the country code and
 * IP address from the VAES info. The same mutable builder runs through that whole chain, so it is
 * complete only when the returned Single succeeds, and a failed VAES info fetch fails the Single.
 */
package tv.twitch.android.shared.ads.vaes

import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.crashreporter.CrashReporterUtil
import tv.twitch.android.core.data.source.DataProvider
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.ads.AdBreakPosition
import tv.twitch.android.models.ads.MatureGatingModel
import tv.twitch.android.models.ads.VaesInfo
import tv.twitch.android.network.retrofit.UserAgentHolder
import tv.twitch.android.provider.experiments.helpers.TargetingParamsProvider
import tv.twitch.android.shared.ads.CustomAdParamGenerator
import tv.twitch.android.shared.ads.R
import tv.twitch.android.shared.ads.TcfAdRequestParameterProvider
import tv.twitch.android.shared.ads.models.AdPlayerType
import tv.twitch.android.shared.ads.models.AdRequestInfo
import tv.twitch.android.shared.ads.pub.network.RequestInfoApi
import tv.twitch.android.shared.video.ads.sdk.RequestBuilder
import tv.twitch.android.shared.video.ads.sdk.Slot
import tv.twitch.android.shared.video.ads.sdk.sis.AdIdentityManager
import tv.twitch.android.util.LogTag
import tv.twitch.android.util.async

class VaesAdTagUrlBuilder @Inject constructor(
    private val requestInfoApi: RequestInfoApi,
    private val customAdParamGenerator: CustomAdParamGenerator,
    private val twitchAccountManager: TwitchAccountManager,
    private val targetingParamsProvider: TargetingParamsProvider,
    @Named("uniqueDeviceId") private val deviceId: String,
    private val adIdentityManager: AdIdentityManager,
    private val tcfAdRequestParameterProvider: TcfAdRequestParameterProvider,
    private val matureGatingProvider: DataProvider<MatureGatingModel>
) {

    fun buildAdTagUrlUrl(adRequestInfo: AdRequestInfo): Single<RequestBuilder> {
        // Only a preroll position gets the preroll slot. Every other position, midroll or not,
        // uses the first midroll slot ID.
        val slotId = if (adRequestInfo.baseAdRequestInfo.playerAdTrackingSnapshot.position == AdBreakPosition.Preroll) {
            "twitch-preroll"
        } else {
            "twitch-midroll-1"
        }

        val slot = Slot.Builder()
            .withSlotId(slotId)
            .withSlotSize("640x480")
            .withMediaType(Slot.MediaType.video)
            .build()

        // The second argument is true only for a VOD ad player type.
        val requestBuilder = RequestBuilder(
            adIdentityManager,
            adRequestInfo.baseAdRequestInfo.adPlayerType is AdPlayerType.Vod
        ).apply {
            withReturnType(RequestBuilder.ReturnType.vast3)
            withBundleId("tv.twitch.android.app")
            withPublisherId("twitch")
            withDuration(adRequestInfo.timeBreakSec.toInt())
            withSlot(slot)
            withAdBreakPosition(adRequestInfo.baseAdRequestInfo.playerAdTrackingSnapshot.position.toVideoAdsSdkPosition())
            withDeviceId(deviceId)
            addFirstPartyApiFields()
            addDeviceTargetingParameters()
            withKeyValuePair("ad_session_id", adRequestInfo.baseAdRequestInfo.playerAdTrackingSnapshot.adSessionId)
            maybeAddGdprlParameter()
        }
        // Custom parameters are added after the fixed ones, so a custom key that matches one set
        // above is passed to withKeyValuePair a second time.
        for ((key, value) in customAdParamGenerator.getCustomVaesAdParams(adRequestInfo)) {
            requestBuilder.withKeyValuePair(key, value)
        }
        // Content labels are set as a side effect inside this map, on the builder created above,
        // before the VAES info is passed on. When the generator returns null, no label pair is
        // added.
        return requestInfoApi.fetchVaesInfo().flatMap { vaesInfo: VaesInfo ->
                matureGatingProvider.dataObserver()
                    .firstOrError()
                    // if the check request fails, just assume the stream is NotGated
                    .onErrorResumeNext { Single.just(MatureGatingModel.NotGated(null)) }
                    .map { matureGatingResponse: MatureGatingModel ->
                        customAdParamGenerator.getContentLabelsForVod(adRequestInfo, matureGatingResponse.contentClassification)
                            ?.let { requestBuilder.withKeyValuePair("content_labels", it) }
                        vaesInfo
                    }
            }
            .async()
            .map { vaesInfo: VaesInfo ->
                requestBuilder
                    .withCountryCode(vaesInfo.countryCode)
                    .withIpAddress(vaesInfo.ipAddress)
            }
    }

    /**
     * A missing user agent does not stop the request: it is reported as a non-fatal exception and
     * the builder is left without that field. The customer ID is set only for a logged-in user, as
     * the user ID converted to a string.
     */
    private fun RequestBuilder.addFirstPartyApiFields() {
        UserAgentHolder.userAgent?.let { userAgent ->
            withUserAgent(userAgent)
        } ?: CrashReporterUtil.logTaggedNonFatalException(
            LogTag.ADS,
            IllegalArgumentException("User Agent is null when building ad request"),
            R.string.user_agent_null
        )
        if (twitchAccountManager.isLoggedIn) {
            withCustomerId(twitchAccountManager.userId.toString())
        }
    }

    private fun RequestBuilder.addDeviceTargetingParameters() {
        withDeviceType(targetingParamsProvider.deviceType)
        withMake(targetingParamsProvider.make)
        withModel(targetingParamsProvider.model)
        withOS(targetingParamsProvider.os)
    }

    /**
     * The GDPR log field is added only when the consent provider returns a non-null value;
     * otherwise the request carries none.
     */
    private fun RequestBuilder.maybeAddGdprlParameter() {
        tcfAdRequestParameterProvider.getGdprl()?.let { gdprl ->
            withGDPRLog(gdprl)
        }
    }

    companion object
}
