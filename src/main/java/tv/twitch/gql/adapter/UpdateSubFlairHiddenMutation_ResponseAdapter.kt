package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.UpdateSubFlairHiddenMutation

// @generated

object UpdateSubFlairHiddenMutation_ResponseAdapter {

  object Data : Adapter<UpdateSubFlairHiddenMutation.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("updateUserSubscriptionSettings")

    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters
    ): UpdateSubFlairHiddenMutation.Data {
      var _updateUserSubscriptionSettings: UpdateSubFlairHiddenMutation.UpdateUserSubscriptionSettings? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _updateUserSubscriptionSettings = Adapters._nullable(Adapters._obj(UpdateUserSubscriptionSettings,
              false)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return UpdateSubFlairHiddenMutation.Data(
        updateUserSubscriptionSettings = _updateUserSubscriptionSettings
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UpdateSubFlairHiddenMutation.Data
    ) {
      writer.name("updateUserSubscriptionSettings")
      Adapters._nullable(Adapters._obj(UpdateUserSubscriptionSettings, false)).toJson(writer, customScalarAdapters, value.updateUserSubscriptionSettings)
    }
  }
  object UpdateUserSubscriptionSettings : Adapter<UpdateSubFlairHiddenMutation.UpdateUserSubscriptionSettings> {
    private val RESPONSE_NAMES: List<String> = listOf("subscriptionSettings")

    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters
    ): UpdateSubFlairHiddenMutation.UpdateUserSubscriptionSettings {
      var _subscriptionSettings: UpdateSubFlairHiddenMutation.SubscriptionSettings? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _subscriptionSettings = Adapters._nullable(Adapters._obj(SubscriptionSettings,
              false)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return UpdateSubFlairHiddenMutation.UpdateUserSubscriptionSettings(
        subscriptionSettings = _subscriptionSettings
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UpdateSubFlairHiddenMutation.UpdateUserSubscriptionSettings
    ) {
      writer.name("subscriptionSettings")
      Adapters._nullable(Adapters._obj(SubscriptionSettings, false)).toJson(writer, customScalarAdapters, value.subscriptionSettings)
    }
  }
  object SubscriptionSettings : Adapter<UpdateSubFlairHiddenMutation.SubscriptionSettings> {
    private val RESPONSE_NAMES: List<String> = listOf("isBadgeModifierHidden")

    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters
    ): UpdateSubFlairHiddenMutation.SubscriptionSettings {
      var _isBadgeModifierHidden: Boolean? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _isBadgeModifierHidden = Adapters.BooleanAdapter.fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return UpdateSubFlairHiddenMutation.SubscriptionSettings(
        isBadgeModifierHidden = _isBadgeModifierHidden!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UpdateSubFlairHiddenMutation.SubscriptionSettings
    ) {
      writer.name("isBadgeModifierHidden")
      Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, value.isBadgeModifierHidden)
    }
  }
}
