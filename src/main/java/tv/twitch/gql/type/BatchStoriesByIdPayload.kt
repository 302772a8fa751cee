/*
 * Names the BatchStoriesByIdPayload GraphQL object type through one shared companion ObjectType.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class BatchStoriesByIdPayload {
  companion object {
    val type: ObjectType = ObjectType.Builder("BatchStoriesByIdPayload").build()
  }
}
