/*
 * Converts the hero preset mutation response between JSON and models along the path from Data
 * through updateChannelHomePreferences, channel, home and preferences down to heroPreset. Each
 * object level has its own adapter holding one field name. fromJson loops on selectName, hands the
 * value to the next level's adapter and builds the model, while toJson writes the same name and
 * nested value. Every object level is optional through Adapters._nullable(Adapters._obj(...)).
 * Only the heroPreset leaf, read by HeroPreset_ResponseAdapter without a null wrapper, is
 * required. Channel is declared first but sits third in the path.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.UpdateHeroPresetMutation
import tv.twitch.gql.type.HeroPreset
import tv.twitch.gql.type.adapter.HeroPreset_ResponseAdapter

object UpdateHeroPresetMutation_ResponseAdapter {
  public object Channel : Adapter<UpdateHeroPresetMutation.Channel> {
    private val RESPONSE_NAMES: List<String> = listOf("home")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateHeroPresetMutation.Channel {
      var _home: UpdateHeroPresetMutation.Home? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A JSON null and a missing "home" key both leave _home null. An object is read by
          // Home.fromJson between the wrapper's opening and closing of that object.
          0 -> _home = Adapters._nullable(Adapters._obj(UpdateHeroPresetMutation_ResponseAdapter.Home)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return UpdateHeroPresetMutation.Channel(
        home = _home
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UpdateHeroPresetMutation.Channel,
    ) {
      writer.name("home")
      // Writing mirrors reading: a null home becomes JSON null, and any other home becomes a
      // nested object filled by Home.toJson.
      Adapters._nullable(Adapters._obj(UpdateHeroPresetMutation_ResponseAdapter.Home)).toJson(writer, customScalarAdapters, value.home)
    }
  }

  public object Data : Adapter<UpdateHeroPresetMutation.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("updateChannelHomePreferences")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateHeroPresetMutation.Data {
      var _updateChannelHomePreferences: UpdateHeroPresetMutation.UpdateChannelHomePreferences? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // This is the entry point of the path. Example: for {"updateChannelHomePreferences":
          // {"channel": null}}, this gives index 0, then UpdateChannelHomePreferences.fromJson
          // gives index 0 with a null channel. The result is
          // Data(UpdateChannelHomePreferences(null)), and the deeper adapters are never called.
          0 -> _updateChannelHomePreferences = Adapters._nullable(Adapters._obj(UpdateHeroPresetMutation_ResponseAdapter.UpdateChannelHomePreferences)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return UpdateHeroPresetMutation.Data(
        updateChannelHomePreferences = _updateChannelHomePreferences
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UpdateHeroPresetMutation.Data,
    ) {
      writer.name("updateChannelHomePreferences")
      Adapters._nullable(Adapters._obj(UpdateHeroPresetMutation_ResponseAdapter.UpdateChannelHomePreferences)).toJson(writer, customScalarAdapters, value.updateChannelHomePreferences)
    }
  }

  public object Home : Adapter<UpdateHeroPresetMutation.Home> {
    private val RESPONSE_NAMES: List<String> = listOf("preferences")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateHeroPresetMutation.Home {
      var _preferences: UpdateHeroPresetMutation.Preferences? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // preferences stays optional like the levels above. The required heroPreset check in
          // Preferences.fromJson applies only when this object is present.
          0 -> _preferences = Adapters._nullable(Adapters._obj(UpdateHeroPresetMutation_ResponseAdapter.Preferences)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return UpdateHeroPresetMutation.Home(
        preferences = _preferences
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UpdateHeroPresetMutation.Home,
    ) {
      writer.name("preferences")
      Adapters._nullable(Adapters._obj(UpdateHeroPresetMutation_ResponseAdapter.Preferences)).toJson(writer, customScalarAdapters, value.preferences)
    }
  }

  public object Preferences : Adapter<UpdateHeroPresetMutation.Preferences> {
    private val RESPONSE_NAMES: List<String> = listOf("heroPreset")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateHeroPresetMutation.Preferences {
      var _heroPreset: HeroPreset? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The preset value is read directly by its own adapter, with no nullable() wrapper
          // around it.
          0 -> _heroPreset = HeroPreset_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Without a "heroPreset" key the variable stays null and the !! throws. Since each outer
      // adapter calls this one, the exception ends the parsing of the whole response.
      return UpdateHeroPresetMutation.Preferences(
        heroPreset = _heroPreset!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UpdateHeroPresetMutation.Preferences,
    ) {
      writer.name("heroPreset")
      // The preset is written as a bare value, matching the unwrapped read above.
      HeroPreset_ResponseAdapter.toJson(writer, customScalarAdapters, value.heroPreset)
    }
  }

  public object UpdateChannelHomePreferences :
      Adapter<UpdateHeroPresetMutation.UpdateChannelHomePreferences> {
    private val RESPONSE_NAMES: List<String> = listOf("channel")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateHeroPresetMutation.UpdateChannelHomePreferences {
      var _channel: UpdateHeroPresetMutation.Channel? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The loop ends on the first selectName result other than 0, so a repeated "channel" key
          // just overwrites _channel.
          0 -> _channel = Adapters._nullable(Adapters._obj(UpdateHeroPresetMutation_ResponseAdapter.Channel)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return UpdateHeroPresetMutation.UpdateChannelHomePreferences(
        channel = _channel
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UpdateHeroPresetMutation.UpdateChannelHomePreferences,
    ) {
      writer.name("channel")
      Adapters._nullable(Adapters._obj(UpdateHeroPresetMutation_ResponseAdapter.Channel)).toJson(writer, customScalarAdapters, value.channel)
    }
  }
}
