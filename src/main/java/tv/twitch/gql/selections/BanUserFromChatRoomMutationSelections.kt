/*
 * Shapes a mutation that bans a user from a chat room. The input variable is passed whole as the
 * banUserFromChatRoom argument, and only the payload's optional error and its code are read back.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.BanUserFromChatRoomError
import tv.twitch.gql.type.BanUserFromChatRoomErrorCode
import tv.twitch.gql.type.BanUserFromChatRoomPayload

object BanUserFromChatRoomMutationSelections {
  private val __error: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = BanUserFromChatRoomErrorCode.type.notNull()
    ).build()
  )

  private val __banUserFromChatRoom: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "error",
      type = BanUserFromChatRoomError.type
    ).selections(__error).build()
  )

  /**
   * No success field is selected, so a present payload with a null error is the only other outcome
   * this tree can report.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "banUserFromChatRoom",
      type = BanUserFromChatRoomPayload.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "input",
        value = CompiledVariable("input")
      ).build()
    )).selections(__banUserFromChatRoom).build()
  )
}
