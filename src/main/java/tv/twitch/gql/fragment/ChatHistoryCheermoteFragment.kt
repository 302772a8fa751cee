/*
 * Holds a cheermote's required bits amount and prefix string.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

data class ChatHistoryCheermoteFragment(
  val bitsAmount: Int,
  val prefix: String
) : Executable.Data
