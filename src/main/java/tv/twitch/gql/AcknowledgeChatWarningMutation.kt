/*
 * Describes the AcknowledgeChatWarning GraphQL mutation, whose only variable is the input value.
 * serializeVariables writes that variable out, and adapter() parses the reply into Data. Data
 * holds a nullable acknowledgeChatWarning, which in turn holds a nullable error carrying a code.
 * Callers therefore see no error object when the server reports none.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.AcknowledgeChatWarningMutation_ResponseAdapter
import tv.twitch.gql.adapter.AcknowledgeChatWarningMutation_VariablesAdapter
import tv.twitch.gql.selections.AcknowledgeChatWarningMutationSelections
import tv.twitch.gql.type.AcknowledgeChatWarningErrorCode
import tv.twitch.gql.type.AcknowledgeChatWarningInput

/**
 * As a data class, equality and hashCode follow input, so two mutations with equal inputs compare
 * equal.
 */
data class AcknowledgeChatWarningMutation(
  val input: AcknowledgeChatWarningInput
) : Mutation<AcknowledgeChatWarningMutation.Data> {
  override fun id(): String = "4da06616db730f57ef2d8f1a08b71597f33c09ebb64723060a7eaa555bfe4211"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "AcknowledgeChatWarning"

  /**
   * Delegates to the generated variables adapter, which receives this object and writes the value
   * bound to the $input declaration in the document.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      ) {
    AcknowledgeChatWarningMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> =
      AcknowledgeChatWarningMutation_ResponseAdapter.Data.obj()

  /**
   * Builds the root field named data on the Mutation root type, using the selection tree for
   * acknowledgeChatWarning { error { code } }.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
      name = "data",
      type = tv.twitch.gql.type.Mutation.type
  ).selections(AcknowledgeChatWarningMutationSelections.__root).build()

  data class Data(
    val acknowledgeChatWarning: AcknowledgeChatWarning?
  ) : Mutation.Data

  data class AcknowledgeChatWarning(
    val error: Error?
  )

  /**
   * code is non-null, so any returned error carries an AcknowledgeChatWarningErrorCode.
   */
  data class Error(
    val code: AcknowledgeChatWarningErrorCode
  )

  companion object {
    /**
     * ${'$'} produces a literal dollar sign, because a bare $ inside a Kotlin string would start a
     * template.
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation AcknowledgeChatWarning(${'$'}input: AcknowledgeChatWarningInput!) { acknowledgeChatWarning(input: ${'$'}input) { error { code } } }"
  }
}
