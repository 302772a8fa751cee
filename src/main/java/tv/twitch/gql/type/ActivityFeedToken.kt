/*
 * Declares "ActivityFeedToken" as an Apollo UnionType of nine member object types.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.UnionType

class ActivityFeedToken {
  companion object {
    /**
     * Reading this value first initializes each listed member's companion object.
     */
    val type: UnionType = UnionType("ActivityFeedToken", ActivityFeedTextToken.type,
        ActivityFeedIntegerToken.type, ActivityFeedPercentToken.type, User.type, Emote.type,
        UserDoesNotExist.type, UserError.type, ActivityFeedEmoteNotFound.type,
        ActivityFeedCheermote.type)
  }
}
