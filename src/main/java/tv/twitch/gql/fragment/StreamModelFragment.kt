/*
 * Pairs a stream's own fields, taken from StreamModelWithoutChannelModelFragment, with an optional
 * broadcaster whose channel fields come from ChannelModelFragment.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

public data class StreamModelFragment(
  public val __typename: String,
  public val streamBroadcaster: StreamBroadcaster?,
  public val streamModelWithoutChannelModelFragment: StreamModelWithoutChannelModelFragment,
) : Executable.Data {
  public data class StreamBroadcaster(
    public val __typename: String,
    public val channelModelFragment: ChannelModelFragment,
  )
}
