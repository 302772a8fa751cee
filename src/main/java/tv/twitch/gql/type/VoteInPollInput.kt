/*
 * Carries the arguments for a poll vote that picks a choice by its ID, with equality and hashing
 * by value over all five fields.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

class VoteInPollInput(
    val choiceID: String,
    val pollID: String,
    val tokens: Optional<PollVoteTokensInput?>,
    val userID: String,
    val voteID: String
) {
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is VoteInPollInput) return false
        return choiceID == o.choiceID && pollID == o.pollID && tokens == o.tokens && userID == o.userID && voteID == o.voteID
    }

    override fun hashCode(): Int {
        var result = choiceID.hashCode()
        result = 31 * result + pollID.hashCode()
        result = 31 * result + tokens.hashCode()
        result = 31 * result + userID.hashCode()
        result = 31 * result + voteID.hashCode()
        return result
    }

    /**
     * Prints every field, the user and vote IDs included.
     */
    override fun toString(): String {
        return """VoteInPollInput(choiceID=$choiceID, pollID=$pollID, tokens=$tokens, userID=$userID, voteID=$voteID)"""
    }
}
