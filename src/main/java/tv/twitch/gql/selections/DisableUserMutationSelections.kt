/*
 * Describes a disableUserAccount mutation that reads back an optional error code and the affected
 * user's id and display name. Three separate variables are assembled into the input object.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.DisableUserAccountError
import tv.twitch.gql.type.DisableUserAccountErrorCode
import tv.twitch.gql.type.DisableUserAccountPayload
import tv.twitch.gql.type.GraphQLID
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.User

object DisableUserMutationSelections {
  /**
   * code is required whenever an error exists.
   */
  private val __error: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = DisableUserAccountErrorCode.type.notNull()
    ).build()
  )

  /**
   * User fields read back: a required id and a required displayName.
   */
  private val __user: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = GraphQLID.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "displayName",
      type = GraphQLString.type.notNull()
    ).build()
  )

  /**
   * error and user are both nullable and are selected independently, so either, both or neither
   * may come back.
   */
  private val __disableUserAccount: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "error",
      type = DisableUserAccountError.type
    ).selections(__error).build(),
    CompiledField.Builder(
      name = "user",
      type = User.type
    ).selections(__user).build()
  )

  /**
   * The input keys map from variables that do not all share their names: userID comes from user,
   * isDelete from isDelete, and description from description. A caller must therefore supply a
   * variable called user, not userID.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "disableUserAccount",
      type = DisableUserAccountPayload.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "input",
        value = mapOf("userID" to CompiledVariable("user"), "isDelete" to CompiledVariable("isDelete"), "description" to CompiledVariable("description"))
      ).build()
    )).selections(__disableUserAccount).build()
  )
}
