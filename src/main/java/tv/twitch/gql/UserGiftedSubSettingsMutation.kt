/*
 * Describes one GraphQL mutation for the Apollo Kotlin runtime that updates the current user's
 * subscription settings and reads back the two resulting flags. The runtime writes input as the
 * request variables through serializeVariables, sends document() or id() together with name(), and
 * parses the reply with adapter() into Data. The fields of Data mirror the selection set in
 * OPERATION_DOCUMENT. rootField supplies that same selection tree, rooted at a field named data of
 * the Mutation type.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Mutation
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.UserGiftedSubSettingsMutation_ResponseAdapter
import tv.twitch.gql.adapter.UserGiftedSubSettingsMutation_VariablesAdapter
import tv.twitch.gql.selections.UserGiftedSubSettingsMutationSelections
import tv.twitch.gql.type.UpdateUserSubscriptionSettingsInput

/**
 * Because this is a data class, two instances with equal input compare equal and hash alike.
 */
data class UserGiftedSubSettingsMutation(
  val input: UpdateUserSubscriptionSettingsInput
) : Mutation<UserGiftedSubSettingsMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    // Writes input under the variable name the document declares; that type is non-null there, so
    // input has no Optional wrapper.
    UserGiftedSubSettingsMutation_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = UserGiftedSubSettingsMutation_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Mutation.type
  ).selections(UserGiftedSubSettingsMutationSelections.__root).build()

  /**
   * @param updateUserSubscriptionSettings  Updates the current user&#39;s subscription settings.
   */
  data class Data(
    val updateUserSubscriptionSettings: UpdateUserSubscriptionSettings?
  ) : Mutation.Data

  /**
   * @param giftsToFollowedChannelsOnly  When true, only followed channels can receive gifted
   * subs.
   * @param isGiftCountHidden  When true, the gift count is not shown.
   */
  data class SubscriptionSettings(
    val giftsToFollowedChannelsOnly: Boolean,
    val isGiftCountHidden: Boolean
  )

  /**
   * @param subscriptionSettings  Subscription settings for the current viewer.
   */
  data class UpdateUserSubscriptionSettings(
    val subscriptionSettings: SubscriptionSettings?
  )

  companion object {
    const val OPERATION_ID: String = "78ba8197220ba319c4bc871f389e058f7019b62a2a5a827202030204ac8df491"

    /**
     * This is a getter rather than a const because the ${'$'} template puts a literal dollar sign
     * before input, so the text carries the GraphQL variable reference. The string is built again
     * on each access.
     */
    val OPERATION_DOCUMENT: String
      get() = "mutation UserGiftedSubSettingsMutation(${'$'}input: UpdateUserSubscriptionSettingsInput!) { updateUserSubscriptionSettings(input: ${'$'}input) { subscriptionSettings { giftsToFollowedChannelsOnly isGiftCountHidden } } }"

    const val OPERATION_NAME: String = "UserGiftedSubSettingsMutation"
  }
}
