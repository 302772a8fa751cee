/*
 * Holds an emote's required id, setID and type, an optional token and assetType, and an optional
 * list of Modifier entries each with a code and name.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable
import tv.twitch.gql.type.EmoteAssetType
import tv.twitch.gql.type.UpdateUserErrorCode

data class SubEmoteFragment(
  val id: String,
  val token: String?,
  val setID: String,
  val modifiers: List<Modifier>?,
  val type: String,
  val assetType: EmoteAssetType?
) : Executable.Data {
  data class Modifier(
    val code: UpdateUserErrorCode,
    val name: String
  )
}
