/*
 * Looks up the user named by the userID variable and reads that user's display name together with
 * the preferred language tag from their settings. Two nested lists feed __root, and the settings
 * list is declared first so that the user list can reference it.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.LanguageTag
import tv.twitch.gql.type.User
import tv.twitch.gql.type.UserSettings

object PreferredLanguageTagAndDisplayNameQuerySelections {
  private val __settings: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "preferredLanguageTag",
      type = LanguageTag.type
    )
    .build()
  )

  /**
   * displayName is non-null, but settings and the language tag inside it may each be null, so a
   * missing preference can show up at either level.
   */
  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "displayName",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "settings",
      type = UserSettings.type
    )
    .selections(__settings)
    .build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "user",
      type = User.type
    )
    .arguments(listOf(CompiledArgument("id", CompiledVariable("userID"))))
    .selections(__user)
    .build()
  )
}
