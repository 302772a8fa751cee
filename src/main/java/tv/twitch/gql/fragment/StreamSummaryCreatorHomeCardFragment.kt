/*
 * Describes a stream summary: a required type and list of Card entries plus an optional Error with
 * a code, where each Card has __typename and two nullable fragment fields.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Executable
import tv.twitch.gql.type.UpdateUserErrorCode

data class StreamSummaryCreatorHomeCardFragment(
  val type: String,
  val cards: List<Card>,
  val error: Error?
) : Executable.Data {
  data class Card(
    val __typename: String,
    val viewerProgressCreatorHomeCardFragment: ViewerProgressCreatorHomeCardFragment?,
    val progressCreatorHomeCardFragment: ProgressCreatorHomeCardFragment?
  )

  data class Error(
    val code: UpdateUserErrorCode
  )
}
