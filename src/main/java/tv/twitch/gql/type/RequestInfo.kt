/*
 * Exposes only a companion ObjectType descriptor for the RequestInfo name.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class RequestInfo {
  companion object {
    val type: ObjectType = ObjectType.Builder("RequestInfo").build()
  }
}
