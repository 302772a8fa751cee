/*
 * Builds the compiled selections for a channel's cheer settings, following the path user(id:
 * $channelId) → cheer → settings. The path ends in two non-null integer minimums.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.CheerInfo
import tv.twitch.gql.type.CheerSettings
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.User

object ChannelCheerSettingsQuerySelections {
  /**
   * cheerMinimumBits and emoteMinimumBits are non-null integers, so a present settings object
   * always carries both.
   */
  private val __settings: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "cheerMinimumBits",
      type = GraphQLInt.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "emoteMinimumBits",
      type = GraphQLInt.type.notNull()
    ).build()
  )

  /**
   * settings is non-null inside cheer, but cheer itself (in __user) and the user are nullable, so
   * a missing value shows up higher in the path.
   */
  private val __cheer: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "settings",
      type = CheerSettings.type.notNull()
    ).selections(__settings).build()
  )

  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "cheer",
      type = CheerInfo.type
    ).selections(__cheer).build()
  )

  /**
   * The user id argument comes from the variable channelId.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "user",
      type = User.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "id",
        value = CompiledVariable("channelId")
      ).build()
    )).selections(__user).build()
  )
}
