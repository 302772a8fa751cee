/*
 * Selects one community points goal: its id, status, title and description, background colour and
 * duration, two image objects, contribution amounts, stock flag, start and end times, and a type
 * string. Both image and defaultImage read __typename and spread CommunityPointsImageFragment,
 * through two separate lists with the same content.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.CommunityPointsImage
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.Time
import tv.twitch.gql.type.CommunityPointsCommunityGoalStatus

object CommunityGoalItemFragmentSelections {
  /**
   * image is nullable while defaultImage is non-null, so defaultImage is available whenever image
   * is null.
   */
  private val __image: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "CommunityPointsImage",
      possibleTypes = listOf("CommunityPointsImage")
    ).selections(CommunityPointsImageFragmentSelections.__root).build()
  )

  /**
   * Has the same selections as __image, kept as its own list for the defaultImage field.
   */
  private val __defaultImage: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "CommunityPointsImage",
      possibleTypes = listOf("CommunityPointsImage")
    ).selections(CommunityPointsImageFragmentSelections.__root).build()
  )

  /**
   * durationDays, amountNeeded, pointsContributed, smallContribution and
   * perStreamUserMaximumContribution are typed as nullable Strings, not Ints, so any arithmetic on
   * them needs a null check and parsing first. startedAt and endedAt are both non-null Time
   * values.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "status",
      type = CommunityPointsCommunityGoalStatus.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "backgroundColor",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "durationDays",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "description",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "image",
      type = CommunityPointsImage.type
    ).selections(__image).build(),
    CompiledField.Builder(
      name = "defaultImage",
      type = CommunityPointsImage.type.notNull()
    ).selections(__defaultImage).build(),
    CompiledField.Builder(
      name = "amountNeeded",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "pointsContributed",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "smallContribution",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "perStreamUserMaximumContribution",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "isInStock",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "startedAt",
      type = Time.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "endedAt",
      type = Time.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "type",
      type = GraphQLString.type.notNull()
    ).build()
  )
}
