/*
 * Exposes only the GraphQL type descriptor for StoryMentionToken; instances hold no data.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.ObjectType

class StoryMentionToken {
  companion object {
    val type: ObjectType = ObjectType.Builder("StoryMentionToken").build()
  }
}
