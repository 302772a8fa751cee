/*
 * The companion holds the name-only ObjectType descriptor for CreateRaidError.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class CreateRaidError {
  companion object {
    val type: ObjectType = ObjectType.Builder(
      "CreateRaidError"
    ).build()
  }
}
