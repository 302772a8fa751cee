/*
 * Selects a channel's chat moderation settings: two boolean mode flags that are always present and
 * two optional durations.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLInt

object ChatModerationSettingsFragmentSelections {
  /**
   * followersOnlyDurationMinutes and slowModeDurationSeconds are nullable ints in different units
   * (minutes versus seconds), so they cannot be compared directly; both boolean flags are
   * non-null.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "followersOnlyDurationMinutes",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "isEmoteOnlyModeEnabled",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "slowModeDurationSeconds",
      type = GraphQLInt.type
    ).build(),
    CompiledField.Builder(
      name = "isSubscribersOnlyModeEnabled",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )
}
