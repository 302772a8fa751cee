/*
 * Holds a stream's __typename, its StreamModelWithoutChannelModelFragment and an optional list of
 * FreeformTag entries, each pairing __typename with a FreeformTagFragment.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

data class StreamModelWithoutChannelModelWithFreeformTagsFragment(
  val __typename: String,
  val streamModelWithoutChannelModelFragment: StreamModelWithoutChannelModelFragment,
  val freeformTags: List<FreeformTag>?
) : Executable.Data {
  data class FreeformTag(
    val __typename: String,
    val freeformTagFragment: FreeformTagFragment
  )
}
