/*
 * Selection tree for the unlockRandomSubscriberEmote mutation. The root passes the whole input
 * variable and reads a balance, an emote and an optional error code. The emote subtree reuses
 * CommunityPointsEmoteFragmentSelections behind a type condition. The lists are ordered innermost
 * first, since each object property must be initialized before a later one refers to it.
 */
package tv.twitch.gql.selections

import com.apollographql.apollo3.api.CompiledArgument
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CompiledFragment
import com.apollographql.apollo3.api.CompiledSelection
import com.apollographql.apollo3.api.CompiledVariable
import com.apollographql.apollo3.api.notNull
import tv.twitch.gql.fragment.selections.CommunityPointsEmoteFragmentSelections
import tv.twitch.gql.type.CommunityPointsEmote
import tv.twitch.gql.type.CommunityPointsUnlockEmoteError
import tv.twitch.gql.type.CommunityPointsUnlockEmoteErrorCode
import tv.twitch.gql.type.GraphQLInt
import tv.twitch.gql.type.GraphQLString
import tv.twitch.gql.type.UnlockRandomSubscriberEmotePayload

object UnlockRandomSubscriberEmoteMutationSelections {
  /**
   * __typename lets the CommunityPointsEmote fragment be matched against the returned type.
   * possibleTypes lists only CommunityPointsEmote, so any other concrete type leaves the fragment
   * unapplied.
   */
  private val __emote: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    )
    .build(),
    CompiledFragment.Builder(
      typeCondition = "CommunityPointsEmote",
      possibleTypes = listOf("CommunityPointsEmote")
    )
    .selections(CommunityPointsEmoteFragmentSelections.__root)
    .build()
  )

  /**
   * The error object selects only its code, which is non-null whenever the error itself is
   * present.
   */
  private val __error: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "code",
      type = CommunityPointsUnlockEmoteErrorCode.type.notNull()
    )
    .build()
  )

  /**
   * The fields are listed as balance, emote, error, and all three are nullable at this level.
   */
  private val __unlockRandomSubscriberEmote: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "balance",
      type = GraphQLInt.type
    )
    .build(),
    CompiledField.Builder(
      name = "emote",
      type = CommunityPointsEmote.type
    )
    .selections(__emote)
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
      name = "unlockRandomSubscriberEmote",
      type = UnlockRandomSubscriberEmotePayload.type
    )
    .arguments(listOf(CompiledArgument("input", CompiledVariable("input"))))
    .selections(__unlockRandomSubscriberEmote)
    .build()
  )
}
