/*
 * Carries the arguments for a poll vote that picks a choice by its position, compared and hashed
 * by value over all five fields.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

class VoteInPollByChoiceIndexInput(
    val channelID: String,
    val choiceIndex: Int,
    val tokens: Optional<PollVoteTokensInput?> = Optional.Absent,
    val userID: String,
    val voteID: String
) {
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is VoteInPollByChoiceIndexInput) return false
        return channelID == o.channelID && choiceIndex == o.choiceIndex && tokens == o.tokens && userID == o.userID && voteID == o.voteID
    }

    override fun hashCode(): Int {
        var result = channelID.hashCode()
        // The Int is added as is; a running result of 7 with choiceIndex 2 gives 31 * 7 + 2 = 219.
        result = 31 * result + choiceIndex
        result = 31 * result + tokens.hashCode()
        result = 31 * result + userID.hashCode()
        result = 31 * result + voteID.hashCode()
        return result
    }

    override fun toString(): String {
        return """VoteInPollByChoiceIndexInput(channelID=$channelID, choiceIndex=$choiceIndex, tokens=$tokens, userID=$userID, voteID=$voteID)"""
    }
}
