/*
 * Exposes the schema object type FollowerConnection as a shared constant.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class FollowerConnection {
  companion object {
    val type: ObjectType = ObjectType.Builder("FollowerConnection").build()
  }
}
