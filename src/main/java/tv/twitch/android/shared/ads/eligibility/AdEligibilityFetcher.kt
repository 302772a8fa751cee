/*
 * Decides whether an ad request should go ahead, emitting true to show an ad and false to decline
 * it. shouldRequestAd first asks the debug settings, which can force an answer, and runs the real
 * checks only when they give none. Multi-format requests use the client check of player mode and
 * device. Video requests use the GrandDads server check, whose answer is merged with the client
 * decline reasons. Tracking events go to adTracker along the way, and a successful GrandDads
 * response writes its token into the request info.
 */
package tv.twitch.android.shared.ads.eligibility

import android.content.SharedPreferences
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Named
import tv.twitch.android.core.buildconfig.BuildConfigUtil
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.ads.AdBreakPosition
import tv.twitch.android.models.ads.VASTManagement
import tv.twitch.android.provider.experiments.ExperimentHelper
import tv.twitch.android.shared.ads.GrandDadsFetcher
import tv.twitch.android.shared.ads.models.AdRequestInfo
import tv.twitch.android.shared.ads.pub.GrandDadsResponse
import tv.twitch.android.shared.ads.tracking.IAdTracker
import tv.twitch.android.util.LogTag
import tv.twitch.android.util.Logger
import tv.twitch.android.util.Optional

class AdEligibilityFetcher @Inject constructor(
    private val experimentHelper: ExperimentHelper,
    private val grandDadsFetcher: GrandDadsFetcher,
    private val clientAdEligibilityFetcher: ClientAdEligibilityFetcher,
    @Named("debug_ads_shared_prefs") private val debugPreferences: SharedPreferences,
    private val buildConfigUtil: BuildConfigUtil,
    private val twitchAccountManager: TwitchAccountManager,
    private val adTracker: IAdTracker
) {
    /**
     * The debug answer is wrapped in an Optional so that "no override" can travel through the
     * Single as empty; flatMap then picks the real check.
     */
    fun shouldRequestAd(adRequestInfo: AdRequestInfo): Single<Boolean> = Single.create<Optional<Boolean>> { emitter ->
            val shouldShow = shouldShowAdsForDebug(adRequestInfo)
            if (shouldShow != null) {
                emitter.onSuccess(Optional.of(shouldShow))
            }
            emitter.onSuccess(Optional.empty())
        }.flatMap { shouldShow ->
            if (shouldShow.isPresent) {
                Single.just(shouldShow.get())
            } else {
                // Get checker based on ad unit type
                when (adRequestInfo) {
                    is AdRequestInfo.MultiAdFormatRequestInfo -> {
                        clientAdEligibilityFetcher.checkPlayerModeAndDeviceAdEligibility(adRequestInfo)
                    }
                    is AdRequestInfo.VideoAdRequestInfo -> {
                        // Only video requests record an ad opportunity start, and they do so
                        // before the GrandDads check runs.
                        adTracker.trackAdOpportunityStart(
                            adRequestInfo = adRequestInfo,
                            context = adRequestInfo.adOpportunityStartContext.trackingName
                        )
                        shouldShowAdsBasedOnGrandDads(adRequestInfo)
                    }
                }
            }
        }

    private fun shouldShowAdsForDebug(info: AdRequestInfo): Boolean? {
        // Returns null, meaning no override, unless debug options are shown for this user or OM
        // verification is on.
        if (!buildConfigUtil.shouldShowDebugOptions(twitchAccountManager.isStaff) && !buildConfigUtil.isOmVerificationEnabled) {
            return null
        }

        val bypassEligibilityChecks = (
            debugPreferences.getBoolean(
                "bypass_ad_eligibility",
                false
            ) ||
                buildConfigUtil.isOmVerificationEnabled
            )

        // Skipping prerolls is checked before the bypass, so a preroll is declined even when
        // bypass is set.
        if (debugPreferences.getBoolean("skip_preroll", false) &&
            info.baseAdRequestInfo.playerAdTrackingSnapshot.position == AdBreakPosition.Preroll
        ) {
            return false
        }

        // Audio-only requests never get a forced true. For example, with OM verification on in
        // audio-only mode, this step is passed over, leaving decline_all_ads or else null.
        if (bypassEligibilityChecks && !info.baseAdRequestInfo.audioOnlyMode) {
            return true
        }

        if (debugPreferences.getBoolean("decline_all_ads", false)) {
            return false
        }

        return null
    }

    private fun shouldShowAdsBasedOnGrandDads(info: AdRequestInfo.VideoAdRequestInfo): Single<Boolean> {
        adTracker.trackAdEligibilityCheckRequest(info)
        return grandDadsFetcher.shouldDeclineAds(info).flatMap {
            when (it) {
                // With no ad context, the ad is allowed after the error is logged, and the client
                // checks are not run.
                GrandDadsResponse.AdContextUnavailable -> {
                    adTracker.trackVideoAdRelatedError(info, "GrandDads", "No ad context", null)
                    adTracker.trackAdEligibilityCheckRequestError(info, "No ad context")
                    Single.just(true)
                }
                is GrandDadsResponse.Success -> {
                    adTracker.trackAdEligibilityCheckRequestResponse(info)
                    getEligibilityOnGrandadsSuccess(info, it)
                }
            }
        }.onErrorResumeNext {
            // If the GrandDads call fails, the client checks alone decide: true only when they
            // return no decline reasons.
            adTracker.trackVideoAdRelatedError(info, "GrandDads", "Request failed $it", it.stackTraceToString())
            clientAdEligibilityFetcher.checkAdEligibility(info, info.adProperties).map {
                it.isEmpty()
            }.toSingle()
        }
    }

    private fun getEligibilityOnGrandadsSuccess(info: AdRequestInfo.VideoAdRequestInfo, success: GrandDadsResponse.Success): Single<Boolean> {
        // The token is written into the request info itself, so later users of the same
        // AdRequestInfo see it.
        info.baseAdRequestInfo.radsToken = success.radToken
        // Only a non-empty reason declines below; shouldDecline with a missing reason is only
        // reported here.
        if (success.shouldDecline && success.reason.isNullOrEmpty()) {
            adTracker.trackVideoAdRelatedError(info, "GrandDads", "Decline reason missing", null)
        }

        return clientAdEligibilityFetcher.checkAdEligibility(info, info.adProperties).map {
            val totalDeclineReasons = it.toMutableSet()
            val successReason = success.reason
            if (!successReason.isNullOrEmpty()) {
                // Example: the client checks return no reasons and the server gives a reason text,
                // so the set becomes REASON_OTHER carrying that text and the result is false.
                VASTManagement.AdDeclineReason.REASON_OTHER.also { reason ->
                    totalDeclineReasons.add(reason)
                    reason.setReason(successReason)
                }
            }

            if (totalDeclineReasons.isNotEmpty()) {
                adTracker.trackVideoAdRequestDeclined(info, totalDeclineReasons)
            }

            if (totalDeclineReasons.isNotEmpty()) {
                Logger.d(LogTag.ADS_INFO, "declined ad request: reasons = $totalDeclineReasons")
            }

            // True only when neither the client checks nor the server reason added a decline.
            return@map totalDeclineReasons.isEmpty()
        }.toSingle()
    }

}
