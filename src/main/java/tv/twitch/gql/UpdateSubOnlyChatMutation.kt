package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.UpdateSubOnlyChatMutation_ResponseAdapter
import tv.twitch.gql.adapter.UpdateSubOnlyChatMutation_VariablesAdapter
import tv.twitch.gql.selections.UpdateSubOnlyChatMutationSelections
import tv.twitch.gql.type.UpdateSubscriptionProductInput

data class UpdateSubOnlyChatMutation(
  val input: UpdateSubscriptionProductInput
) : Mutation<UpdateSubOnlyChatMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    UpdateSubOnlyChatMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = UpdateSubOnlyChatMutation_ResponseAdapter.Data.obj()

  /**
   * The root field is named "data" and typed as the schema's Mutation type, with the generated
   * selections describing the fields below it.
   */
  override fun rootField(): CompiledField = CompiledField.Builder("data", tv.twitch.gql.type.Mutation.type)
        .selections(UpdateSubOnlyChatMutationSelections.__root)
        .build()

  data class Data(
    val updateSubscriptionProduct: UpdateSubscriptionProduct?
  ) : Mutation.Data

  data class UpdateSubscriptionProduct(
    val product: Product?
  )

  /**
   * Unlike the flag in the sub-flair mutation, hasSubOnlyChat is nullable, so a product that
   * reports no value decodes to null.
   */
  data class Product(
    val hasSubOnlyChat: Boolean?
  )

  companion object {
    const val OPERATION_ID: String = "e112e4463c222e43eef14e653480b80f0840548d445c25a37b096a9cf196d32e"

    /**
     * The escaped dollar signs keep Kotlin from interpolating them, so the sent text holds the
     * literal $input reference.
     */
    val OPERATION_DOCUMENT: String = "mutation UpdateSubOnlyChat(\$input: UpdateSubscriptionProductInput!) { updateSubscriptionProduct(input: \$input) { product { hasSubOnlyChat } } }"

    /**
     * The operation name differs from the class name and must match the name written in
     * OPERATION_DOCUMENT.
     */
    const val OPERATION_NAME: String = "UpdateSubOnlyChat"
  }
}
