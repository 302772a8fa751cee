/*
 * Provides the FollowedGameConnection object type descriptor, built once per class load.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class FollowedGameConnection {
  companion object {
    val type: ObjectType = ObjectType.Builder("FollowedGameConnection").build()
  }
}
