/*
 * Defines one GraphQL mutation that sets whether a user's subscriber badge modifier is hidden,
 * using a single non-null input object. The Apollo runtime writes the variables through
 * serializeVariables, sends the operation's document or id, and decodes the reply with adapter()
 * into Data. rootField gives the same selection tree as compiled field metadata. Data,
 * UpdateUserSubscriptionSettings and SubscriptionSettings nest exactly as the fields in
 * OPERATION_DOCUMENT do.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.UpdateSubFlairHiddenMutation_ResponseAdapter
import tv.twitch.gql.adapter.UpdateSubFlairHiddenMutation_VariablesAdapter
import tv.twitch.gql.selections.UpdateSubFlairHiddenMutationSelections
import tv.twitch.gql.type.UpdateUserSubscriptionSettingsInput

data class UpdateSubFlairHiddenMutation(
  val input: UpdateUserSubscriptionSettingsInput
) : Mutation<UpdateSubFlairHiddenMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // Writes the input property as the $input variable that the document declares.
    UpdateSubFlairHiddenMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = UpdateSubFlairHiddenMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder("data", tv.twitch.gql.type.Mutation.type)
        .selections(UpdateSubFlairHiddenMutationSelections.__root)
        .build()

  /**
   * Both outer levels are nullable, so a reply without settings decodes to nulls rather than
   * failing.
   */
  data class Data(
    val updateUserSubscriptionSettings: UpdateUserSubscriptionSettings?
  ) : Mutation.Data

  data class UpdateUserSubscriptionSettings(
    val subscriptionSettings: SubscriptionSettings?
  )

  data class SubscriptionSettings(
    val isBadgeModifierHidden: Boolean
  )

  companion object {
    /**
     * Kept paired with OPERATION_DOCUMENT; editing one without the other makes id() stop matching
     * document().
     */
    const val OPERATION_ID: String = "e08566b3f052475622791fe98479f30e400b7f9f40a12f5d28419804671e2454"

    val OPERATION_DOCUMENT: String = "mutation UpdateSubFlairHiddenMutation(\$input: UpdateUserSubscriptionSettingsInput!) { updateUserSubscriptionSettings(input: \$input) { subscriptionSettings { isBadgeModifierHidden } } }"

    const val OPERATION_NAME: String = "UpdateSubFlairHiddenMutation"
  }
}
