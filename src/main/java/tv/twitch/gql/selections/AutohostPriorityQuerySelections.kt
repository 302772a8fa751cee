/*
 * Reads only the strategy of the current user's autohost settings, and it takes no variables.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.AutohostSettings
import tv.twitch.gql.type.AutohostSettingsStrategy
import tv.twitch.gql.type.User

object AutohostPriorityQuerySelections {
  /**
   * strategy is non-null, so settings that are present always carry a strategy.
   */
  private val __autohostSettings: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "strategy",
      type = AutohostSettingsStrategy.type.notNull()
    ).build()
  )

  /**
   * A null autohostSettings, or a null currentUser above it, leaves no strategy to read.
   */
  private val __currentUser: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "autohostSettings",
      type = AutohostSettings.type
    ).selections(__autohostSettings).build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "currentUser",
      type = User.type
    ).selections(__currentUser).build()
  )
}
