/*
 * Reads goal values from a subscription notice's message tags, parsing the target and current
 * contribution counts as integers and keeping the contribution type and description as raw
 * strings.
 */
package tv.twitch.android.shared.chat.messagefactory.util

import tv.twitch.chat.library.model.ChatSubscriptionNotice

class ChatSubscriptionNoticeWrapper(chatSubscriptionNotice: ChatSubscriptionNotice) {
    companion object {
        const val MSG_PARAM_GOAL_TARGET_CONTRIBUTIONS = "msg-param-goal-target-contributions"
        const val MSG_PARAM_CONTRIBUTION_TYPE = "msg-param-goal-contribution-type"
        const val MSG_PARAM_CURRENT_CONTRIBUTIONS = "msg-param-goal-current-contributions"
        const val MSG_PARAM_DESCRIPTION = "msg-param-goal-description"
    }

    /**
     * Stays null when the tag is absent; a tag value that is not a valid integer makes toInt throw
     * during construction.
     */
    val targetContributions = chatSubscriptionNotice.userMessage.messageTags[MSG_PARAM_GOAL_TARGET_CONTRIBUTIONS]?.toInt()
    val contributionTypeStr: String? = chatSubscriptionNotice.userMessage.messageTags[MSG_PARAM_CONTRIBUTION_TYPE]
    /**
     * Unlike the target, a missing current count defaults to 0.
     */
    val currentContributions = chatSubscriptionNotice.userMessage.messageTags[MSG_PARAM_CURRENT_CONTRIBUTIONS]?.toInt() ?: 0
    val description: String? = chatSubscriptionNotice.userMessage.messageTags[MSG_PARAM_DESCRIPTION]
}
