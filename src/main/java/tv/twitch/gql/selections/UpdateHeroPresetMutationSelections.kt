/*
 * Selection tree for the updateChannelHomePreferences mutation. It reads the hero preset back four
 * levels deep, at updateChannelHomePreferences.channel.home.preferences.heroPreset. The lists are
 * declared from that leaf outward, because each object property must be initialized before the
 * next one refers to it.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.Channel
import tv.twitch.gql.type.ChannelHome
import tv.twitch.gql.type.ChannelHomePreferences
import tv.twitch.gql.type.HeroPreset
import tv.twitch.gql.type.UpdateChannelHomePreferencesPayload

object UpdateHeroPresetMutationSelections {
  /**
   * heroPreset is non-null, but channel, home and preferences above it are all nullable, so the
   * value is absent if any of them is null.
   */
  private val __preferences: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "heroPreset",
      type = HeroPreset.type.notNull()
    )
    .build()
  )

  private val __home: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "preferences",
      type = ChannelHomePreferences.type
    )
    .selections(__preferences)
    .build()
  )

  private val __channel: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "home",
      type = ChannelHome.type
    )
    .selections(__home)
    .build()
  )

  private val __updateChannelHomePreferences: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "channel",
      type = Channel.type
    )
    .selections(__channel)
    .build()
  )

  /**
   * Only the root field takes an argument, and the whole input variable is passed through.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "updateChannelHomePreferences",
      type = UpdateChannelHomePreferencesPayload.type
    )
    .arguments(listOf(CompiledArgument("input", CompiledVariable("input"))))
    .selections(__updateChannelHomePreferences)
    .build()
  )
}
