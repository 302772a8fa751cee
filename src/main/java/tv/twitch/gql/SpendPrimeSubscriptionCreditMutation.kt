/*
 * Describes a GraphQL mutation that spends a subscription credit using one input object, and
 * models its reply. Apollo calls serializeVariables to write input through the variables adapter,
 * sends document() or id(), and decodes the reply with adapter() into Data. The nested nullable
 * classes mirror the selection set in OPERATION_DOCUMENT, and rootField ties those selections to
 * the Mutation root type.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.SpendPrimeSubscriptionCreditMutation_ResponseAdapter
import tv.twitch.gql.adapter.SpendPrimeSubscriptionCreditMutation_VariablesAdapter
import tv.twitch.gql.selections.SpendPrimeSubscriptionCreditMutationSelections
import tv.twitch.gql.type.SpendSubscriptionCreditErrorCode
import tv.twitch.gql.type.SpendSubscriptionCreditInput

data class SpendPrimeSubscriptionCreditMutation(
  val input: SpendSubscriptionCreditInput,
) : Mutation<SpendPrimeSubscriptionCreditMutation.Data> {
  /**
   * The id is a fixed literal that is not computed from OPERATION_DOCUMENT, so editing the
   * document text leaves it unchanged.
   */
  override fun id(): String = "deb93f3d18ecaa07c86a6c573cf81fa5069ee43b9230cc1467b84bb65ac7472d"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "SpendPrimeSubscriptionCreditMutation"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    SpendPrimeSubscriptionCreditMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the generated Data adapter so it reads and writes a JSON object.
   */
  override fun adapter(): Adapter<Data> = SpendPrimeSubscriptionCreditMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Mutation.type
  )
    .selections(SpendPrimeSubscriptionCreditMutationSelections.__root)
    .build()

  data class Data(
    val spendSubscriptionCredit: SpendSubscriptionCredit?,
  ) : Mutation.Data

  data class Owner(
    val id: String,
    val displayName: String,
  )

  data class Product(
    val owner: Owner?,
  )

  data class SubscriptionBenefit(
    val product: Product?,
  )

  /**
   * code is non-null, so any error object in a reply must carry a code to be decoded.
   */
  data class Error(
    val code: SpendSubscriptionCreditErrorCode,
  )

  /**
   * Both fields are nullable and nothing here makes them exclusive, so callers must handle an
   * error, a benefit, neither or both.
   */
  data class SpendSubscriptionCredit(
    val error: Error?,
    val subscriptionBenefit: SubscriptionBenefit?,
  )

  companion object {
    /**
     * A getter, so the string is rebuilt on each access; the escaped dollar signs keep $input
     * literal instead of starting a Kotlin string template.
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation SpendPrimeSubscriptionCreditMutation(\$input: SpendSubscriptionCreditInput!) { spendSubscriptionCredit(input: \$input) { error { code } subscriptionBenefit { product { owner { id displayName } } } } }"
  }
}
