/*
 * Converts the JSON response of a query for the current user's gift subscription settings to and
 * from typed objects, with one adapter per nesting level. Data reads currentUser and hands it to
 * CurrentUser, which reads the id and hands subscriptionSettings to SubscriptionSettings for the
 * two boolean flags. Serialisation follows the same chain, and none of the adapters keeps mutable
 * state.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.UserGiftedSubSettingsQuery

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
object UserGiftedSubSettingsQuery_ResponseAdapter {
  object Data : Adapter<UserGiftedSubSettingsQuery.Data> {
    /**
     * The single entry is index 0, matching the only when branch in fromJson.
     */
    private val RESPONSE_NAMES = listOf("currentUser")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserGiftedSubSettingsQuery.Data {
      var _currentUser: UserGiftedSubSettingsQuery.CurrentUser? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A null or absent currentUser still produces a Data, with currentUser set to null.
          0 -> _currentUser = UserGiftedSubSettingsQuery_ResponseAdapter.CurrentUser.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return UserGiftedSubSettingsQuery.Data(
        currentUser = _currentUser
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserGiftedSubSettingsQuery.Data) {
      writer.name("currentUser")
      UserGiftedSubSettingsQuery_ResponseAdapter.CurrentUser.obj().nullable().toJson(writer, customScalarAdapters, value.currentUser)
    }
  }

  object CurrentUser : Adapter<UserGiftedSubSettingsQuery.CurrentUser> {
    /**
     * id is index 0 and subscriptionSettings is index 1. For example, a subscriptionSettings key
     * returns 1 and is routed to the nested adapter.
     */
    private val RESPONSE_NAMES = listOf("id", "subscriptionSettings")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserGiftedSubSettingsQuery.CurrentUser {
      var _id: String? = null
      var _subscriptionSettings: UserGiftedSubSettingsQuery.SubscriptionSettings? = null
      // Keys may come in any order, and a duplicate key overwrites the earlier value. The loop
      // ends when selectName returns an index no branch handles.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _subscriptionSettings = UserGiftedSubSettingsQuery_ResponseAdapter.SubscriptionSettings.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // id is mandatory, so a response without it makes !! throw a NullPointerException.
      // subscriptionSettings may legitimately stay null.
      return UserGiftedSubSettingsQuery.CurrentUser(
        id = _id!!,
        subscriptionSettings = _subscriptionSettings
      )
    }

    /**
     * Emits only the fields, in list order; opening and closing the object is left to the obj()
     * wrapper or the caller.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserGiftedSubSettingsQuery.CurrentUser) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("subscriptionSettings")
      UserGiftedSubSettingsQuery_ResponseAdapter.SubscriptionSettings.obj().nullable().toJson(writer, customScalarAdapters, value.subscriptionSettings)
    }
  }

  object SubscriptionSettings : Adapter<UserGiftedSubSettingsQuery.SubscriptionSettings> {
    private val RESPONSE_NAMES = listOf("giftsToFollowedChannelsOnly", "isGiftCountHidden")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserGiftedSubSettingsQuery.SubscriptionSettings {
      var _giftsToFollowedChannelsOnly: Boolean? = null
      var _isGiftCountHidden: Boolean? = null
      // The reading loop works the same way as in CurrentUser: each recognised key fills its
      // local, and the first unmatched index ends the loop.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _giftsToFollowedChannelsOnly = BooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> _isGiftCountHidden = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Neither flag is nullable here. A missing key fails at !! instead of defaulting to false.
      return UserGiftedSubSettingsQuery.SubscriptionSettings(
        giftsToFollowedChannelsOnly = _giftsToFollowedChannelsOnly!!,
        isGiftCountHidden = _isGiftCountHidden!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserGiftedSubSettingsQuery.SubscriptionSettings) {
      // Both booleans are written unconditionally, so a value round-trips through fromJson with
      // the same two keys.
      writer.name("giftsToFollowedChannelsOnly")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.giftsToFollowedChannelsOnly)

      writer.name("isGiftCountHidden")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isGiftCountHidden)
    }
  }
}
