/*
 * Holds one GraphQL object type descriptor, built once in the companion object.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class SetStoryMentionSettingPayload {
  companion object {
    val type: ObjectType = ObjectType.Builder("SetStoryMentionSettingPayload").build()
  }
}
