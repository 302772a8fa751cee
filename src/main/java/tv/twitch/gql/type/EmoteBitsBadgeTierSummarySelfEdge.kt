/*
 * Declares the Apollo schema descriptor for the GraphQL object type
 * EmoteBitsBadgeTierSummarySelfEdge.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class EmoteBitsBadgeTierSummarySelfEdge {
  companion object {
    val type: ObjectType = ObjectType.Builder("EmoteBitsBadgeTierSummarySelfEdge").build()
  }
}
