/*
 * Lists what the raid-settings update mutation reads back. Called with the input variable, it
 * follows the payload's user to that user's raid settings and reads only the incoming raids
 * policy.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.IncomingRaidsPolicy
import tv.twitch.gql.type.RaidSettings
import tv.twitch.gql.type.UpdateRaidSettingsPayload
import tv.twitch.gql.type.User

object RaidSettingsMutationSelections {
  /**
   * The policy is non-null whenever raidSettings is present, though raidSettings and the user
   * above it may each be null.
   */
  private val __raidSettings: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "incomingRaidsPolicy",
      type = IncomingRaidsPolicy.type.notNull()
    )
    .build()
  )

  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "raidSettings",
      type = RaidSettings.type
    )
    .selections(__raidSettings)
    .build()
  )

  private val __updateRaidSettings: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "user",
      type = User.type
    )
    .selections(__user)
    .build()
  )

  /**
   * The input variable carries the whole update, and the payload is read only through its user.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "updateRaidSettings",
      type = UpdateRaidSettingsPayload.type
    )
    .arguments(listOf(CompiledArgument("input", CompiledVariable("input"))))
    .selections(__updateRaidSettings)
    .build()
  )
}
