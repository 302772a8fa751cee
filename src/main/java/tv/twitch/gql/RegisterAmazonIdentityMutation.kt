/*
 * Describes one GraphQL mutation that sends a ConnectAdIdentityInput and reads back an
 * identityURL. The Apollo runtime calls id, document and name to identify the operation. It calls
 * serializeVariables to write input through the generated variables adapter, and adapter to parse
 * the reply into Data.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.adapter.RegisterAmazonIdentityMutation_ResponseAdapter
import tv.twitch.gql.adapter.RegisterAmazonIdentityMutation_VariablesAdapter
import tv.twitch.gql.selections.RegisterAmazonIdentityMutationSelections
import tv.twitch.gql.type.ConnectAdIdentityInput

data class RegisterAmazonIdentityMutation(
  val `input`: ConnectAdIdentityInput,
) : Mutation<RegisterAmazonIdentityMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters):
      Unit {
    // The generated adapter reads the variables from this instance, so the only value written is
    // the input property.
    RegisterAmazonIdentityMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = Adapters.obj(RegisterAmazonIdentityMutation_ResponseAdapter.Data)

  /**
   * Roots the selection tree at a field named data of the schema's Mutation type, taking its
   * selections from the generated selections object.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Mutation.type
  ).selections(RegisterAmazonIdentityMutationSelections.__root).build()

  /**
   * Both levels are nullable, so a reply where connectAdIdentity or identityURL is null still
   * parses, and callers must check each.
   */
  data class Data(
    val connectAdIdentity: ConnectAdIdentity?,
  ) : Mutation.Data

  data class ConnectAdIdentity(
    val identityURL: String?,
  )

  companion object {
    const val OPERATION_ID: String =
        "e94225bfb12ff5e0208a6102495c575dd68f0fdaeb6226ff360b163a28da6b47"

    /**
     * The backslashes escape Kotlin string templates so that $input stays literal GraphQL variable
     * syntax.
     */
    val OPERATION_DOCUMENT: String =
        "mutation RegisterAmazonIdentityMutation(\$input: ConnectAdIdentityInput!) { connectAdIdentity(input: \$input) { identityURL } }"

    const val OPERATION_NAME: String = "RegisterAmazonIdentityMutation"
  }
}
