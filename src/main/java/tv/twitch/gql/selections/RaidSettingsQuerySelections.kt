/*
 * Lists the fields of the raid-settings query. Starting from currentUser, with no arguments or
 * variables, it reads the non-null incoming raids policy from the nullable raid settings.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.IncomingRaidsPolicy
import tv.twitch.gql.type.RaidSettings
import tv.twitch.gql.type.User

object RaidSettingsQuerySelections {
  private val __raidSettings: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "incomingRaidsPolicy",
      type = IncomingRaidsPolicy.type.notNull()
    )
    .build()
  )

  /**
   * currentUser and raidSettings are both nullable, so either may end the path before the policy
   * is reached.
   */
  private val __currentUser: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "raidSettings",
      type = RaidSettings.type
    )
    .selections(__raidSettings)
    .build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "currentUser",
      type = User.type
    )
    .selections(__currentUser)
    .build()
  )
}
