/*
 * Packs the rewards, community points settings, prediction events and goals into one Tuple4
 * without changing them. This lets a four-source combination emit a single value.
 */
package tv.twitch.android.shared.community.points.presenters

import tv.twitch.android.models.communitypoints.CommunityPointsModel
import tv.twitch.android.models.communitypoints.CommunityPointsReward
import tv.twitch.android.models.communitypoints.Goal
import tv.twitch.android.shared.community.points.pub.models.PredictionEvent
import tv.twitch.android.util.Tuple4

private object SettingsTupleFunction :
    (
        List<CommunityPointsReward>,
        CommunityPointsModel,
        List<PredictionEvent>,
        List<Goal>
    ) -> Tuple4<List<CommunityPointsReward>, CommunityPointsModel, List<PredictionEvent>, List<Goal>> {
    /**
     * Argument order sets tuple position: rewards first, settings second, prediction events third,
     * goals fourth. Code reading the tuple relies on this order.
     */
    override fun invoke(
        rewards: List<CommunityPointsReward>,
        settings: CommunityPointsModel,
        predictionEvents: List<PredictionEvent>,
        goals: List<Goal>
    ): Tuple4<List<CommunityPointsReward>, CommunityPointsModel, List<PredictionEvent>, List<Goal>> {
        return Tuple4(rewards, settings, predictionEvents, goals)
    }
}
