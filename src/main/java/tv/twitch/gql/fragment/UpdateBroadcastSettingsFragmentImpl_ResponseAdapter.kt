/*
 * Converts the result object of a broadcast-settings update to and from its Kotlin model; the
 * object holds optional broadcastSettings and an optional error code. The outer adapter passes
 * broadcastSettings to BroadcastSettings, which in turn passes game to Game. Each nested adapter
 * is wrapped in obj(), which opens and closes the nested JSON object around it, and in nullable(),
 * which turns JSON null into Kotlin null. The error enum goes through
 * UpdateBroadcastSettingsErrorCode_ResponseAdapter. The readers take keys in any order, and the
 * writers emit them in RESPONSE_NAMES order.
 */
package tv.twitch.gql.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.type.UpdateBroadcastSettingsErrorCode
import tv.twitch.gql.type.adapter.UpdateBroadcastSettingsErrorCode_ResponseAdapter

public object UpdateBroadcastSettingsFragmentImpl_ResponseAdapter {
  public object UpdateBroadcastSettingsFragment : Adapter<tv.twitch.gql.fragment.UpdateBroadcastSettingsFragment> {
    private val RESPONSE_NAMES: List<String> = listOf("broadcastSettings", "error")

    /**
     * Both fields are optional, so an object with neither key, or with both set to null, still
     * yields a fragment holding two nulls; this method throws nothing for absent keys.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.UpdateBroadcastSettingsFragment {
      var _broadcastSettings: tv.twitch.gql.fragment.UpdateBroadcastSettingsFragment.BroadcastSettings? = null
      var _error: UpdateBroadcastSettingsErrorCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _broadcastSettings = BroadcastSettings.obj().nullable().fromJson(reader, customScalarAdapters)
          // nullable() handles a JSON null itself, so the enum adapter only sees actual values.
          1 -> _error = UpdateBroadcastSettingsErrorCode_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.UpdateBroadcastSettingsFragment(
        broadcastSettings = _broadcastSettings,
        error = _error
      )
    }

    /**
     * Writes into an object the caller has already opened, and always emits both keys, using JSON
     * null for a missing value.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.UpdateBroadcastSettingsFragment,
    ) {
      writer.name("broadcastSettings")
      BroadcastSettings.obj().nullable().toJson(writer, customScalarAdapters, value.broadcastSettings)
      writer.name("error")
      UpdateBroadcastSettingsErrorCode_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.error)
    }
  }

  public object BroadcastSettings : Adapter<tv.twitch.gql.fragment.UpdateBroadcastSettingsFragment.BroadcastSettings> {
    private val RESPONSE_NAMES: List<String> = listOf("title", "game")

    /**
     * title is required, so an absent title key makes the !! below throw. game may be null or
     * absent.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.UpdateBroadcastSettingsFragment.BroadcastSettings {
      var _title: String? = null
      var _game: tv.twitch.gql.fragment.UpdateBroadcastSettingsFragment.Game? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _game = Game.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.UpdateBroadcastSettingsFragment.BroadcastSettings(
        title = _title!!,
        game = _game
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.UpdateBroadcastSettingsFragment.BroadcastSettings,
    ) {
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("game")
      Game.obj().nullable().toJson(writer, customScalarAdapters, value.game)
    }
  }

  public object Game : Adapter<tv.twitch.gql.fragment.UpdateBroadcastSettingsFragment.Game> {
    private val RESPONSE_NAMES: List<String> = listOf("name")

    /**
     * name is required, so a game object without it fails at the !! with NullPointerException.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): tv.twitch.gql.fragment.UpdateBroadcastSettingsFragment.Game {
      var _name: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return tv.twitch.gql.fragment.UpdateBroadcastSettingsFragment.Game(
        name = _name!!
      )
    }

    /**
     * Writes only the name key; the surrounding obj() wrapper in BroadcastSettings opens and
     * closes the game object.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: tv.twitch.gql.fragment.UpdateBroadcastSettingsFragment.Game,
    ) {
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
    }
  }
}
