/*
 * Exposes only the GraphQL object type descriptor named ConnectAdIdentityPayload.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class ConnectAdIdentityPayload {
  companion object {
    val type: ObjectType = ObjectType.Builder("ConnectAdIdentityPayload").build()
  }
}
