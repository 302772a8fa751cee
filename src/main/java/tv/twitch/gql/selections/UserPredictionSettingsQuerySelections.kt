/*
 * Lays out the fields of a query that reads a user's hasAcceptedTOS flag, the user looked up by
 * id. The flag sits on a nullable predictions-settings object. __root wraps __user, which wraps
 * __predictionsSettings, and each is declared after the list it references.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.User
import tv.twitch.gql.type.UserPredictionSettings

object UserPredictionSettingsQuerySelections {
  private val __predictionsSettings: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "hasAcceptedTOS",
      type = GraphQLBoolean.type.notNull()
    )
    .build()
  )

  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "predictionsSettings",
      type = UserPredictionSettings.type
    )
    .selections(__predictionsSettings)
    .build()
  )

  /**
   * The id argument takes its value from the operation variable userId, so renaming that variable
   * means changing this string.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "user",
      type = User.type
    )
    .arguments(listOf(CompiledArgument("id", CompiledVariable("userId"))))
    .selections(__user)
    .build()
  )
}
