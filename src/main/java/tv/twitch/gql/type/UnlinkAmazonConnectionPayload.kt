/*
 * Provides the Apollo ObjectType descriptor for UnlinkAmazonConnectionPayload via its companion.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class UnlinkAmazonConnectionPayload {
  companion object {
    val type: ObjectType = ObjectType.Builder("UnlinkAmazonConnectionPayload").build()
  }
}
