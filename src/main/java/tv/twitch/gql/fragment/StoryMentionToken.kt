/*
 * Immutable fragment data: an id and a user name, both non-null.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

data class StoryMentionToken(
  val id: String,
  val userName: String
) : Executable.Data
