/*
 * Describes the AcknowledgeUnbanRequest GraphQL mutation, which takes one
 * AcknowledgeUnbanRequestInput as its only variable. serializeVariables passes this object to the
 * generated variables adapter, and adapter() parses the response into Data. Data holds a nullable
 * acknowledgeUnbanRequest with a nullable error, and any error carries an UnbanRequestErrorCode. A
 * missing error object means the server returned none.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.AcknowledgeUnbanRequestMutation_ResponseAdapter
import tv.twitch.gql.adapter.AcknowledgeUnbanRequestMutation_VariablesAdapter
import tv.twitch.gql.selections.AcknowledgeUnbanRequestMutationSelections
import tv.twitch.gql.type.AcknowledgeUnbanRequestInput
import tv.twitch.gql.type.UnbanRequestErrorCode

/**
 * Two instances are equal exactly when their input values are equal, as derived by the data class.
 */
data class AcknowledgeUnbanRequestMutation(
  val input: AcknowledgeUnbanRequestInput
) : Mutation<AcknowledgeUnbanRequestMutation.Data> {
  override fun id(): String = "74958914670d83bdb808e9d456ec6f9e174e8dc3ac8ec12aaf1de87fca7c66b7"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "AcknowledgeUnbanRequest"

  /**
   * Writes the single input variable, matching the non-null $input declared in OPERATION_DOCUMENT.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters,
      ) {
    AcknowledgeUnbanRequestMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> =
      AcknowledgeUnbanRequestMutation_ResponseAdapter.Data.obj()

  /**
   * The selections describe acknowledgeUnbanRequest { error { code } } under a root field named
   * data of the Mutation type.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
      name = "data",
      type = tv.twitch.gql.type.Mutation.type
  ).selections(AcknowledgeUnbanRequestMutationSelections.__root).build()

  data class Data(
    val acknowledgeUnbanRequest: AcknowledgeUnbanRequest?
  ) : Mutation.Data

  data class AcknowledgeUnbanRequest(
    val error: Error?
  )

  /**
   * code is declared non-null, so an error present in the reply always has an
   * UnbanRequestErrorCode.
   */
  data class Error(
    val code: UnbanRequestErrorCode
  )

  companion object {
    /**
     * ${'$'} yields a literal $, which Kotlin would otherwise read as the start of a template.
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation AcknowledgeUnbanRequest(${'$'}input: AcknowledgeUnbanRequestInput!) { acknowledgeUnbanRequest(input: ${'$'}input) { error { code } } }"
  }
}
