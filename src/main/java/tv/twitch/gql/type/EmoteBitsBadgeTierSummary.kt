/*
 * Declares the Apollo schema descriptor for the GraphQL object type EmoteBitsBadgeTierSummary.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class EmoteBitsBadgeTierSummary {
  companion object {
    val type: ObjectType = ObjectType.Builder("EmoteBitsBadgeTierSummary").build()
  }
}
