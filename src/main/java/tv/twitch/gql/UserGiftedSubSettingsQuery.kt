package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import tv.twitch.gql.adapter.UserGiftedSubSettingsQuery_ResponseAdapter
import tv.twitch.gql.selections.UserGiftedSubSettingsQuerySelections

class UserGiftedSubSettingsQuery : Query<UserGiftedSubSettingsQuery.Data> {
  /**
   * The operation takes no variables, so every instance is the same operation. Any two instances
   * of this class are equal and share one hash code.
   */
  override fun equals(other: Any?): Boolean = other != null && other::class == this::class

  override fun hashCode(): Int = this::class.hashCode()

  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Writes nothing, since the document declares no variables.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
  }

  override fun adapter(): Adapter<Data> = UserGiftedSubSettingsQuery_ResponseAdapter.Data.obj()

  /**
   * The selections describe the same fields as OPERATION_DOCUMENT, rooted at the Query type.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  ).selections(UserGiftedSubSettingsQuerySelections.__root).build()

  /**
   * @param currentUser  The current user.
   */
  data class Data(
    val currentUser: CurrentUser?
  ) : Query.Data

  /**
   * @param id  The ID that uniquely identifies this user on Twitch.
   * @param subscriptionSettings  Subscription settings for the current viewer.
   */
  data class CurrentUser(
    val id: String,
    val subscriptionSettings: SubscriptionSettings?
  )

  /**
   * @param giftsToFollowedChannelsOnly  When true, only followed channels can receive gifted
   * subs.
   * @param isGiftCountHidden  When true, the gift count is not shown.
   */
  data class SubscriptionSettings(
    val giftsToFollowedChannelsOnly: Boolean,
    val isGiftCountHidden: Boolean
  )

  companion object {
    /**
     * Must be kept in step with OPERATION_DOCUMENT, since the server may resolve the operation by
     * this ID alone.
     */
    const val OPERATION_ID: String = "610f1563e0dfdf91dd00468e55b096ab4baae7fc2645bbc0c63c264021a85322"

    val OPERATION_DOCUMENT: String
      get() = "query UserGiftedSubSettingsQuery { currentUser { id subscriptionSettings { giftsToFollowedChannelsOnly isGiftCountHidden } } }"

    const val OPERATION_NAME: String = "UserGiftedSubSettingsQuery"
  }
}
