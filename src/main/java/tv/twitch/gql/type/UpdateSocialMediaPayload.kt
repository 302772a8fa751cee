/*
 * Holds the GraphQL ObjectType for UpdateSocialMediaPayload, built once in the companion object.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class UpdateSocialMediaPayload {
  companion object {
    val type: ObjectType = ObjectType.Builder("UpdateSocialMediaPayload").build()
  }
}
