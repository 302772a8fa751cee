/*
 * Provides the Apollo ObjectType descriptor for UnacknowledgedPurchaseOutput via its companion.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class UnacknowledgedPurchaseOutput {
  companion object {
    val type: ObjectType = ObjectType.Builder("UnacknowledgedPurchaseOutput").build()
  }
}
