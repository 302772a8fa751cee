/*
 * Exposes the GraphQL ObjectType named UpdateUserEmailReusablePayload through a shared companion
 * property.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class UpdateUserEmailReusablePayload {
  companion object {
    val type: ObjectType = ObjectType.Builder("UpdateUserEmailReusablePayload").build()
  }
}
