/*
 * Gives the response shape of the setGuestStarActiveDropIn mutation, which is sent with one input
 * variable. The payload holds a dropIn, with the ids of its user and host and its request status,
 * and an error that carries a code. Both are nullable, so a caller checks each of them.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GuestStarDropIn
import tv.twitch.gql.type.GuestStarDropInRequestStatus
import tv.twitch.gql.type.SetGuestStarActiveDropInPayload
import tv.twitch.gql.type.SetGuestStarDropInError
import tv.twitch.gql.type.SetGuestStarDropInErrorCode
import tv.twitch.gql.type.User

object AddDropInRequestMutationSelections {
  /**
   * Only the user's non-null id is read.
   */
  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build()
  )

  /**
   * Same shape as __user, kept as a separate list for the host field.
   */
  private val __host: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build()
  )

  /**
   * requestStatus has no sub-selection because it is a leaf value, and it may be null even when
   * the dropIn is present.
   */
  private val __dropIn: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "user",
      type = User.type
    ).selections(__user).build(),
    CompiledField.Builder(
      name = "host",
      type = User.type
    ).selections(__host).build(),
    CompiledField.Builder(
      name = "requestStatus",
      type = GuestStarDropInRequestStatus.type
    ).build()
  )

  /**
   * code is non-null, so an error that is present always names its code.
   */
  private val __error: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = SetGuestStarDropInErrorCode.type.notNull()
    ).build()
  )

  /**
   * dropIn and error are both nullable, so a response may carry either of them, both, or neither.
   */
  private val __setGuestStarActiveDropIn: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "dropIn",
      type = GuestStarDropIn.type
    ).selections(__dropIn).build(),
    CompiledField.Builder(
      name = "error",
      type = SetGuestStarDropInError.type
    ).selections(__error).build()
  )

  /**
   * The top-level field's name, not this object's name, decides which mutation the server runs;
   * input is bound from the operation's variables.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "setGuestStarActiveDropIn",
      type = SetGuestStarActiveDropInPayload.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "input",
        value = CompiledVariable("input")
      ).build()
    )).selections(__setGuestStarActiveDropIn).build()
  )
}
