/*
 * For each click event, fetches all of the user's emote sets through the presenter's emote
 * fetcher. It then emits them in one triple with the click info and the event.
 */
package tv.twitch.android.shared.community.points.presenters

import io.reactivex.SingleSource
import tv.twitch.android.models.emotes.EmoteSet
import tv.twitch.android.shared.community.points.models.RewardClickInfo
import tv.twitch.android.shared.community.points.viewdelegate.CommunityPointsRewardsViewDelegate

/**
 * Combines a click event with the reward click info and the user's emote sets.
 */
private class RewardClickEventToEmotes(
    private val presenter: CommunityPointsRewardsPresenter,
    private val rewardClickInfo: RewardClickInfo
) : (CommunityPointsRewardsViewDelegate.ViewEvent) -> SingleSource<out Triple<RewardClickInfo, CommunityPointsRewardsViewDelegate.ViewEvent, List<EmoteSet>>> {
    /**
     * Each call starts a new emote fetch. The triple is emitted only if that fetch succeeds; a
     * fetch error is emitted by the returned source instead.
     */
    override fun invoke(clickEvent: CommunityPointsRewardsViewDelegate.ViewEvent) =
        presenter.emoteFetcher.getAllUserEmotes()
            .map { userEmoteSets ->
                Triple(rewardClickInfo, clickEvent, userEmoteSets)
            }
}
