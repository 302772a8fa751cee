/*
 * Selects a user's drop reward entry: connection state, last award time, a total count and the
 * awarded benefit. The benefit is a nested object that has its own game sub-object. The lists are
 * therefore declared innermost first, __game, then __benefit, then __root, so each is initialized
 * before the one that embeds it.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.DropBenefit
import tv.twitch.gql.type.Game
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.Time

public object InventoryUserDropRewardSelections {
  /**
   * Game id and name, both declared non-null when a game is present.
   */
  private val __game: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * game is the only nullable field of the benefit; the image and account link URLs are declared
   * non-null.
   */
  private val __benefit: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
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
      name = "accountLinkURL",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * Every top-level field is non-null, including benefit, so each entry is expected to carry its
   * benefit.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "isConnected",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "lastAwardedAt",
      type = Time.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "totalCount",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "benefit",
      type = DropBenefit.type.notNull()
    ).selections(__benefit).build()
  )
}
