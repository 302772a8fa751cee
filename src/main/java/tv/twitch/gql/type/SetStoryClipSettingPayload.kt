/*
 * Holds only a companion ObjectType naming this GraphQL payload type.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class SetStoryClipSettingPayload {
  companion object {
    val type: ObjectType = ObjectType.Builder("SetStoryClipSettingPayload").build()
  }
}
