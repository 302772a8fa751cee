/*
 * Declares a GraphQL union whose members are the five object types passed here.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.UnionType

class FragmentContent {
  companion object {
    val type: UnionType = UnionType("FragmentContent", AutoMod.type, CheermoteToken.type, Emote.type, RoomMessageGroupMention.type, User.type)
  }
}
