/*
 * Describes the response shape of a mutation that passes the input variable to
 * contributeCommunityPointsCommunityGoal and reads back only the error code, if there is one.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.ContributeCommunityPointsCommunityGoalError
import tv.twitch.gql.type.ContributeCommunityPointsCommunityGoalErrorCode
import tv.twitch.gql.type.ContributeCommunityPointsCommunityGoalPayload

/**
 * Only __root is public; the two private lists above it are its nested selection sets.
 */
object CommunityGoalMutationSelections {
  private val __error: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = ContributeCommunityPointsCommunityGoalErrorCode.type.notNull()
    ).build()
  )

  /**
   * error is the only field selected from the payload and it is nullable. The response therefore
   * tells a caller whether an error object came back and, when one did, its non-null code.
   */
  private val __contributeCommunityPointsCommunityGoal: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "error",
      type = ContributeCommunityPointsCommunityGoalError.type
    ).selections(__error).build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "contributeCommunityPointsCommunityGoal",
      type = ContributeCommunityPointsCommunityGoalPayload.type
    ).arguments(listOf(
      CompiledArgument.Builder(
        name = "input",
        value = CompiledVariable("input")
      ).build()
    )).selections(__contributeCommunityPointsCommunityGoal).build()
  )
}
