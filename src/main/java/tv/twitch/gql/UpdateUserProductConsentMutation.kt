/*
 * Defines a GraphQL mutation that updates product consent for one user and reads back an optional
 * error code. It takes userID and productConsentList as separate variables, and the document
 * builds the input object from them itself. Apollo writes both through serializeVariables, then
 * parses the reply with adapter() into Data and UpdateUserProductConsent along rootField's field
 * tree.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.UpdateUserProductConsentMutation_ResponseAdapter
import tv.twitch.gql.adapter.UpdateUserProductConsentMutation_VariablesAdapter
import tv.twitch.gql.selections.UpdateUserProductConsentMutationSelections
import tv.twitch.gql.type.UpdateUserProductConsentErrorCode
import tv.twitch.gql.type.UserProductConsentInput

data class UpdateUserProductConsentMutation(
  val userID: String,
  val productConsentList: List<UserProductConsentInput>
) : Mutation<UpdateUserProductConsentMutation.Data> {
  override fun id(): String = "b083fe09a8d5a297973ea2f0a4d83d37a3d07b0f7df0ab742fdb924489f99ef9"

  override fun document(): String = OPERATION_DOCUMENT

  /**
   * Matches the operation name in OPERATION_DOCUMENT rather than the class name, which adds a
   * Mutation suffix.
   */
  override fun name(): String = "UpdateUserProductConsent"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    UpdateUserProductConsentMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = UpdateUserProductConsentMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField {
    return CompiledField.Builder("data",
        tv.twitch.gql.type.Mutation.type
    ).selections(UpdateUserProductConsentMutationSelections.__root).build()
  }

  data class Data(
    /**
     * Update consent for one or more products.
     *
     * @param input
     * Input for updating consent for one or more products for a user.
     */
    val updateUserProductConsent: UpdateUserProductConsent?
  ) : Mutation.Data

  /**
   * Both this object and errorCode are nullable, so a reply may carry neither.
   */
  data class UpdateUserProductConsent(
    /**
     * Possible error types.
     *
     */
    val errorCode: UpdateUserProductConsentErrorCode?
  )

  companion object {
    /**
     * productConsentList is sent as the productConsentUpdate field of the inline input; its type
     * [UserProductConsentInput!]! rejects a null list or null entries, but an empty list still
     * passes the type check.
     */
    val OPERATION_DOCUMENT: String = "mutation UpdateUserProductConsent(\$userID: ID!, \$productConsentList: [UserProductConsentInput!]!) { updateUserProductConsent(input: { userID: \$userID productConsentUpdate: \$productConsentList } ) { errorCode } }"
  }
}
