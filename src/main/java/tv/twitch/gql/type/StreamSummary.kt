/*
 * Holds only the schema descriptor for the GraphQL StreamSummary object type.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class StreamSummary {
  companion object {
    val type: ObjectType = ObjectType.Builder("StreamSummary").build()}
}
