/*
 * Combines a chat broadcaster and an integer goal contribution into a Pair, leaving both values
 * unchanged.
 */
package tv.twitch.android.shared.community.points.presenters

import tv.twitch.android.models.chat.ChatBroadcaster

private object GoalClickPairFunction : (ChatBroadcaster, Int) -> Pair<ChatBroadcaster, Int> {
    override fun invoke(chatBroadcaster: ChatBroadcaster, goalUserContribution: Int): Pair<ChatBroadcaster, Int> {
        return Pair(chatBroadcaster, goalUserContribution)
    }
}
