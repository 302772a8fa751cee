/*
 * Describes, as Apollo compiled selections, the response shape of a follow-user mutation: one root
 * followUser field with a follow part carrying disableNotifications and an error part carrying a
 * required code. Each private list is a child selection set attached to its parent through
 * selections(), so children are declared first; object properties initialize top to bottom, and a
 * parent that read a later child would get null.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.Follow
import tv.twitch.gql.type.FollowUserError
import tv.twitch.gql.type.FollowUserErrorCode
import tv.twitch.gql.type.FollowUserPayload
import tv.twitch.gql.type.GraphQLBoolean

object FollowUserMutationSelections {
  private val __follow: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "disableNotifications",
      type = GraphQLBoolean.type
    ).build()
  )

  private val __error: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = FollowUserErrorCode.type.notNull()
    ).build()
  )

  private val __followUser: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "follow",
      type = Follow.type
    ).selections(__follow).build(),
    CompiledField.Builder(
      name = "error",
      type = FollowUserError.type
    ).selections(__error).build()
  )

  /**
   * The input argument is an object literal whose fields are bound to operation variables: schema
   * field targetID reads variable targetId, and disableNotifications reads a variable of the same
   * name, so a variable renamed in the operation must be renamed here too.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "followUser",
      type = FollowUserPayload.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "input",
        value = mapOf("targetID" to CompiledVariable("targetId"), "disableNotifications" to CompiledVariable("disableNotifications"))
      ).build()
    )).selections(__followUser).build()
  )
}
