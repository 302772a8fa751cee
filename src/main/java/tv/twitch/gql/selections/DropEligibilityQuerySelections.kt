/*
 * Models the selection set of the dropEligibility query as nested Apollo compiled selections.
 * __root is the only public entry point and points at __dropEligibility. That list nests __drop
 * and __dropType, and __dropType in turn nests __campaign. Each child list is declared above the
 * list that refers to it, because an object's properties initialize from top to bottom.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.DropCampaign
import tv.twitch.gql.type.DropEligibility
import tv.twitch.gql.type.DropInstanceEligibilityStatus
import tv.twitch.gql.type.DropObject
import tv.twitch.gql.type.DropType
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLInt

object DropEligibilityQuerySelections {
  private val __drop: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build()
  )

  private val __campaign: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build()
  )

  /**
   * Only the campaign's id is reached through dropType, and both the campaign and its id are
   * non-null.
   */
  private val __dropType: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "campaign",
      type = DropCampaign.type.notNull()
    ).selections(__campaign).build()
  )

  /**
   * Every field in this list is declared notNull, while the dropEligibility field that owns it in
   * __root is nullable.
   */
  private val __dropEligibility: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "dropInstanceID",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "status",
      type = DropInstanceEligibilityStatus.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "claimSecondsRemaining",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "drop",
      type = DropObject.type.notNull()
    ).selections(__drop).build(),
    CompiledField.Builder(
      name = "dropType",
      type = DropType.type.notNull()
    ).selections(__dropType).build()
  )

  /**
   * The schema argument dropInstanceID is bound to the operation variable dropInstanceId. The two
   * spellings differ in case, and each must match its own side.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "dropEligibility",
      type = DropEligibility.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "dropInstanceID",
        value = CompiledVariable("dropInstanceId")
      ).build()
    )).selections(__dropEligibility).build()
  )
}
