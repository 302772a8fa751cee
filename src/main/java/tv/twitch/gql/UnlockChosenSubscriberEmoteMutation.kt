/*
 * Describes one GraphQL mutation for the Apollo runtime. The constructor's input is written out as
 * the $input variable by serializeVariables, and the operation text comes from OPERATION_DOCUMENT.
 * The JSON reply is read through adapter() into the nested Data, UnlockChosenSubscriberEmote and
 * Error classes. rootField() attaches the same selections to the Mutation root type, so the reply
 * can be matched field by field.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.UnlockChosenSubscriberEmoteMutation_ResponseAdapter.Data as UnlockChosenSubscriberEmoteMutation_ResponseAdapter_Data
import tv.twitch.gql.adapter.UnlockChosenSubscriberEmoteMutation_VariablesAdapter
import tv.twitch.gql.selections.UnlockChosenSubscriberEmoteMutationSelections
import tv.twitch.gql.type.CommunityPointsUnlockEmoteErrorCode
import tv.twitch.gql.type.UnlockChosenSubscriberEmoteInput

public class UnlockChosenSubscriberEmoteMutation(
  public val input: UnlockChosenSubscriberEmoteInput,
) : Mutation<UnlockChosenSubscriberEmoteMutation.Data> {
  /**
   * Returns a constant operation identifier, which Apollo can send in place of the full text when
   * persisted queries are in use.
   */
  public override fun id(): String = "1579d96f4543d8b5afa86f4b20422b67c4d6c566430e831fc1297dd88c4805c4"

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = "UnlockChosenSubscriberEmoteMutation"

  /**
   * The variables adapter reads input from this instance and writes it under the variable declared
   * as $input in OPERATION_DOCUMENT.
   */
  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    UnlockChosenSubscriberEmoteMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  public override fun adapter(): Adapter<Data> =
      UnlockChosenSubscriberEmoteMutation_ResponseAdapter_Data.obj()

  public override fun rootField(): CompiledField {
    return CompiledField.Builder(
      name = "data",
      type = tv.twitch.gql.type.Mutation.type
    ).selections(UnlockChosenSubscriberEmoteMutationSelections.__root).build()
  }

  /**
   * unlockChosenSubscriberEmote is null whenever the reply holds null for that root field.
   */
  public data class Data(
    public val unlockChosenSubscriberEmote: UnlockChosenSubscriberEmote?,
  ) : Mutation.Data

  public data class UnlockChosenSubscriberEmote(
    public val balance: Int?,
    public val error: Error?,
  )

  public data class Error(
    public val code: CommunityPointsUnlockEmoteErrorCode,
  )

  public companion object {
    /**
     * The getter builds the text on every access. ${"$"} yields a literal dollar sign, so $input
     * stays a GraphQL variable instead of a Kotlin string template.
     */
    public val OPERATION_DOCUMENT: String
      get() = "mutation UnlockChosenSubscriberEmoteMutation(${"$"}input: UnlockChosenSubscriberEmoteInput!) { unlockChosenSubscriberEmote(input: ${"$"}input) { balance error { code } } }"
  }
}
