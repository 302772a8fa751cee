/*
 * Describes the GraphQL mutation that submits an UpdatePhoneNumberConfirmationInput and reads back
 * either an access token or an error with a code and message. The runtime takes the document, id
 * and name from this class and writes the single variable through the variables adapter. It parses
 * the reply into Data, UpdatePhoneNumberConfirmation and Error.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.adapter.UpdatePhoneNumberConfirmationMutation_ResponseAdapter
import tv.twitch.gql.adapter.UpdatePhoneNumberConfirmationMutation_VariablesAdapter
import tv.twitch.gql.selections.UpdatePhoneNumberConfirmationMutationSelections
import tv.twitch.gql.type.UpdatePhoneNumberConfirmationErrorCode
import tv.twitch.gql.type.UpdatePhoneNumberConfirmationInput

/**
 * The constructor property is named updatePhoneNumberConfirmationInput to match the
 * $updatePhoneNumberConfirmationInput variable in the document. The schema argument it feeds is
 * called input.
 */
public data class UpdatePhoneNumberConfirmationMutation(
  public val updatePhoneNumberConfirmationInput: UpdatePhoneNumberConfirmationInput,
) : Mutation<UpdatePhoneNumberConfirmationMutation.Data> {
  public companion object {
    public val OPERATION_DOCUMENT: String
      get() =
        "mutation UpdatePhoneNumberConfirmationMutation(${'$'}updatePhoneNumberConfirmationInput: UpdatePhoneNumberConfirmationInput!) { updatePhoneNumberConfirmation(input: ${'$'}updatePhoneNumberConfirmationInput) { accessToken error { code message } } }"
  }

  public override fun id(): String = "3cfe7e2fe768f2f846799ef2e7c98d3967fcd3861dc81489ae0b15551097384d"

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = "UpdatePhoneNumberConfirmationMutation"

  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit =
      UpdatePhoneNumberConfirmationMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)

  public override fun adapter(): Adapter<Data> = Adapters.obj(UpdatePhoneNumberConfirmationMutation_ResponseAdapter.Data)

  public override fun rootField(): CompiledField =
      CompiledField.Builder("data", tv.twitch.gql.type.Mutation.type)
          .selections(UpdatePhoneNumberConfirmationMutationSelections.__root)
          .build()

  public data class Data(
    public val updatePhoneNumberConfirmation: UpdatePhoneNumberConfirmation?,
  ) : Mutation.Data

  /**
   * Both fields are nullable, so a reply can hold a token, an error, both or neither.
   */
  public data class UpdatePhoneNumberConfirmation(
    public val accessToken: String?,
    public val error: Error?,
  )

  /**
   * The reference to Error above is nullable, but code and message are declared non-null here, so
   * a decoded error always carries both.
   */
  public data class Error(
    public val code: UpdatePhoneNumberConfirmationErrorCode,
    public val message: String,
  )
}
