/*
 * Describes a query that takes no variables and reads the current user's login and whisper
 * settings, which expand to two non-null booleans.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.User
import tv.twitch.gql.type.WhisperSettings

public object WhisperSettingsGetterQuerySelections {
  /**
   * Both flags are non-null, but whisperSettings is nullable in __currentUser, so the whole
   * settings block may be absent.
   */
  private val __whisperSettings: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "isWhisperBanned",
      type = GraphQLBoolean.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "isBlockingWhispersFromStrangers",
      type = GraphQLBoolean.type.notNull()
    ).build()
  )

  private val __currentUser: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "login",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "whisperSettings",
      type = WhisperSettings.type
    ).selections(__whisperSettings).build()
  )

  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "currentUser",
      type = User.type
    ).selections(__currentUser).build()
  )
}
