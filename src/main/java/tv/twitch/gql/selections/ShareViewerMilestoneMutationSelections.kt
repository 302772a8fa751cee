/*
 * Shapes the shareViewerMilestone mutation: the input variable is sent, and the payload returns an
 * optional milestone filled by ViewerMilestoneFragmentSelections and an optional error with a
 * required code. __root wraps __shareViewerMilestone, which holds both __milestone and __error.
 * Those two are declared first so they are already initialized when the payload list is built.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.ViewerMilestoneFragmentSelections
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.ShareViewerMilestoneError
import tv.twitch.gql.type.ShareViewerMilestoneErrorCode
import tv.twitch.gql.type.ShareViewerMilestonePayload
import tv.twitch.gql.type.ViewerMilestone

object ShareViewerMilestoneMutationSelections {
  /**
   * __typename is fetched next to the ViewerMilestone fragment so the runtime can confirm the
   * concrete type before applying the fragment's fields.
   */
  private val __milestone: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "ViewerMilestone",
      possibleTypes = listOf("ViewerMilestone")
    )
    .selections(ViewerMilestoneFragmentSelections.__root)
    .build()
  )

  /**
   * code is notNull(), so any error object in the response always carries a code.
   */
  private val __error: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = ShareViewerMilestoneErrorCode.type.notNull()
    )
    .build()
  )

  /**
   * milestone and error are both nullable and are selected independently of each other.
   */
  private val __shareViewerMilestone: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "milestone",
      type = ViewerMilestone.type
    )
    .selections(__milestone)
    .build(),
    CompiledField.Builder(
      name = "error",
      type = ShareViewerMilestoneError.type
    )
    .selections(__error)
    .build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "shareViewerMilestone",
      type = ShareViewerMilestonePayload.type
    )
    .arguments(listOf(CompiledArgument("input", CompiledVariable("input"))))
    .selections(__shareViewerMilestone)
    .build()
  )
}
