/*
 * Selection tree for the unfollowUser mutation. The root field builds its input from one variable
 * and reads back follow.disableNotifications, with both levels nullable.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import tv.twitch.gql.type.Follow
import tv.twitch.gql.type.GraphQLBoolean
import tv.twitch.gql.type.UnfollowUserPayload

object UnfollowUserMutationSelections {
  private val __follow: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "disableNotifications",
      type = GraphQLBoolean.type
    )
    .build()
  )

  private val __unfollowUser: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "follow",
      type = Follow.type
    )
    .selections(__follow)
    .build()
  )

  /**
   * The input field is spelled targetID, while the operation variable it reads is targetId. The
   * variable name here must match the name the operation declares, letter for letter.
   */
  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "unfollowUser",
      type = UnfollowUserPayload.type
    )
    .arguments(listOf(CompiledArgument("input", mapOf("targetID" to CompiledVariable("targetId")))))
    .selections(__unfollowUser)
    .build()
  )
}
