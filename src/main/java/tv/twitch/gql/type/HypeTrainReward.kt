/*
 * Exposes an InterfaceType descriptor named HypeTrainReward, built from the name alone.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.InterfaceType

class HypeTrainReward {
  companion object {
    val type: InterfaceType = InterfaceType.Builder("HypeTrainReward").build()
  }
}
