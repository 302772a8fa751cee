/*
 * Converts the JSON response of ChannelSettingsModelQuery to and from its model along the chain
 * Data, User, AdProperties, which ends in one maxAdBreakLength integer. Each fromJson reads its
 * object's keys until selectName reports none it recognises, passing nested objects on through
 * obj().nullable(). Each toJson writes the same keys back in a fixed order. No field is forced
 * with !!, so every level accepts a missing key or a JSON null and gives that field null instead
 * of throwing.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.ChannelSettingsModelQuery

object ChannelSettingsModelQuery_ResponseAdapter {
  object Data : Adapter<ChannelSettingsModelQuery.Data> {
    /**
     * This list is private, and its index 0 matches the single branch in fromJson below.
     */
    private val RESPONSE_NAMES: List<String> = listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelSettingsModelQuery.Data {
      var _user: ChannelSettingsModelQuery.User? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ChannelSettingsModelQuery.Data(
        user = _user
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ChannelSettingsModelQuery.Data) {
      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  object User : Adapter<ChannelSettingsModelQuery.User> {
    private val RESPONSE_NAMES: List<String> = listOf("adProperties")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelSettingsModelQuery.User {
      var _adProperties: ChannelSettingsModelQuery.AdProperties? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _adProperties = AdProperties.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ChannelSettingsModelQuery.User(
        adProperties = _adProperties
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ChannelSettingsModelQuery.User) {
      writer.name("adProperties")
      AdProperties.obj().nullable().toJson(writer, customScalarAdapters, value.adProperties)
    }
  }

  object AdProperties : Adapter<ChannelSettingsModelQuery.AdProperties> {
    private val RESPONSE_NAMES: List<String> = listOf("maxAdBreakLength")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelSettingsModelQuery.AdProperties {
      var _maxAdBreakLength: Int? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // NullableIntAdapter accepts a JSON null as well as a number, so an explicit null and a
          // missing key both give maxAdBreakLength null. A present integer, for example 30, is
          // kept as 30.
          0 -> _maxAdBreakLength = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ChannelSettingsModelQuery.AdProperties(
        maxAdBreakLength = _maxAdBreakLength
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ChannelSettingsModelQuery.AdProperties) {
      writer.name("maxAdBreakLength")
      // A null maxAdBreakLength is written back as a JSON null and not left out, so the key always
      // appears in the output.
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.maxAdBreakLength)
    }
  }
}
