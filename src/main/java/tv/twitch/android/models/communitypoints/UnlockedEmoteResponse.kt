package tv.twitch.android.models.communitypoints

/**
 * The answer to unlocking an emote with points: the emote and the balance left, or why not.
 */
sealed class UnlockedEmoteResponse {
    data class UnlockedEmote(val emoteId: String, val emoteToken: String, val balance: Int) : UnlockedEmoteResponse()

    data class Error(val errorCode: CommunityPointsUnlockedEmoteError) : UnlockedEmoteResponse()
}
