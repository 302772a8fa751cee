/*
 * Describes the updateWhisperSettings mutation's response: the user's login and their whisper
 * settings with two required flags. The path runs from __root to the payload's user, then to
 * whisperSettings. Each list is built before its parent because object properties initialize top
 * to bottom.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.UpdateWhisperSettingsPayload
import tv.twitch.gql.type.User
import tv.twitch.gql.type.WhisperSettings

object UpdateWhisperSettingsMutationSelections {
  /**
   * Both flags are non-null, so a present settings object always carries both values.
   */
  private val __whisperSettings: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "isWhisperBanned",
      type = GraphQLBoolean.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "isBlockingWhispersFromStrangers",
      type = GraphQLBoolean.type.notNull()
    )
    .build()
  )

  /**
   * login is required on the returned user, while whisperSettings is nullable.
   */
  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "login",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledField.Builder(
      name = "whisperSettings",
      type = WhisperSettings.type
    )
    .selections(__whisperSettings)
    .build()
  )

  /**
   * Only the user is read back from the payload, and it may be null.
   */
  private val __updateWhisperSettings: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "user",
      type = User.type
    )
    .selections(__user)
    .build()
  )

  /**
   * input is bound to the operation variable input.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "updateWhisperSettings",
      type = UpdateWhisperSettingsPayload.type
    )
    .arguments(listOf(CompiledArgument("input", CompiledVariable("input"))))
    .selections(__updateWhisperSettings)
    .build()
  )
}
