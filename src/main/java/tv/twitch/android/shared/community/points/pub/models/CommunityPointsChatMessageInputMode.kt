/*
 * Marks chat input as being in community points mode for a single reward. Equality, hash code and
 * string form depend only on that reward, so two instances holding equal rewards are equal.
 */
package tv.twitch.android.shared.community.points.pub.models

import tv.twitch.android.models.communitypoints.CommunityPointsReward
import tv.twitch.android.shared.messageinput.pub.SendChatMessageInputMode

class CommunityPointsChatMessageInputMode(val reward: CommunityPointsReward) : SendChatMessageInputMode {
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is CommunityPointsChatMessageInputMode -> false
            else -> reward == other.reward
        }
    }

    override fun hashCode(): Int {
        return reward.hashCode()
    }

    override fun toString(): String {
        return "CommunityPointsChatMessageInputMode(reward=$reward)"
    }
}
