/*
 * Parses and writes the UserNotificationSettingsQuery response as a chain of nested adapters: Data
 * reads an optional user, User reads an optional list of notification settings, each
 * NotificationSetting reads a category and a required list of platforms, and each Platform reads
 * three required scalars. Every fromJson pulls keys with selectName until it gets an index the
 * when does not list, keeps the last value seen for each key, and then builds the model. Where a
 * required field never arrived, !! throws NullPointerException. Each toJson writes the same keys
 * in the order of RESPONSE_NAMES.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.UserNotificationSettingsQuery

object UserNotificationSettingsQuery_ResponseAdapter {
  object Data : Adapter<UserNotificationSettingsQuery.Data> {
    /**
     * These are the keys this adapter recognizes; selectName returns a position in this list, and
     * the when below maps that position to a local.
     */
    private val RESPONSE_NAMES: List<String> = listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserNotificationSettingsQuery.Data {
      var _user: UserNotificationSettingsQuery.User? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Wrapping in obj() and nullable() lets a JSON null user produce a Data whose user is
          // null instead of failing.
          0 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UserNotificationSettingsQuery.Data(
        user = _user
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserNotificationSettingsQuery.Data) {
      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  object User : Adapter<UserNotificationSettingsQuery.User> {
    private val RESPONSE_NAMES: List<String> = listOf("notificationSettings")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserNotificationSettingsQuery.User {
      var _notificationSettings: List<UserNotificationSettingsQuery.NotificationSetting>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Both the list and the field may be null, but an element inside the list may not,
          // because only the outer list is wrapped in nullable().
          0 -> _notificationSettings = NotificationSetting.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UserNotificationSettingsQuery.User(
        notificationSettings = _notificationSettings
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserNotificationSettingsQuery.User) {
      writer.name("notificationSettings")
      NotificationSetting.obj().list().nullable().toJson(writer, customScalarAdapters, value.notificationSettings)
    }
  }

  object NotificationSetting : Adapter<UserNotificationSettingsQuery.NotificationSetting> {
    private val RESPONSE_NAMES: List<String> = listOf("category", "platforms")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserNotificationSettingsQuery.NotificationSetting {
      var _category: String? = null
      var _platforms: List<UserNotificationSettingsQuery.Platform>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _category = StringAdapter.fromJson(reader, customScalarAdapters)
          // Unlike notificationSettings, platforms has no nullable() wrapper, so the list itself
          // is required; the !! below catches a missing key.
          1 -> _platforms = Platform.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // For example, an object holding only a category key leaves _platforms null, and this
      // constructor call throws NullPointerException.
      return UserNotificationSettingsQuery.NotificationSetting(
        category = _category!!,
        platforms = _platforms!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserNotificationSettingsQuery.NotificationSetting) {
      writer.name("category")
      StringAdapter.toJson(writer, customScalarAdapters, value.category)
      writer.name("platforms")
      Platform.obj().list().toJson(writer, customScalarAdapters, value.platforms)
    }
  }

  object Platform : Adapter<UserNotificationSettingsQuery.Platform> {
    private val RESPONSE_NAMES: List<String> = listOf("platformName", "settingState", "isEnabled")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserNotificationSettingsQuery.Platform {
      var _platformName: String? = null
      var _settingState: String? = null
      var _isEnabled: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _platformName = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _settingState = StringAdapter.fromJson(reader, customScalarAdapters)
          // If isEnabled appears twice in one object, the later value replaces the earlier one, as
          // happens with every key in these loops.
          2 -> _isEnabled = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UserNotificationSettingsQuery.Platform(
        platformName = _platformName!!,
        settingState = _settingState!!,
        isEnabled = _isEnabled!!
      )
    }

    /**
     * All three fields are written unconditionally; BooleanAdapter and StringAdapter take non-null
     * values, so the model cannot hold null here.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserNotificationSettingsQuery.Platform) {
      writer.name("platformName")
      StringAdapter.toJson(writer, customScalarAdapters, value.platformName)
      writer.name("settingState")
      StringAdapter.toJson(writer, customScalarAdapters, value.settingState)
      writer.name("isEnabled")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isEnabled)
    }
  }
}
