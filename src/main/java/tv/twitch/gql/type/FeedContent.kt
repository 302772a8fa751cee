/*
 * Defines the GraphQL union FeedContent over the FeedClip, FeedStream and FeedAd object types.
 */
package tv.twitch.gql.type

import com.apollographql.apollo3.api.UnionType

public class FeedContent {
  public companion object {
    public val type: UnionType = UnionType("FeedContent", FeedClip.type, FeedStream.type,
        FeedAd.type)
  }
}
