/*
 * Gives the response shape of the updateAutohostSettings mutation, which is sent with the input
 * variable. It reads the payload's user and that user's autohostSettings through
 * AutohostSettingsFragmentSelections. AutohostSettingsQuerySelections reads the same fragment, so
 * the mutation and the query return settings in the same shape.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.AutohostSettingsFragmentSelections
import tv.twitch.gql.type.AutohostSettings
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.UpdateAutohostSettingsPayload
import tv.twitch.gql.type.User

object AutohostSettingsMutationSelections {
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

  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "autohostSettings",
      type = AutohostSettings.type
    ).selections(__autohostSettings).build()
  )

  /**
   * user may be null, and then no settings come back even if the update itself was accepted.
   */
  private val __updateAutohostSettings: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "user",
      type = User.type
    ).selections(__user).build()
  )

  /**
   * input is bound from the operation variable of the same name when the mutation runs.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "updateAutohostSettings",
      type = UpdateAutohostSettingsPayload.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "input",
        value = CompiledVariable("input")
      ).build()
    )).selections(__updateAutohostSettings).build()
  )
}
