/*
 * Defines a GraphQL mutation that cancels a subscription gift, with one
 * CancelSubscriptionGiftInput as its only variable. The Apollo runtime calls serializeVariables to
 * write that input through the generated variables adapter, sends the document text, and reads the
 * reply with the response adapter. The reply becomes nested Data, CancelSubscriptionGift, Gift and
 * Gifter objects that mirror the selection set. rootField binds those selections to the schema's
 * Mutation root type.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.CommunityGiftCancelMutation_ResponseAdapter
import tv.twitch.gql.adapter.CommunityGiftCancelMutation_VariablesAdapter
import tv.twitch.gql.selections.CommunityGiftCancelMutationSelections
import tv.twitch.gql.type.CancelSubscriptionGiftInput

class CommunityGiftCancelMutation(
  val input: CancelSubscriptionGiftInput,
) : Mutation<CommunityGiftCancelMutation.Data> {
  override fun id(): String = "654917ca5c30a379566441ede24a390ebbf7c963d9e991494040ec1807b46cf9"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "CommunityGiftCancelMutation"

  /**
   * Hands the whole mutation to the generated adapter, which writes `input` under the `$input`
   * name declared in the document.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    CommunityGiftCancelMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the generated Data adapter so it reads the response as an object.
   */
  override fun adapter(): Adapter<Data> = CommunityGiftCancelMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Mutation.type
  ).selections(CommunityGiftCancelMutationSelections.__root).build()

  /**
   * A null cancelSubscriptionGift or gift means the server returned no value there, while isGift
   * and displayName are non-null.
   */
  data class Data(
    val cancelSubscriptionGift: CancelSubscriptionGift?,
  ) : Mutation.Data

  data class CancelSubscriptionGift(
    val gift: Gift?,
  )

  data class Gift(
    val giftDate: String?,
    val gifter: Gifter?,
    val isGift: Boolean,
  )

  data class Gifter(
    val displayName: String,
  )

  companion object {
    /**
     * The getter rebuilds the string on each access, and `${'$'}` yields a literal dollar sign so
     * Kotlin does not read `$input` as string interpolation.
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation CommunityGiftCancelMutation(${'$'}input: CancelSubscriptionGiftInput!) { cancelSubscriptionGift(input: ${'$'}input) { gift { giftDate gifter { displayName } isGift } } }"
  }
}
