/*
 * Selection tree for the unlockChosenSubscriberEmote mutation. The root field passes the whole
 * input variable and reads a nullable balance and an optional error whose code is non-null.
 * __error and the payload list come before __root because object properties initialize in order.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.type.CommunityPointsUnlockEmoteError
import tv.twitch.gql.type.CommunityPointsUnlockEmoteErrorCode
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.UnlockChosenSubscriberEmotePayload

object UnlockChosenSubscriberEmoteMutationSelections {
  private val __error: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = CommunityPointsUnlockEmoteErrorCode.type.notNull()
    )
    .build()
  )

  /**
   * A result may carry balance, error or both. The selections set no rule between them, so callers
   * must check each one.
   */
  private val __unlockChosenSubscriberEmote: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "balance",
      type = GraphQLInt.type
    )
    .build(),
    CompiledField.Builder(
      name = "error",
      type = CommunityPointsUnlockEmoteError.type
    )
    .selections(__error)
    .build()
  )

  val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "unlockChosenSubscriberEmote",
      type = UnlockChosenSubscriberEmotePayload.type
    )
    .arguments(listOf(CompiledArgument("input", CompiledVariable("input"))))
    .selections(__unlockChosenSubscriberEmote)
    .build()
  )
}
