/*
 * Selects a drop benefit edge: the benefit object with its game name and entitlement limit, plus
 * the edge's own entitlement limit.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.ObjectType
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.Game
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.GraphQLString

public object DropBenefitEdgeFragmentSelections {
  /**
   * Only the game name; game is nullable inside the benefit.
   */
  private val __game: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * entitlementLimit appears both here and on the edge in __root; they are separate fields on
   * different objects and are read independently.
   */
  private val __benefit: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "game",
      type = Game.type
    ).selections(__game).build(),
    CompiledField.Builder(
      name = "imageAssetURL",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "entitlementLimit",
      type = GraphQLInt.type.notNull()
    ).build()
  )

  /**
   * The Benefit type is built inline with ObjectType.Builder instead of being imported from
   * tv.twitch.gql.type. It is wrapped in notNull, so every edge must carry a benefit.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "benefit",
      type = ObjectType.Builder("Benefit").build().notNull()
    ).selections(__benefit).build(),
    CompiledField.Builder(
      name = "entitlementLimit",
      type = GraphQLInt.type.notNull()
    ).build()
  )
}
