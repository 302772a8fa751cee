/*
 * Immutable fragment data holding one non-null plain text string.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

data class StoryPlainTextToken(
  val plainText: String
) : Executable.Data
