/*
 * Input pairing a required emote ID with its required emote code.
 */
package tv.twitch.gql.type

data class StoryEmoteTokenInput(
        val emoteID: String,
        val emoteCode: String
    )
