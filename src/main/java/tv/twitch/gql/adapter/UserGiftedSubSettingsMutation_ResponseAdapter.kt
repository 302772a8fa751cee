/*
 * Converts the JSON response of a subscription-settings update mutation to and from typed objects,
 * with one adapter per nesting level. Data reads the single top-level field and passes its object
 * to UpdateUserSubscriptionSettings. That adapter passes the nested object to
 * SubscriptionSettings, where the two boolean flags are read. Writing walks the same chain
 * downward, and the adapters hold no state beyond their fixed name lists.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.UserGiftedSubSettingsMutation

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
object UserGiftedSubSettingsMutation_ResponseAdapter {
  object Data : Adapter<UserGiftedSubSettingsMutation.Data> {
    /**
     * A name's position in this list is the number selectName returns, so the list must stay in
     * step with the when branches below.
     */
    private val RESPONSE_NAMES = listOf("updateUserSubscriptionSettings")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserGiftedSubSettingsMutation.Data {
      var _updateUserSubscriptionSettings: UserGiftedSubSettingsMutation.UpdateUserSubscriptionSettings? = null
      // Fields are taken in whatever order they arrive, and a repeated key simply overwrites the
      // earlier value. The loop stops once selectName yields an index that no branch matches.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() lets the nested adapter read a JSON object, and nullable() passes a JSON null
          // through as null. So an absent or null field leaves the property null instead of
          // failing.
          0 -> _updateUserSubscriptionSettings = UserGiftedSubSettingsMutation_ResponseAdapter.UpdateUserSubscriptionSettings.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return UserGiftedSubSettingsMutation.Data(
        updateUserSubscriptionSettings = _updateUserSubscriptionSettings
      )
    }

    /**
     * Writes only the name/value pair; the enclosing braces come from the obj() wrapper or the
     * caller, mirroring how fromJson is driven.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserGiftedSubSettingsMutation.Data) {
      writer.name("updateUserSubscriptionSettings")
      UserGiftedSubSettingsMutation_ResponseAdapter.UpdateUserSubscriptionSettings.obj().nullable().toJson(writer, customScalarAdapters, value.updateUserSubscriptionSettings)
    }
  }

  object UpdateUserSubscriptionSettings : Adapter<UserGiftedSubSettingsMutation.UpdateUserSubscriptionSettings> {
    private val RESPONSE_NAMES = listOf("subscriptionSettings")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserGiftedSubSettingsMutation.UpdateUserSubscriptionSettings {
      var _subscriptionSettings: UserGiftedSubSettingsMutation.SubscriptionSettings? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // This is the same pattern one level deeper: a missing or null subscriptionSettings
          // object yields null here.
          0 -> _subscriptionSettings = UserGiftedSubSettingsMutation_ResponseAdapter.SubscriptionSettings.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return UserGiftedSubSettingsMutation.UpdateUserSubscriptionSettings(
        subscriptionSettings = _subscriptionSettings
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserGiftedSubSettingsMutation.UpdateUserSubscriptionSettings) {
      writer.name("subscriptionSettings")
      UserGiftedSubSettingsMutation_ResponseAdapter.SubscriptionSettings.obj().nullable().toJson(writer, customScalarAdapters, value.subscriptionSettings)
    }
  }

  object SubscriptionSettings : Adapter<UserGiftedSubSettingsMutation.SubscriptionSettings> {
    /**
     * Index 0 is giftsToFollowedChannelsOnly and index 1 is isGiftCountHidden. For example, the
     * key isGiftCountHidden makes selectName return 1 and lands in the second branch.
     */
    private val RESPONSE_NAMES = listOf("giftsToFollowedChannelsOnly", "isGiftCountHidden")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserGiftedSubSettingsMutation.SubscriptionSettings {
      var _giftsToFollowedChannelsOnly: Boolean? = null
      var _isGiftCountHidden: Boolean? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _giftsToFollowedChannelsOnly = BooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> _isGiftCountHidden = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Both flags are required. If either key never appeared, its local stays null and !! throws
      // a NullPointerException rather than building a partial object.
      return UserGiftedSubSettingsMutation.SubscriptionSettings(
        giftsToFollowedChannelsOnly = _giftsToFollowedChannelsOnly!!,
        isGiftCountHidden = _isGiftCountHidden!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserGiftedSubSettingsMutation.SubscriptionSettings) {
      // Both flags are always written, in the same order as RESPONSE_NAMES.
      writer.name("giftsToFollowedChannelsOnly")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.giftsToFollowedChannelsOnly)

      writer.name("isGiftCountHidden")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isGiftCountHidden)
    }
  }
}
