/*
 * Builds a GraphQL query that reads a user's notification settings, grouped by category, each with
 * a per-platform state string and enabled flag. The optional user variable is written by the
 * variables adapter. The response adapter maps the reply into Data, User, NotificationSetting and
 * Platform, and rootField supplies the selection tree for the data root.
 */
package tv.twitch.gql

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Optional
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.adapter.UserNotificationSettingsQuery_ResponseAdapter
import tv.twitch.gql.adapter.UserNotificationSettingsQuery_VariablesAdapter
import tv.twitch.gql.selections.UserNotificationSettingsQuerySelections

data class UserNotificationSettingsQuery(
  val user: Optional<String> = Optional.Absent,
) : Query<UserNotificationSettingsQuery.Data> {
  override fun id(): String = "919b2839f8123169ee4865b8ebdfe7cdce5bd29684910e68351a98604c7c5812"

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = "UserNotificationSettingsQuery"

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    UserNotificationSettingsQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = UserNotificationSettingsQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = tv.twitch.gql.type.Query.type
  )
    .selections(UserNotificationSettingsQuerySelections.__root)
    .build()

  data class Data(
    val user: User?,
  ) : Query.Data

  data class User(
    val notificationSettings: List<NotificationSetting>?,
  )

  data class NotificationSetting(
    val category: String,
    val platforms: List<Platform>,
  )

  data class Platform(
    val platformName: String,
    val settingState: String,
    val isEnabled: Boolean,
  )

  companion object {
    val OPERATION_DOCUMENT: String
      get() = "query UserNotificationSettingsQuery(${'$'}user: ID) { user(id: ${'$'}user) { notificationSettings { category platforms { platformName settingState isEnabled } } } }"
  }
}
