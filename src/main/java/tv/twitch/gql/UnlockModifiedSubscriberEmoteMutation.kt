/*
 * Wraps a single GraphQL mutation whose root field is unlockChosenModifiedSubscriberEmote. The
 * input given to the constructor goes out through the variables adapter. The reply comes back
 * through adapter() as Data, holding a nullable balance and an optional Error with an enum code.
 * The operation name differs from the root field's name, so name() must follow the name after the
 * mutation keyword in OPERATION_DOCUMENT, not the field's name. rootField() reuses the shared
 * selections for the Mutation root.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.UnlockModifiedSubscriberEmoteMutation_ResponseAdapter.Data as UnlockModifiedSubscriberEmoteMutation_ResponseAdapter_Data
import tv.twitch.gql.adapter.UnlockModifiedSubscriberEmoteMutation_VariablesAdapter
import tv.twitch.gql.selections.UnlockModifiedSubscriberEmoteMutationSelections
import tv.twitch.gql.type.CommunityPointsUnlockEmoteErrorCode
import tv.twitch.gql.type.UnlockChosenModifiedSubscriberEmoteInput

public class UnlockModifiedSubscriberEmoteMutation(
  public val input: UnlockChosenModifiedSubscriberEmoteInput,
) : Mutation<UnlockModifiedSubscriberEmoteMutation.Data> {
  /**
   * Constant identifier for this operation, usable by Apollo for persisted queries.
   */
  public override fun id(): String = "0a1b06cd0139b293af923ff38fd8657f17e4244f0404650eff802e4e5ea0ac82"

  public override fun document(): String = OPERATION_DOCUMENT

  /**
   * Matches the operation name declared in OPERATION_DOCUMENT, not the name of the root field.
   */
  public override fun name(): String = "UnlockModifiedSubscriberEmoteMutation"

  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // Writes input as the $input variable, whose declared type is
    // UnlockChosenModifiedSubscriberEmoteInput! in the document.
    UnlockModifiedSubscriberEmoteMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  public override fun adapter(): Adapter<Data> =
      UnlockModifiedSubscriberEmoteMutation_ResponseAdapter_Data.obj()

  public override fun rootField(): CompiledField {
    return CompiledField.Builder(
      name = "data",
      type = tv.twitch.gql.type.Mutation.type
    ).selections(UnlockModifiedSubscriberEmoteMutationSelections.__root).build()
  }

  /**
   * The property name follows the root field in the selection set, so it keeps the word Chosen
   * even though the class name omits it.
   */
  public data class Data(
    public val unlockChosenModifiedSubscriberEmote: UnlockChosenModifiedSubscriberEmote?,
  ) : Mutation.Data

  /**
   * balance and error are both nullable, so a reply can carry either one, both or neither.
   */
  public data class UnlockChosenModifiedSubscriberEmote(
    public val balance: Int?,
    public val error: Error?,
  )

  public data class Error(
    public val code: CommunityPointsUnlockEmoteErrorCode,
  )

  public companion object {
    /**
     * ${"$"} produces a literal dollar sign, so the document text contains $input rather than a
     * Kotlin interpolation.
     */
    public val OPERATION_DOCUMENT: String
      get() = "mutation UnlockModifiedSubscriberEmoteMutation(${"$"}input: UnlockChosenModifiedSubscriberEmoteInput!) { unlockChosenModifiedSubscriberEmote(input: ${"$"}input) { balance error { code } } }"
  }
}
