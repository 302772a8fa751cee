/*
 * Maps the channel-extensions query response to and from JSON through a chain of nested adapters.
 * Data holds an optional channel, and Channel holds an optional list of self-installed extensions.
 * Each extension holds an optional installation, and each installation holds a required activation
 * config and a required extension with its icon URLs. Enum fields are handed to
 * ActivationState_ResponseAdapter and ExtensionState_ResponseAdapter rather than read as raw
 * strings. Reading runs each object's selectName loop and then builds the model, throwing on any
 * required field left unset; writing emits the same fields in the same order.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.ChannelExtensionsQuery
import tv.twitch.gql.type.ActivationState
import tv.twitch.gql.type.ExtensionState
import tv.twitch.gql.type.adapter.ActivationState_ResponseAdapter
import tv.twitch.gql.type.adapter.ExtensionState_ResponseAdapter

/**
 * Each nested adapter is reached from its parent through obj(), which opens and closes the JSON
 * object around the fields that adapter handles.
 */
object ChannelExtensionsQuery_ResponseAdapter {
  object Data : Adapter<ChannelExtensionsQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("channel")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelExtensionsQuery.Data {
      var _channel: ChannelExtensionsQuery.Channel? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _channel = Channel.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ChannelExtensionsQuery.Data(
        channel = _channel
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelExtensionsQuery.Data,
    ) {
      writer.name("channel")
      // nullable() writes JSON null when the channel is null, instead of calling Channel.toJson.
      Channel.obj().nullable().toJson(writer, customScalarAdapters, value.channel)
    }
  }

  object Channel : Adapter<ChannelExtensionsQuery.Channel> {
    val RESPONSE_NAMES: List<String> = listOf("selfInstalledExtensions")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelExtensionsQuery.Channel {
      var _selfInstalledExtensions: List<ChannelExtensionsQuery.SelfInstalledExtension?>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The wrappers compose from the inside out. obj() reads one extension object, nullable()
          // allows a null element, list() reads a JSON array of those, and the outer nullable()
          // allows the whole array to be null. So [null, {...}] yields a two-item list whose first
          // item is null, and a null field yields a null list.
          0 -> _selfInstalledExtensions = SelfInstalledExtension.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ChannelExtensionsQuery.Channel(
        selfInstalledExtensions = _selfInstalledExtensions
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelExtensionsQuery.Channel,
    ) {
      writer.name("selfInstalledExtensions")
      // Writing uses the same wrapper chain as fromJson, so null list entries and a null list are
      // written back as JSON null.
      SelfInstalledExtension.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.selfInstalledExtensions)
    }
  }

  object SelfInstalledExtension : Adapter<ChannelExtensionsQuery.SelfInstalledExtension> {
    val RESPONSE_NAMES: List<String> = listOf("installation")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelExtensionsQuery.SelfInstalledExtension {
      var _installation: ChannelExtensionsQuery.Installation? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _installation = Installation.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ChannelExtensionsQuery.SelfInstalledExtension(
        installation = _installation
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelExtensionsQuery.SelfInstalledExtension,
    ) {
      writer.name("installation")
      Installation.obj().nullable().toJson(writer, customScalarAdapters, value.installation)
    }
  }

  object Installation : Adapter<ChannelExtensionsQuery.Installation> {
    val RESPONSE_NAMES: List<String> = listOf("activationConfig", "extension")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelExtensionsQuery.Installation {
      // Both locals start as null, so the checks after the loop can tell whether each required
      // field was seen.
      var _activationConfig: ChannelExtensionsQuery.ActivationConfig? = null
      var _extension: ChannelExtensionsQuery.Extension? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Neither branch uses nullable(), so activationConfig and extension are both required
          // for every installation that is present.
          0 -> _activationConfig = ActivationConfig.obj().fromJson(reader, customScalarAdapters)
          1 -> _extension = Extension.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A missing field leaves its local null, so !! throws NullPointerException and the exception
      // propagates out of fromJson.
      return ChannelExtensionsQuery.Installation(
        activationConfig = _activationConfig!!,
        extension = _extension!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelExtensionsQuery.Installation,
    ) {
      writer.name("activationConfig")
      ActivationConfig.obj().toJson(writer, customScalarAdapters, value.activationConfig)

      writer.name("extension")
      Extension.obj().toJson(writer, customScalarAdapters, value.extension)
    }
  }

  object ActivationConfig : Adapter<ChannelExtensionsQuery.ActivationConfig> {
    val RESPONSE_NAMES: List<String> = listOf("state")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelExtensionsQuery.ActivationConfig {
      var _state: ActivationState? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The state value is converted by the enum adapter, so this object stores an
          // ActivationState, not the raw JSON text.
          0 -> _state = ActivationState_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ChannelExtensionsQuery.ActivationConfig(
        state = _state!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelExtensionsQuery.ActivationConfig,
    ) {
      writer.name("state")
      ActivationState_ResponseAdapter.toJson(writer, customScalarAdapters, value.state)
    }
  }

  object Extension : Adapter<ChannelExtensionsQuery.Extension> {
    /**
     * fromJson matches these five fields by index: clientID 0, version 1, iconURLs 2, name 3,
     * state 4. The list and the when branches must stay aligned.
     */
    val RESPONSE_NAMES: List<String> = listOf("clientID", "version", "iconURLs", "name", "state")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelExtensionsQuery.Extension {
      var _clientID: String? = null
      var _version: String? = null
      var _iconURLs: ChannelExtensionsQuery.IconURLs? = null
      var _name: String? = null
      var _state: ExtensionState? = null

      while (true) {
        // Fields may arrive in any order. For example, state followed by clientID still lands in
        // _state and _clientID, because selectName reports each name's list index, not its
        // position in the JSON.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _clientID = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _version = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _iconURLs = IconURLs.obj().fromJson(reader, customScalarAdapters)
          3 -> _name = StringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _state = ExtensionState_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // All five fields are required, so an extension object that lacks, for instance, its version
      // fails here even if the other four were read.
      return ChannelExtensionsQuery.Extension(
        clientID = _clientID!!,
        version = _version!!,
        iconURLs = _iconURLs!!,
        name = _name!!,
        state = _state!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelExtensionsQuery.Extension,
    ) {
      // Writes the fields in the same order as RESPONSE_NAMES, with iconURLs as a nested object
      // through IconURLs.obj().
      writer.name("clientID")
      StringAdapter.toJson(writer, customScalarAdapters, value.clientID)

      writer.name("version")
      StringAdapter.toJson(writer, customScalarAdapters, value.version)

      writer.name("iconURLs")
      IconURLs.obj().toJson(writer, customScalarAdapters, value.iconURLs)

      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)

      writer.name("state")
      ExtensionState_ResponseAdapter.toJson(writer, customScalarAdapters, value.state)
    }
  }

  object IconURLs : Adapter<ChannelExtensionsQuery.IconURLs> {
    val RESPONSE_NAMES: List<String> = listOf("square100")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelExtensionsQuery.IconURLs {
      var _square100: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _square100 = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // square100 is the only icon field selected, and it is required.
      return ChannelExtensionsQuery.IconURLs(
        square100 = _square100!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelExtensionsQuery.IconURLs,
    ) {
      writer.name("square100")
      StringAdapter.toJson(writer, customScalarAdapters, value.square100)
    }
  }
}
