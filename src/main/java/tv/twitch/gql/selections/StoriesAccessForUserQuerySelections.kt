/*
 * Describes a query that asks, for one user, for both story viewing and story creation
 * eligibilities in a single round trip. Each access object has its own leaf list of eligibilities,
 * and __root attaches both lists under top-level fields.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.StoriesCreationAccess
import tv.twitch.gql.type.StoriesCreationEligibility
import tv.twitch.gql.type.StoriesViewAccess
import tv.twitch.gql.type.StoriesViewEligibility

object StoriesAccessForUserQuerySelections {
  /**
   * eligibilities is a nullable list of non-null values with no sub-selection, so its items are
   * leaf values rather than objects.
   */
  private val __storiesViewAccess: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "eligibilities",
      type = StoriesViewEligibility.type.notNull().list()
    )
    .build()
  )

  private val __storiesCreationAccess: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "eligibilities",
      type = StoriesCreationEligibility.type.notNull().list()
    )
    .build()
  )

  /**
   * Both root fields bind their userID argument to the same userID variable, so the two answers
   * always concern the same user.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "storiesViewAccess",
      type = StoriesViewAccess.type
    )
    .arguments(listOf(CompiledArgument("userID", CompiledVariable("userID"))))
    .selections(__storiesViewAccess)
    .build(),
    CompiledField.Builder(
      name = "storiesCreationAccess",
      type = StoriesCreationAccess.type
    )
    .arguments(listOf(CompiledArgument("userID", CompiledVariable("userID"))))
    .selections(__storiesCreationAccess)
    .build()
  )
}
