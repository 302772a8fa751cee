/*
 * Wraps one GraphQL mutation, asking the server not to renew a subscription, so the Apollo Kotlin
 * runtime can send it and read its reply. The runtime takes id, document and name to describe the
 * request, calls serializeVariables to write the single input variable, and decodes the JSON reply
 * through adapter into Data, with rootField giving the selection tree that reply follows. The
 * reply carries only a nullable error code, so callers must allow for both doNotRenewSubscription
 * and errorCode being absent.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.DoNoRenewSubscriptionMutation_ResponseAdapter
import tv.twitch.gql.adapter.DoNoRenewSubscriptionMutation_VariablesAdapter
import tv.twitch.gql.selections.DoNoRenewSubscriptionMutationSelections
import tv.twitch.gql.type.DoNotRenewSubscriptionErrorCode
import tv.twitch.gql.type.DoNotRenewSubscriptionInput

data class DoNoRenewSubscriptionMutation(
  val input: DoNotRenewSubscriptionInput
) : Mutation<DoNoRenewSubscriptionMutation.Data> {
  /**
   * Fixed string returned on every call; it is sent beside the document text and is not computed
   * from it here.
   */
  override fun id(): String = "1318eb61d20dab2c4b724c59515020c7905a9f8a75993aaaae966ca5db810f0c"
  override fun document(): String = OPERATION_DOCUMENT
  override fun name(): String = "DoNoRenewSubscriptionMutation"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // The variables adapter writes this instance's input property as the $input variable that
    // OPERATION_DOCUMENT declares as required.
    DoNoRenewSubscriptionMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the generated Data adapter so that it reads a JSON object into the Data class
   * below.
   */
  override fun adapter(): Adapter<Data> = DoNoRenewSubscriptionMutation_ResponseAdapter.Data.obj()

  /**
   * The root is named data and typed as the schema Mutation type, and its selections must match
   * the fields in OPERATION_DOCUMENT.
   */
  override fun rootField(): CompiledField = CompiledField.Builder("data", tv.twitch.gql.type.Mutation.type)
    .selections(DoNoRenewSubscriptionMutationSelections.__root)
    .build()

  /**
   * Only errorCode is selected, and it is nullable, so an instance may hold no information beyond
   * null.
   */
  data class DoNotRenewSubscription(
    val errorCode: DoNotRenewSubscriptionErrorCode?
  )

  data class Data(
    val doNotRenewSubscription: DoNotRenewSubscription?
  ) : Mutation.Data

  companion object {
    /**
     * The minimized GraphQL document being sent to the server.
     * The un-minimized version is:
     *
     * mutation DoNoRenewSubscriptionMutation($input: DoNotRenewSubscriptionInput!) {
     *   doNotRenewSubscription(input: $input) {
     *     errorCode
     *   }
     * }
     */
    val OPERATION_DOCUMENT: String = "mutation DoNoRenewSubscriptionMutation(\$input: DoNotRenewSubscriptionInput!) { doNotRenewSubscription(input: \$input) { errorCode } }"
  }
}
