/*
 * Reads the current user's autohost settings through AutohostSettingsFragmentSelections, and it
 * takes no variables.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.AutohostSettingsFragmentSelections
import tv.twitch.gql.type.AutohostSettings
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.User

object AutohostSettingsQuerySelections {
  /**
   * __typename lets the settings object's type be matched against the AutohostSettings condition
   * before the fragment's fields apply.
   */
  private val __autohostSettings: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "AutohostSettings",
      possibleTypes = listOf("AutohostSettings")
    ).selections(AutohostSettingsFragmentSelections.__root).build()
  )

  private val __currentUser: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "autohostSettings",
      type = AutohostSettings.type
    ).selections(__autohostSettings).build()
  )

  /**
   * currentUser and autohostSettings are both nullable, so either of them being null leaves no
   * settings to read.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "currentUser",
      type = User.type
    ).selections(__currentUser).build()
  )
}
