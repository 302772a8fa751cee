/*
 * Gson wrappers, one for each pubsub message. Each unwraps a single reward or goal from the field
 * named in its SerializedName. @Keep stops shrinking from renaming the classes and fields that
 * Gson reads by reflection.
 */
package tv.twitch.android.shared.community.points.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import tv.twitch.android.models.communitypoints.CustomReward
import tv.twitch.android.models.communitypoints.PubSubGoal
import tv.twitch.android.models.communitypoints.UpdatedAutomaticReward

/**
 * The payloads of the channel's channel points pubsub messages.
 */
@Keep
data class AutomaticRewardUpdatedContainer(@SerializedName("updated_reward") val reward: UpdatedAutomaticReward)

@Keep
data class CustomRewardsCreatedContainer(@SerializedName("new_reward") val reward: CustomReward)

@Keep
data class CustomRewardsUpdatedContainer(@SerializedName("updated_reward") val reward: CustomReward)

/**
 * A deletion carries the whole reward object, not only its id.
 */
@Keep
data class CustomRewardsDeletedContainer(@SerializedName("deleted_reward") val reward: CustomReward)

@Keep
data class GoalContainer(@SerializedName("community_goal") val goal: PubSubGoal)
