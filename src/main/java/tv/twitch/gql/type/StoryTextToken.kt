/*
 * Declares StoryTextToken as a union of the plain-text, emote and mention token object types.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.UnionType

class StoryTextToken {
  companion object {
    val type: UnionType = UnionType(
          "StoryTextToken",
          StoryPlainTextToken.type, StoryEmoteToken.type,
          StoryMentionToken.type
          )
  }
}
