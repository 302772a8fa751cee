/*
 * Models a GraphQL mutation that, unlike the other two unlock operations, also returns the
 * unlocked emote. Its fields are read through a named fragment. The input goes out through
 * serializeVariables. adapter() parses the reply into Data, then UnlockRandomSubscriberEmote,
 * which holds a nullable balance, an Emote and an Error. OPERATION_DOCUMENT carries both the
 * mutation and the definition of CommunityPointsEmoteFragment, so the server receives the
 * fragment's selections of id and token in the same request.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.UnlockRandomSubscriberEmoteMutation_ResponseAdapter.Data as UnlockRandomSubscriberEmoteMutation_ResponseAdapter_Data
import tv.twitch.gql.adapter.UnlockRandomSubscriberEmoteMutation_VariablesAdapter
import tv.twitch.gql.fragment.CommunityPointsEmoteFragment
import tv.twitch.gql.selections.UnlockRandomSubscriberEmoteMutationSelections
import tv.twitch.gql.type.CommunityPointsUnlockEmoteErrorCode
import tv.twitch.gql.type.UnlockRandomSubscriberEmoteInput

public class UnlockRandomSubscriberEmoteMutation(
  public val input: UnlockRandomSubscriberEmoteInput,
) : Mutation<UnlockRandomSubscriberEmoteMutation.Data> {
  /**
   * Constant operation identifier, which Apollo can send instead of the document text when
   * persisted queries are enabled.
   */
  public override fun id(): String = "8f9f823efab2952ac713c645e728335d9e68d82e07ce211067373b14602ca1e3"

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = "UnlockRandomSubscriberEmoteMutation"

  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // Hands this instance to the variables adapter, which writes input as $input.
    UnlockRandomSubscriberEmoteMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  public override fun adapter(): Adapter<Data> =
      UnlockRandomSubscriberEmoteMutation_ResponseAdapter_Data.obj()

  public override fun rootField(): CompiledField {
    return CompiledField.Builder(
      name = "data",
      type = tv.twitch.gql.type.Mutation.type
    ).selections(UnlockRandomSubscriberEmoteMutationSelections.__root).build()
  }

  public data class Data(
    public val unlockRandomSubscriberEmote: UnlockRandomSubscriberEmote?,
  ) : Mutation.Data

  /**
   * emote is null-able as well, so callers handle a reply that has a balance or an error but no
   * emote.
   */
  public data class UnlockRandomSubscriberEmote(
    public val balance: Int?,
    public val emote: Emote?,
    public val error: Error?,
  )

  /**
   * __typename is selected next to the fragment spread, and the fragment's fields end up in
   * communityPointsEmoteFragment rather than directly on Emote.
   */
  public data class Emote(
    public val __typename: String,
    public val communityPointsEmoteFragment: CommunityPointsEmoteFragment,
  )

  public data class Error(
    public val code: CommunityPointsUnlockEmoteErrorCode,
  )

  public companion object {
    /**
     * The fragment definition follows the mutation in one string, because the spread
     * ...CommunityPointsEmoteFragment has to resolve within the same document. ${"$"} keeps $input
     * literal.
     */
    public val OPERATION_DOCUMENT: String
      get() = "mutation UnlockRandomSubscriberEmoteMutation(${"$"}input: UnlockRandomSubscriberEmoteInput!) { unlockRandomSubscriberEmote(input: ${"$"}input) { balance emote { __typename ...CommunityPointsEmoteFragment } error { code } } }  fragment CommunityPointsEmoteFragment on CommunityPointsEmote { id token }"
  }
}
