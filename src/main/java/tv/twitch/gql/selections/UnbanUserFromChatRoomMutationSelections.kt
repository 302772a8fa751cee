/*
 * Declares the unbanUserFromChatRoom mutation, which builds its input object from two separate
 * variables and reads back only an optional error code.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.UnbanUserFromChatRoomError
import tv.twitch.gql.type.UnbanUserFromChatRoomErrorCode
import tv.twitch.gql.type.UnbanUserFromChatRoomPayload

object UnbanUserFromChatRoomMutationSelections {
  /**
   * code is non-null only within an error that is present; a null error leaves no code to read.
   */
  private val __error: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = UnbanUserFromChatRoomErrorCode.type.notNull()
    )
    .build()
  )

  private val __unbanUserFromChatRoom: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "error",
      type = UnbanUserFromChatRoomError.type
    )
    .selections(__error)
    .build()
  )

  /**
   * The input argument is an object literal assembled here. bannedUserLogin and channelID each
   * come from a variable of the same name, so the caller supplies two scalars instead of one input
   * object.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "unbanUserFromChatRoom",
      type = UnbanUserFromChatRoomPayload.type
    )
    .arguments(listOf(CompiledArgument("input", mapOf("bannedUserLogin" to CompiledVariable("bannedUserLogin"), "channelID" to CompiledVariable("channelID")))))
    .selections(__unbanUserFromChatRoom)
    .build()
  )
}
