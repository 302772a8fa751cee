/*
 * Sends poll analytics events built as string-keyed maps through AnalyticsTracker. Each event is
 * tagged with the current user id. An interaction that includes channel points also sends a
 * separate channel points spend event.
 */
package tv.twitch.android.shared.polls

import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tv.twitch.android.core.user.TwitchAccountManager
import tv.twitch.android.models.channel.ChannelInfo
import tv.twitch.android.shared.analytics.AnalyticsTracker
import tv.twitch.android.shared.one.chat.pub.ChatModeMetadata
import tv.twitch.android.shared.one.chat.pub.toChatRoomType
import tv.twitch.android.shared.polls.pub.PollModel

class PollsTracker @Inject constructor(private val analyticsTracker: AnalyticsTracker,
                                       private val twitchAccountManager: TwitchAccountManager) {

    /**
     * Sends a poll impression event. The remaining duration is truncated to whole seconds, so
     * 45,500 ms left is reported as 45.
     */
    fun viewPoll(pollModel: PollModel, channelId: Int) {
        val eventMap = mutableMapOf<String, Any?>().apply {
            put("user_id", twitchAccountManager.userId)
            put("channel_id", channelId)
            put("poll_id", pollModel.id)
            put("total_responses", pollModel.votes.total)
            put("channel_points_per_vote", pollModel.settings.channelPointsVoteSettings.cost)
            put("poll_duration_seconds_remaining", TimeUnit.MILLISECONDS.toSeconds(PollsUtil.getRemainingDurationMS(pollModel)))
        }
        analyticsTracker.trackEvent("polls_client_impression", eventMap)
    }

    /**
     * Sends a poll interaction event. The poll id and channel points fields are added only when
     * those arguments are non-null.
     */
    fun interactWithPoll(channelId: Int?,
                         action: PollAction,
                         actionSource: PollActionSource,
                         pollModel: PollModel? = null,
                         numChannelPoints: Int? = null,
                         chatModeMetadata: ChatModeMetadata = ChatModeMetadata.ColumnChat) {
        val eventMap = mutableMapOf<String, Any?>().apply {
            put("user_id", twitchAccountManager.userId)
            put("channel_id", channelId)
            pollModel?.let {
                put("poll_id", it.id)
            }
            // The spend event is sent inside the map builder, so it goes out before the
            // interaction event. It takes the channel from the poll model, not from the channelId
            // argument.
            numChannelPoints?.let {
                put("channel_points_spent", it)
                spendPoints(pollModel?.channelInfo, pollModel, it, chatModeMetadata)
            }
            put("action", action.type)
            put("action_source", actionSource.type)
        }
        analyticsTracker.trackEvent("polls_client_interaction", eventMap)
    }

    /**
     * Reports a channel points spend, with the poll id as reward_id and the reward type fixed to
     * "poll". Channel and reward fields are left out when their sources are null.
     */
    private fun spendPoints(channelInfo: ChannelInfo?,
                            pollModel: PollModel?,
                            pointsSpent: Int,
                            chatModeMetadata: ChatModeMetadata) {
        val contextProperties = mutableMapOf<String, Any?>().apply {
            put("user_id", twitchAccountManager.userId)
            put("login", twitchAccountManager.username)
            channelInfo?.let {
                put("channel_id", it.id)
                put("channel_login", it.name)
            }
            put("points_spent", pointsSpent)
            pollModel?.let { put("reward_id", it.id) }
            put("reward_type", "poll")
            put("chatroom_type", chatModeMetadata.toChatRoomType())
        }
        analyticsTracker.trackEvent("channel_points_client_spend_points", contextProperties)
    }

    companion object {}

    /**
     * The type strings are the exact values sent under the "action" key.
     */
    sealed class PollAction(val type: String) {
        object Expand : PollAction("expand")
        object Collapse : PollAction("collapse")
        object Vote : PollAction("vote")
    }

    /**
     * The type strings are the exact values sent under the "action_source" key.
     */
    sealed class PollActionSource(val type: String) {
        object PollInput : PollActionSource("poll_input")
        object ChatCommand : PollActionSource("chat_command")
    }
}
