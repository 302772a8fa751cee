/*
 * Selects the fields read for a subscription emote: a required ID, set ID and type, an optional
 * token and asset type, and an optional list of modifiers, each with a code and a name.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.EmoteAssetType
import tv.twitch.gql.type.EmoteModifier
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.UpdateUserErrorCode

public object SubEmoteFragmentSelections {
  /**
   * Each modifier contributes exactly two required fields, code and name.
   */
  private val __modifiers: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = UpdateUserErrorCode.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * modifiers is notNull().list(), so the list itself may be null but no entry it holds may be.
   * token is the only nullable string field here, and assetType may also be null.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "token",
      type = GraphQLString.type
    ).build(),
    CompiledField.Builder(
      name = "setID",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "modifiers",
      type = EmoteModifier.type.notNull().list()
    ).selections(__modifiers).build(),
    CompiledField.Builder(
      name = "type",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "assetType",
      type = EmoteAssetType.type
    ).build()
  )
}
