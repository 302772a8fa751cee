/*
 * Describes a GraphQL mutation that submits a contact-method verification input and reads back
 * whether it succeeded, for the Apollo Kotlin runtime. The runtime writes input through the
 * variables adapter, sends the document or its ID, and parses the reply into Data through the
 * response adapter.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.VerifyContactMethodMutation_ResponseAdapter
import tv.twitch.gql.adapter.VerifyContactMethodMutation_VariablesAdapter
import tv.twitch.gql.selections.VerifyContactMethodMutationSelections
import tv.twitch.gql.type.VerifyContactMethodInput

class VerifyContactMethodMutation(
  val input: VerifyContactMethodInput
) : Mutation<VerifyContactMethodMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    VerifyContactMethodMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = VerifyContactMethodMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField =
      CompiledField.Builder(
      name = "data",
      type = tv.twitch.gql.type.Mutation.type
    )
    .selections(VerifyContactMethodMutationSelections.__root)
    .build()

  /**
   * verifyContactMethod is nullable, so a reply without that object parses to null rather than to
   * a false isSuccess.
   */
  data class Data(
    val verifyContactMethod: VerifyContactMethod?
  ) : Mutation.Data

  /**
   * isSuccess is non-null whenever the object itself is present.
   */
  data class VerifyContactMethod(
    val isSuccess: Boolean
  )

  companion object {
    const val OPERATION_ID: String =
        "050f23013019b5d45ce2ff2ad6b159955edbfd72f1d8fab356c28dab2caf7bc8"

    /**
     * Matches the operation name in the document string below, which is what name() reports.
     */
    const val OPERATION_NAME: String = "VerifyContactMethodMutation"

    val OPERATION_DOCUMENT: String
      get() = "mutation VerifyContactMethodMutation(${'$'}input: VerifyContactMethodInput!) { verifyContactMethod(input: ${'$'}input) { isSuccess } }"
  }
}
