/*
 * Converts the JSON response of GlobalCheerConfigQuery to and from its Kotlin model objects
 * through one Apollo Adapter per nested object, from Data down through CheerConfig to
 * DisplayConfig, Color, Type and GlobalCheerGroup. Each fromJson collects fields by name in any
 * order, stops when the reader reports no further listed name, then builds the model and throws if
 * a listed field never appeared. Each toJson writes the same fields back in a fixed order.
 * GlobalCheerGroup reads its object twice, first for its type name and then after a rewind for the
 * fragment fields, so its list elements are buffered by CheerConfig.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import tv.twitch.gql.GlobalCheerConfigQuery
import tv.twitch.gql.fragment.CheermoteGroupFragmentImpl_ResponseAdapter
import tv.twitch.gql.type.CheermoteType
import tv.twitch.gql.type.adapter.CheermoteType_ResponseAdapter

object GlobalCheerConfigQuery_ResponseAdapter {
  /**
   * Top-level adapter, so its fromJson and toJson handle only the single cheerConfig field and
   * leave the object's braces to whatever wraps it.
   */
  object Data: Adapter<GlobalCheerConfigQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("cheerConfig")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GlobalCheerConfigQuery.Data {
      var _cheerConfig: GlobalCheerConfigQuery.CheerConfig? = null
      while(true) {
        // selectName returns the index of the next name found in RESPONSE_NAMES, so 0 means
        // cheerConfig; any other result ends the loop.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _cheerConfig = Adapters._obj(CheerConfig).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // If cheerConfig was never read, the `!!` throws a NullPointerException instead of building
      // a partial Data.
      return GlobalCheerConfigQuery.Data(
        cheerConfig = _cheerConfig!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GlobalCheerConfigQuery.Data
    ) {
      writer.name("cheerConfig")
      Adapters._obj(CheerConfig).toJson(writer, customScalarAdapters, value.cheerConfig)
    }
  }

  /**
   * Both fields are required, and either may come first in the JSON.
   */
  object CheerConfig: Adapter<GlobalCheerConfigQuery.CheerConfig> {
    private val RESPONSE_NAMES: List<String> = listOf("displayConfig", "globalCheerGroups")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GlobalCheerConfigQuery.CheerConfig {
      var _displayConfig: GlobalCheerConfigQuery.DisplayConfig? = null
      var _globalCheerGroups: List<GlobalCheerConfigQuery.GlobalCheerGroup>? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _displayConfig = Adapters._obj(DisplayConfig).fromJson(reader, customScalarAdapters)
          // The `true` argument buffers each element, which GlobalCheerGroup needs because it
          // calls rewind to read the same object a second time.
          1 -> _globalCheerGroups = Adapters._list(Adapters._obj(GlobalCheerGroup, true)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GlobalCheerConfigQuery.CheerConfig(
        displayConfig = _displayConfig!!,
        globalCheerGroups = _globalCheerGroups!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GlobalCheerConfigQuery.CheerConfig
    ) {
      writer.name("displayConfig")
      Adapters._obj(DisplayConfig).toJson(writer, customScalarAdapters, value.displayConfig)
      writer.name("globalCheerGroups")
      // The list adapter must match the one used in fromJson, including buffering, so that the
      // written and read shapes agree.
      Adapters._list(Adapters._obj(GlobalCheerGroup, true)).toJson(writer, customScalarAdapters,
          value.globalCheerGroups)
    }
  }

  object DisplayConfig: Adapter<GlobalCheerConfigQuery.DisplayConfig> {
    /**
     * The position of each name in this list is the index that the when branches below test, so
     * reordering the list requires renumbering those branches.
     */
    private val RESPONSE_NAMES: List<String> = listOf("backgrounds", "colors", "order", "scales",
        "types")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GlobalCheerConfigQuery.DisplayConfig {
      var _backgrounds: List<String>? = null
      var _colors: List<GlobalCheerConfigQuery.Color>? = null
      var _order: List<CheermoteType>? = null
      var _scales: List<String>? = null
      var _types: List<GlobalCheerConfigQuery.Type>? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _backgrounds = Adapters._list(Adapters.StringAdapter).fromJson(reader,
              customScalarAdapters)
          1 -> _colors = Adapters._list(Adapters._obj(Color)).fromJson(reader, customScalarAdapters)
          // Each entry of order passes through the CheermoteType adapter, so the list holds
          // CheermoteType values, not raw strings.
          2 -> _order = Adapters._list(CheermoteType_ResponseAdapter).fromJson(reader,
              customScalarAdapters)
          3 -> _scales = Adapters._list(Adapters.StringAdapter).fromJson(reader, customScalarAdapters)
          4 -> _types = Adapters._list(Adapters._obj(Type)).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // All five lists are required, and a missing one throws here. An empty JSON array still
      // passes because it yields an empty list, not null.
      return GlobalCheerConfigQuery.DisplayConfig(
        backgrounds = _backgrounds!!,
        colors = _colors!!,
        order = _order!!,
        scales = _scales!!,
        types = _types!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GlobalCheerConfigQuery.DisplayConfig
    ) {
      // Fields are written in RESPONSE_NAMES order, so the output is stable whatever order the
      // input used.
      writer.name("backgrounds")
      Adapters._list(Adapters.StringAdapter).toJson(writer, customScalarAdapters, value.backgrounds)
      writer.name("colors")
      Adapters._list(Adapters._obj(Color)).toJson(writer, customScalarAdapters, value.colors)
      writer.name("order")
      Adapters._list(CheermoteType_ResponseAdapter).toJson(writer, customScalarAdapters,
          value.order)
      writer.name("scales")
      Adapters._list(Adapters.StringAdapter).toJson(writer, customScalarAdapters, value.scales)
      writer.name("types")
      Adapters._list(Adapters._obj(Type)).toJson(writer, customScalarAdapters, value.types)
    }
  }

  object Color: Adapter<GlobalCheerConfigQuery.Color> {
    private val RESPONSE_NAMES: List<String> = listOf("bits", "color")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GlobalCheerConfigQuery.Color {
      var _bits: Int? = null
      var _color: String? = null
      // For input {"color":"c","bits":100}, selectName yields 1 and then 0 before the loop ends,
      // which gives Color(bits = 100, color = "c").
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _bits = Adapters.IntAdapter.fromJson(reader, customScalarAdapters)
          1 -> _color = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // bits is read by IntAdapter, so a non-integer value fails during reading rather than at
      // this point.
      return GlobalCheerConfigQuery.Color(
        bits = _bits!!,
        color = _color!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GlobalCheerConfigQuery.Color
    ) {
      writer.name("bits")
      Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.bits)
      writer.name("color")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.color)
    }
  }

  /**
   * Both string fields are required. extension is backquoted in the constructor and in toJson
   * because it is written as a quoted identifier in Kotlin.
   */
  object Type: Adapter<GlobalCheerConfigQuery.Type> {
    private val RESPONSE_NAMES: List<String> = listOf("animation", "extension")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GlobalCheerConfigQuery.Type {
      var _animation: String? = null
      var _extension: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _animation = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _extension = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return GlobalCheerConfigQuery.Type(
        animation = _animation!!,
        `extension` = _extension!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GlobalCheerConfigQuery.Type
    ) {
      writer.name("animation")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.animation)
      writer.name("extension")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.`extension`)
    }
  }

  /**
   * Models one element of globalCheerGroups as its __typename plus the data of
   * CheermoteGroupFragment.
   */
  object GlobalCheerGroup: Adapter<GlobalCheerConfigQuery.GlobalCheerGroup> {
    /**
     * Only __typename is listed here because the fragment adapter reads every other field.
     */
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        GlobalCheerConfigQuery.GlobalCheerGroup {
      var _typename: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // rewind resets the reader to the start of this object, which works only because CheerConfig
      // requested buffering. Without it the fragment adapter would start after the fields already
      // consumed.
      reader.rewind()
      // The fragment adapter reads the same object from the beginning and keeps the fields it
      // recognises.
      val _cheermoteGroupFragment = CheermoteGroupFragmentImpl_ResponseAdapter.CheermoteGroupFragment.fromJson(reader, customScalarAdapters)
      return GlobalCheerConfigQuery.GlobalCheerGroup(
        __typename = _typename!!,
        cheermoteGroupFragment = _cheermoteGroupFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GlobalCheerConfigQuery.GlobalCheerGroup
    ) {
      // __typename is written first, then the fragment adapter adds its fields to the same open
      // object, because this method opens no nested object of its own.
      writer.name("__typename")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      CheermoteGroupFragmentImpl_ResponseAdapter.CheermoteGroupFragment.toJson(writer,
          customScalarAdapters, value.cheermoteGroupFragment)
    }
  }
}
