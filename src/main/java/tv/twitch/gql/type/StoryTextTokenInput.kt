/*
 * Holds one token kind per field, and each defaults to Absent, which differs from an explicit
 * null.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.Optional

data class StoryTextTokenInput(
  val plainText: Optional<String?> = Optional.Absent,
  val emote: Optional<StoryEmoteTokenInput?> = Optional.Absent,
  val mention: Optional<StoryMentionTokenInput?> = Optional.Absent,
)
