/*
 * Holds an emote's id and token, either of which may be null.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

data class ChatHistoryChatEmoteFragment(
  val id: String?,
  val token: String?
) : Executable.Data
