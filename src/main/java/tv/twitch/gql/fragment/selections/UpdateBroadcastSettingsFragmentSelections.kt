/*
 * Describes the result of a broadcast-settings update as two nullable fields. `broadcastSettings`
 * carries a non-null title and an optional game reduced to its name, and `error` is an enum. The
 * lists are built bottom-up, `__game` into `__broadcastSettings` into `__root`, because Kotlin
 * initializes object properties in textual order.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.BroadcastSettings
import tv.twitch.gql.type.Game
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.UpdateBroadcastSettingsErrorCode

public object UpdateBroadcastSettingsFragmentSelections {
  private val __game: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build()
  )

  private val __broadcastSettings: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "title",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "game",
      type = Game.type
    ).selections(__game).build()
  )

  /**
   * Both fields are nullable, so a response may carry settings, an error code, both or neither;
   * nothing in this selection requires either one.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "broadcastSettings",
      type = BroadcastSettings.type
    ).selections(__broadcastSettings).build(),
    CompiledField.Builder(
      name = "error",
      type = UpdateBroadcastSettingsErrorCode.type
    ).build()
  )
}
