/*
 * Joins a watch eligibility value with the current stream player state into one pair, so that both
 * can travel downstream together.
 */
package tv.twitch.android.feature.theatre.refactor

import tv.twitch.android.shared.theatre.data.pub.model.TheatreWatchEligibility

/** Pairs watch-eligibility with the current stream state. */
object WatchEligibilityPairer :
    (TheatreWatchEligibility, RxStreamPlayerPresenter.State) -> Pair<TheatreWatchEligibility, RxStreamPlayerPresenter.State> {
    /**
     * The order is fixed: eligibility is first and player state is second.
     */
    override fun invoke(
        eligibility: TheatreWatchEligibility,
        playerState: RxStreamPlayerPresenter.State
    ): Pair<TheatreWatchEligibility, RxStreamPlayerPresenter.State> =
        Pair(eligibility, playerState)
}
