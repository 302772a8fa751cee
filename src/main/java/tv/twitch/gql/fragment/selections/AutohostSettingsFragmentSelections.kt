/*
 * Selects four required autohost settings: three Boolean switches and a strategy value.
 */
package tv.twitch.gql.fragment.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.AutohostSettingsStrategy
import tv.twitch.gql.type.GraphQLBoolean

object AutohostSettingsFragmentSelections {
  /**
   * Every field is non-null, so each settings object must carry all four. strategy is typed by the
   * AutohostSettingsStrategy enum type rather than a plain string.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "enabled",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "teamHost",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "deprioritizeVodcast",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "strategy",
      type = AutohostSettingsStrategy.type.notNull()
    ).build()
  )
}
