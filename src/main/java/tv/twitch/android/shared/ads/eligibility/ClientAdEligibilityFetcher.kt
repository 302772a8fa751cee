/*
 * Decides whether a video ad may play by gathering every reason to decline it into a set, where an
 * empty set means the ad is allowed. checkAdEligibility first fetches the viewer's subscription
 * status for the channel, then reads the Chromecast connection, and passes both to
 * handleSuccessAndGetDeclineReasons. That method applies the channel's ad properties, the break
 * position, spacing timers, Turbo, ad-free subscriptions, raids and the channel's tier. The
 * Chromecast, picture-in-picture and audio-only checks sit in one helper that this path shares
 * with checkPlayerModeAndDeviceAdEligibility, which reduces them to a Boolean.
 */
package tv.twitch.android.shared.ads.eligibility

import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.ads.AdBreakPosition
import tv.twitch.android.models.ads.VASTManagement.AdDeclineReason
import tv.twitch.android.models.channel.ChannelModel
import tv.twitch.android.models.graphql.AdProperties
import tv.twitch.android.models.videos.VodMidrollType
import tv.twitch.android.shared.ads.models.AdPlayerType
import tv.twitch.android.shared.ads.models.AdRequestInfo
import tv.twitch.android.shared.chat.pub.IRaidsAdsPolicy
import tv.twitch.android.shared.chromecast.ChromecastHelper
import tv.twitch.android.shared.experiments.ExperimentHelperImpl
import tv.twitch.android.shared.subscriptions.pub.IUserSubscriptionsManager
import tv.twitch.android.shared.video.ads.sdk.utils.VideoAdPrefs
import tv.twitch.android.util.DateProvider
import tv.twitch.android.util.LoggerUtil

class ClientAdEligibilityFetcher @Inject constructor(
    private val twitchAccountManager: TwitchAccountManager,
    private val userSubscriptionsManager: IUserSubscriptionsManager,
    private val raidsAdPolicy: IRaidsAdsPolicy,
    private val chromecastHelper: ChromecastHelper?,
    private val videoAdPreferences: VideoAdPrefs,
    private val experimentHelper: ExperimentHelperImpl,
    private val loggerUtil: LoggerUtil,
    private val dateProvider: DateProvider
) {
    /**
     * Checks whether the user is eligible for ads on the request's channel and returns the reasons for decline.
     * An empty set means the user is eligible. If the lookup fails, VAST_AD_API_ERROR is returned.
     */
    fun checkAdEligibility(
        adRequestInfo: AdRequestInfo.VideoAdRequestInfo,
        adProperties: AdProperties
    ): Maybe<Set<AdDeclineReason>> {
        val channel = adRequestInfo.baseAdRequestInfo.channel

        // The Chromecast read starts only after the subscription status arrives. The Triple holds
        // Chromecast first, then isSubscribed, then isAdFree. Because onErrorReturn comes after
        // the map, an exception thrown while building the reasons also becomes VAST_AD_API_ERROR.
        return userSubscriptionsManager.getSubscriptionStatus(channel.id)
            .flatMap { subscriptionStatus ->
                isChromecastConnected()
                    .map { isChromecastEnabled ->
                        Triple(isChromecastEnabled, subscriptionStatus.isSubscribed, subscriptionStatus.isAdFree)
                    }
            }.map { triple ->
                handleSuccessAndGetDeclineReasons(
                    adRequestInfo,
                    adProperties,
                    channel,
                    isSubscribed = triple.second,
                    isAdFree = triple.third,
                    isChromecastEnabled = triple.first
                )
            }
            .onErrorReturn { setOf(AdDeclineReason.VAST_AD_API_ERROR) }
            .toMaybe()
    }

    /**
     * Emits true only when the shared helper finds no Chromecast, PiP or audio-only reason. There
     * is no error fallback here, so a failure in the Chromecast read reaches the subscriber.
     */
    fun checkPlayerModeAndDeviceAdEligibility(
        adRequestInfo: AdRequestInfo
    ): Single<Boolean> = isChromecastConnected().map { getPlayerModeAndDeviceDeclineReasons(adRequestInfo, it).isEmpty() }

    /**
     * Reads the helper on the main thread, and a missing helper counts as not connected. The value
     * is emitted on that thread, so the map in checkAdEligibility that builds the reasons runs
     * there too.
     */
    private fun isChromecastConnected(): Single<Boolean> = Single.fromCallable {
        chromecastHelper?.isConnected ?: false
    }.subscribeOn(AndroidSchedulers.mainThread())

    private fun handleSuccessAndGetDeclineReasons(
        adRequestInfo: AdRequestInfo.VideoAdRequestInfo,
        adProperties: AdProperties,
        channel: ChannelModel,
        isSubscribed: Boolean,
        isAdFree: Boolean,
        isChromecastEnabled: Boolean
    ): Set<AdDeclineReason> {
        val declineReasons = mutableSetOf<AdDeclineReason>()
        val baseAdRequestInfo = adRequestInfo.baseAdRequestInfo

        // These flags are mutually exclusive. If the position is neither preroll nor midroll, both
        // are false and the spacing checks below are skipped.
        val isPreroll = baseAdRequestInfo.playerAdTrackingSnapshot.position == AdBreakPosition.Preroll
        val isMidroll = baseAdRequestInfo.playerAdTrackingSnapshot.position == AdBreakPosition.Midroll

        // When properties have not loaded, only PROPERTIES_UNAVAILABLE is added here and the
        // position and player-type checks are skipped. The checks after this block still run, so
        // the result can hold several reasons at once.
        if (adProperties.hasLoaded) {
            if (isPreroll && adProperties.hasPrerollsDisabled) {
                declineReasons.add(AdDeclineReason.VAST_AD_INELIGIBLE_DISABLED)
            }

            // Live hosted streams are declined only for prerolls. A null player type adds nothing.
            when (val adPlayerTypeResult = adRequestInfo.baseAdRequestInfo.adPlayerType) {
                is AdPlayerType.Live -> if (adPlayerTypeResult.isHosted && isPreroll) {
                    declineReasons.add(AdDeclineReason.VAST_AD_INELIGIBLE_HOST)
                }
                is AdPlayerType.Vod -> {
                    val vodModel = adPlayerTypeResult.vod
                    if (!adProperties.hasVodAdsEnabled) {
                        loggerUtil.d("Returning ineligible since vod ads are disabled on channel ${baseAdRequestInfo.channel.name}")
                        declineReasons.add(AdDeclineReason.VAST_AD_VOD_ADS_DISABLED)
                    }

                    // Only archive VOD midrolls reach this check. OFF always declines, INSERTED
                    // declines only for an ad that came from the manifest, and any other midroll
                    // type passes.
                    if (isMidroll && vodModel.isArchive) {
                        if (adProperties.vodArchiveMidrollType == VodMidrollType.OFF) {
                            loggerUtil.d("Returning ineligible since vod archive midroll ads are off on channel ${baseAdRequestInfo.channel.name}")
                            declineReasons.add(AdDeclineReason.VAST_AD_INELIGIBLE_DISABLED)
                        } else if (adProperties.vodArchiveMidrollType == VodMidrollType.INSERTED) {
                            // Return ineligible if midrolls have already been inserted into the manifest.
                            if (adRequestInfo.isAdFromManifest) {
                                loggerUtil.d("Returning ineligible because channel requested inserted midroll ads")
                                declineReasons.add(AdDeclineReason.VAST_AD_INELIGIBLE_DISABLED)
                            }
                        }
                    }
                }
                null -> Unit
            }
        } else {
            // We need the properties to determine eligibility here. Decline.
            declineReasons.add(AdDeclineReason.VAST_AD_PROPERTIES_UNAVAILABLE)
        }

        if (isPreroll) {
            val now = dateProvider.date.time
            val lastWatchedTime = videoAdPreferences.getLastWatchedTime()
            // The gap must be at least the experiment's preroll frequency. For example, with a
            // 600-second frequency the limit is 600000 ms, so a preroll watched 200000 ms ago
            // gives 200000 < 600000 and is declined. A gap exactly equal to the limit passes.
            if (now - lastWatchedTime < TimeUnit.SECONDS.toMillis(experimentHelper.getPrerollFrequencyInSeconds())) {
                loggerUtil.d("Returning ineligible due to minimumspacing")
                declineReasons.add(AdDeclineReason.VAST_AD_INELIGIBLE_SPACING)
            }
        } else if (isMidroll) {
            // Enforce a minimum gap between the last preroll on this channel and a midroll.
            val now = dateProvider.date.time
            val prerollLastWatchedTime = videoAdPreferences.getLastWatchedPrerollTime(channel.id)
            // Uses a fixed 30-second limit against the last preroll on this channel id. A preroll
            // 20 s ago gives 20000 < 30000 and declines the midroll, while one 30 s ago passes.
            if (now - prerollLastWatchedTime < TimeUnit.SECONDS.toMillis(30)) {
                loggerUtil.d("Returning ineligible due to minimumspacing between last preroll and midroll")
                declineReasons.add(AdDeclineReason.VAST_AD_INELIGIBLE_SPACING)
            }
        }
        // Turbo declines the ad unless the channel has set hasTurboDisabled. This property is read
        // even when hasLoaded is false.
        if (twitchAccountManager.hasTurbo && !adProperties.hasTurboDisabled) {
            loggerUtil.d("Returning ineligible due to turbo")
            declineReasons.add(AdDeclineReason.VAST_AD_INELIGIBLE_TURBO)
        }
        if (isSubscribed && isAdFree) {
            loggerUtil.d("Returning ineligible due to ad-free subscription: ${baseAdRequestInfo.channel.name}")
            declineReasons.add(AdDeclineReason.VAST_AD_INELIGIBLE_CHANSUB)
        }
        // The raid policy is asked per channel id. A false answer declines the ad.
        if (raidsAdPolicy.adPlaybackAllowed(baseAdRequestInfo.channel.id).not()) {
            loggerUtil.d("Returning ineligible due to entering from a raid for channel ${baseAdRequestInfo.channel.name}")
            declineReasons.add(AdDeclineReason.VAST_AD_INELIGIBLE_RAIDS)
        }

        // A channel that is neither affiliate nor partner is declined as long tail.
        if (!baseAdRequestInfo.channel.isAffiliate && !baseAdRequestInfo.channel.isPartner) {
            loggerUtil.d("Returning ineligible due to long tail")
            declineReasons.add(AdDeclineReason.LONG_TAIL)
        }
        // Adds the device and player-mode reasons, so this path also covers everything
        // checkPlayerModeAndDeviceAdEligibility checks. Because the result is a set, repeated
        // reasons collapse into one entry.
        declineReasons.addAll(getPlayerModeAndDeviceDeclineReasons(adRequestInfo, isChromecastEnabled))

        return declineReasons
    }

    /**
     * Once eligibility has been determined with Client Properties and VAST Ads.
     * Check PiP, Audio Only, and Chromecast to see if the user is still eligible
     */
    private fun getPlayerModeAndDeviceDeclineReasons(adRequestInfo: AdRequestInfo, isChromecastEnabled: Boolean): Set<AdDeclineReason> {
        // The three checks are independent, so Chromecast, PiP and audio-only can all appear
        // together.
        val declineReasons = mutableSetOf<AdDeclineReason>()
        if (isChromecastEnabled) {
            declineReasons.add(AdDeclineReason.VAST_AD_INELIGIBLE_CHROMECAST)
        }
        if (adRequestInfo.isPlayerInPlayerMode) {
            // Do not insert an ad if the player is in pip mode.
            loggerUtil.d("Returning ineligible due to pip")
            declineReasons.add(AdDeclineReason.VAST_AD_INELIGIBLE_PIP)
        }
        if (adRequestInfo.baseAdRequestInfo.audioOnlyMode) {
            // Do not add ad if in audio only mode.
            loggerUtil.d("Returning ineligible due to audio only mode")
            declineReasons.add(AdDeclineReason.VAST_AD_INELIGIBLE_AUDIO_ONLY)
        }
        return declineReasons
    }

    companion object
}
