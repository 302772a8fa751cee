/*
 * Describes a time-based drop: a required ID, name, minutes watched, start time and end time, an
 * optional list of precondition drops reduced to their IDs, and benefit edges read through
 * DropBenefitEdgeFragmentSelections.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.DropBenefitEdge
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.Time

public object TimeBasedDropModelFragmentSelections {
  /**
   * Each precondition drop contributes only its required ID.
   */
  private val __preconditionDrops: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build()
  )

  /**
   * A benefit edge gets the shared DropBenefitEdge fields only after its __typename matches
   * DropBenefitEdge.
   */
  private val __benefitEdges: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "DropBenefitEdge",
      possibleTypes = listOf("DropBenefitEdge")
    ).selections(DropBenefitEdgeFragmentSelections.__root).build()
  )

  /**
   * preconditionDrops builds its object type inline with ObjectType.Builder under the name
   * PreconditionDrops and wraps it in list() without notNull, so both the list and its entries may
   * be null. benefitEdges is a nullable list of non-null edges, and all five scalar fields are
   * required.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "requiredMinutesWatched",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "startAt",
      type = Time.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "endAt",
      type = Time.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "preconditionDrops",
      type = ObjectType.Builder("PreconditionDrops").build().list()
    ).selections(__preconditionDrops).build(),
    CompiledField.Builder(
      name = "benefitEdges",
      type = DropBenefitEdge.type.notNull().list()
    ).selections(__benefitEdges).build()
  )
}
