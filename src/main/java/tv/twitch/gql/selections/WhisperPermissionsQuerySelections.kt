/*
 * Describes a query that reads the whisper send and receive permissions of a user looked up by $id
 * and $login, and the time until which the thread given by $threadId is whitelisted. The two root
 * fields are independent siblings and share no variables. Every field selected here is nullable,
 * so either branch may come back null.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import tv.twitch.gql.type.Time
import tv.twitch.gql.type.User
import tv.twitch.gql.type.UserSelfConnection
import tv.twitch.gql.type.WhisperPermissionType
import tv.twitch.gql.type.WhisperPermissions
import tv.twitch.gql.type.WhisperThread

public object WhisperPermissionsQuerySelections {
  /**
   * receive and send have no sub-selection, so each WhisperPermissionType value is a leaf returned
   * as-is.
   */
  private val __whisperPermissions: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "receive",
      type = WhisperPermissionType.type
    ).build(),
    CompiledField.Builder(
      name = "send",
      type = WhisperPermissionType.type
    ).build()
  )

  private val __self: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "whisperPermissions",
      type = WhisperPermissions.type
    ).selections(__whisperPermissions).build()
  )

  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "self",
      type = UserSelfConnection.type
    ).selections(__self).build()
  )

  private val __whisperThread: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "whitelistedUntil",
      type = Time.type
    ).build()
  )

  /**
   * Both the id and login variables are passed to user on every execution, and threadId feeds only
   * whisperThread.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "user",
      type = User.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "id",
        value = CompiledVariable("id")
      ).build(),
      CompiledArgument.Builder(
        name = "login",
        value = CompiledVariable("login")
      ).build()
    )).selections(__user).build(),
    CompiledField.Builder(
      name = "whisperThread",
      type = WhisperThread.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "id",
        value = CompiledVariable("threadId")
      ).build()
    )).selections(__whisperThread).build()
  )
}
