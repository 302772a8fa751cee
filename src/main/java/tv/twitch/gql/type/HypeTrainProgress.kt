/*
 * Exposes an ObjectType descriptor named HypeTrainProgress, built from the name alone.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class HypeTrainProgress {
  companion object {
    val type: ObjectType = ObjectType.Builder("HypeTrainProgress").build()
  }
}
