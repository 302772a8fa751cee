/*
 * Merges six independent signals (time phase, subscription, follow, player mode, screen
 * orientation and video ads) into one eligibility verdict for the overlay subscribe button. Each
 * private observer maps its source to an Eligibility value, and observeEligibilityTriggers reduces
 * the latest six values by priority. The subscription and follow observers first run a one-shot
 * fetch and then switch to live change events seeded with that fetch result. Nothing is emitted
 * until every source has emitted at least once.
 */
package tv.twitch.android.shared.subscriptions.overlay

import io.reactivex.Flowable
import javax.inject.Inject
import tv.twitch.android.app.core.Experience
import tv.twitch.android.models.player.isMiniOrPipPlayerMode
import tv.twitch.android.shared.ads.pub.TheatreAdsStateProvider
import tv.twitch.android.shared.follow.button.FollowsManager
import tv.twitch.android.shared.follow.pub.IFollowApi
import tv.twitch.android.shared.subscriptions.SubscriptionEligibilityUtil
import tv.twitch.android.shared.subscriptions.SubscriptionProductFetcher
import tv.twitch.android.shared.subscriptions.UserSubscriptionsManager
import tv.twitch.android.shared.subscriptions.pub.models.SubscriptionProductsResponse
import tv.twitch.android.shared.theatre.data.pub.PlayerModeProvider
import tv.twitch.android.util.async

/**
 * Collects the signals of several components which own data related to different
 * [Eligibility] rules of the overlay subscribe button. A good example of one of these
 * components would be the [TheatreOverlaySubscribeButtonTimeEligibilityProvider], which is
 * used to fetch button eligibility phase transitions.
 *
 * This class returns a Flowable of combined [Eligibility] states from
 * "observeEligibilityTriggers".
 */
class TheatreOverlaySubscribeButtonEligibilityFetcher @Inject constructor(
    private val subscriptionProductFetcher: SubscriptionProductFetcher,
    private val subscriptionsManager: UserSubscriptionsManager,
    private val eligibilityUtil: SubscriptionEligibilityUtil,
    private val followsManager: FollowsManager,
    private val followApi: IFollowApi,
    private val playerModeProvider: PlayerModeProvider,
    private val experienceHelper: Experience.Helper,
    private val theatreOverlaySubscribeButtonTimeEligibilityProvider: TheatreOverlaySubscribeButtonTimeEligibilityProvider,
) {
    /**
     * In the combiner, Ineligible outranks NotYetEligible, which outranks Eligible. NotYetEligible
     * with isFailingPipEligibilityRules set to true marks a wait caused by a mini or PiP player
     * mode, and it wins over a plain NotYetEligible.
     */
    sealed class Eligibility {
        object Eligible : Eligibility()
        object Ineligible : Eligibility()
        data class NotYetEligible(
            val isFailingPipEligibilityRules: Boolean = false
        ) : Eligibility()
    }

    fun observeEligibilityTriggers(
        channelId: Int,
        channelName: String,
        configurationChangedObserver: Flowable<Unit>,
        adsStateProvider: TheatreAdsStateProvider,
    ): Flowable<Eligibility> {
        val timePhaseChanged =
            theatreOverlaySubscribeButtonTimeEligibilityProvider.dataObserver()
        val subscriptionStatusChanged =
            observeSubscriptionEligibilityConditions(
                channelId
            )
        val followStatusChanged =
            observeFollowEligibilityConditions(channelId, channelName)
        val playerMode = observePiPEligibilityConditions()
        val screenOrientation =
            observeScreenOrientationEligibility(configurationChangedObserver)
        val adsPlaying = observeAdsPlaybackEligibilityConditions(adsStateProvider)

        // combineLatest emits nothing until all six sources have produced a value, then re-emits
        // on every change from any of them. The ads and orientation streams start with a value of
        // their own, so they never hold it back.
        return Flowable.combineLatest(
            timePhaseChanged,
            subscriptionStatusChanged,
            followStatusChanged,
            playerMode,
            screenOrientation,
            adsPlaying
        ) { timePhase, subscriptionStatus, followStatus, mode, screenOrientation, adsEligibility ->
            val eligibility = setOf(
                timePhase,
                subscriptionStatus,
                followStatus,
                mode,
                screenOrientation,
                adsEligibility
            )
            // Priority example: {Eligible, NotYetEligible(), NotYetEligible(true)} yields
            // NotYetEligible(true), while adding any Ineligible yields Ineligible. Building a set
            // collapses equal values, which is harmless because only contains and any are used.
            when {
                eligibility.contains(Eligibility.Ineligible) -> Eligibility.Ineligible
                eligibility.any { it is Eligibility.NotYetEligible && it.isFailingPipEligibilityRules } -> Eligibility.NotYetEligible(
                    isFailingPipEligibilityRules = true
                )

                eligibility.any { it is Eligibility.NotYetEligible } -> Eligibility.NotYetEligible()
                else -> Eligibility.Eligible
            }
        }
    }

    private fun observeAdsPlaybackEligibilityConditions(provider: TheatreAdsStateProvider): Flowable<Eligibility> {
        // startWith(false) treats the state before the first ad event as no ad playing, so this
        // stream emits Eligible at once.
        return provider.isVideoAdActive().startWith(false).map { isAdActive ->
            when {
                isAdActive -> Eligibility.NotYetEligible()
                else -> Eligibility.Eligible
            }
        }
    }

    private fun observeScreenOrientationEligibility(flowable: Flowable<Unit>): Flowable<Eligibility> {
        // The startWith argument is read once, when this chain is built; each later configuration
        // change re-reads isLandscape. Portrait gives NotYetEligible, so the button waits rather
        // than being ruled out.
        return flowable.map { experienceHelper.isLandscape() }.startWith(experienceHelper.isLandscape()).map { isLandscape ->
            when {
                isLandscape -> Eligibility.Eligible
                else -> Eligibility.NotYetEligible()
            }
        }
    }

    private fun observeSubscriptionEligibilityConditions(channelId: Int): Flowable<Eligibility> {
        val initialSubFetch =
            subscriptionProductFetcher.fetchSubscriptionProducts(
                channelId
            )
                .async()
                .map {
                    // A failed product fetch rules the button out. A successful one allows it only
                    // when the user is not yet subscribed and the channel can take subscriptions.
                    when (it) {
                        is SubscriptionProductsResponse.Error -> Eligibility.Ineligible
                        is SubscriptionProductsResponse.Success -> {
                            val channelEligibleForSub =
                                eligibilityUtil.isChannelEligibleForSubscription(
                                    it
                                )
                            when {
                                !it.isSubscribed && channelEligibleForSub -> Eligibility.Eligible
                                else -> Eligibility.Ineligible
                            }
                        }
                    }
                }.toFlowable()
        // Live events for other channels are dropped, and the remaining events are mapped on
        // isSubscribed alone.
        val subStatusChanged =
            subscriptionsManager.observeSubscriptionStatusChanges()
                .filter {
                    it.channelId == channelId
                }
                .map {
                    when (it.isSubscribed) {
                        true -> Eligibility.Ineligible
                        false -> Eligibility.Eligible
                    }
                }
        // The fetch emits a single value, so switchMap subscribes to the live events only after
        // that value arrives. The fetch result is re-emitted first as the starting state.
        return initialSubFetch.switchMap { startData ->
            subStatusChanged.startWith(startData)
        }
    }

    private fun observeFollowEligibilityConditions(
        channelId: Int,
        channelName: String
    ): Flowable<Eligibility> {
        val initialFollowFetch =
            followApi.getChannelFollowState(channelName)
                .async()
                .map {
                    // Not following is a wait, not a rejection, so a later follow event can turn
                    // this source Eligible.
                    when (it.isFollowing) {
                        true -> Eligibility.Eligible
                        false -> Eligibility.NotYetEligible()
                    }
                }.toFlowable()
        val followStateChanged =
            followsManager.getFollowPubSubEvents()
                .filter {
                    // The event's channelId is converted with toInt before it is compared with the
                    // Int channelId parameter.
                    it.channelId.toInt() == channelId
                }.map {
                    when (it.isFollowing) {
                        true -> Eligibility.Eligible
                        false -> Eligibility.NotYetEligible()
                    }
                }
        // The same fetch-then-switch pattern as the subscription stream: live follow events are
        // observed only after the initial follow state has been emitted.
        return initialFollowFetch.switchMap { startData -> followStateChanged.startWith(startData) }
    }

    private fun observePiPEligibilityConditions(): Flowable<Eligibility> {
        // Eligible only while the player is not in a mini or PiP player mode
        return playerModeProvider.playerModeObserver().map { playerMode ->
            when {
                // The true flag lets the combiner report a PiP-specific wait whenever no source is
                // Ineligible.
                !playerMode.isMiniOrPipPlayerMode() -> Eligibility.Eligible
                else -> Eligibility.NotYetEligible(true)
            }
        }
    }
}
