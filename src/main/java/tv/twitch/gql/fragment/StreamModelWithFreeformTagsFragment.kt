/*
 * Holds a stream model together with an optional list of freeform tags, each tag wrapping its own
 * fragment data.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable

data class StreamModelWithFreeformTagsFragment(
  val __typename: String,
  val freeformTags: List<FreeformTag>?,
  val streamModelFragment: StreamModelFragment,
) : Executable.Data {
  data class FreeformTag(
    val __typename: String,
    val freeformTagFragment: FreeformTagFragment,
  )
}
