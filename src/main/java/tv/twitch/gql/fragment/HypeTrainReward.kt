/*
 * Holds the parsed shape of a hype train reward: shared id and type fields, plus one nullable
 * sub-object for each concrete reward kind, with emote fields optional and badge fields required.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable
import tv.twitch.gql.type.HypeTrainRewardType

data class HypeTrainReward (
    val __typename: String,
    val id: String,
    val type: HypeTrainRewardType,
    val onHypeTrainEmoteReward: OnHypeTrainEmoteReward?,
    val onHypeTrainBadgeReward: OnHypeTrainBadgeReward?
) : Executable.Data {
    data class OnHypeTrainEmoteReward(
        val emote: Emote?
    )

    data class Emote(
        val id: String?,
        val token: String?
    )

    data class OnHypeTrainBadgeReward(
        val badge: Badge?
    )

    data class Badge(
        val id: String,
        val setID: String,
        val imageURL: String
    )
}
