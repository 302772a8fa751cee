/*
 * Selects the basic fields of an emote: ids, the token text, asset type and emote type.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import tv.twitch.gql.type.EmoteAssetType
import tv.twitch.gql.type.EmoteType
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString

public object EmoteFragmentSelections {
  /**
   * None of the five fields uses notNull, so each may be null even when the emote object is
   * present. EmoteSetFragmentSelections spreads this list into every emote of a set.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type
    ).build(),
    CompiledField.Builder(
      name = "setID",
      type = GraphQLID.type
    ).build(),
    CompiledField.Builder(
      name = "token",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "assetType",
      type = EmoteAssetType.type
    ).build(),
    CompiledField.Builder(
      name = "type",
      type = EmoteType.type
    ).build()
  )
}
