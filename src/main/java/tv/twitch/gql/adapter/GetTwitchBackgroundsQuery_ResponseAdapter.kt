/*
 * Maps the GetTwitchBackgroundsQuery response between JSON and Kotlin. Data holds an optional list
 * of backgrounds, and each background is an object with two required strings, assetkey and
 * assetURL. toJson writes the list and each entry back in the same field order that fromJson
 * reads.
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
import tv.twitch.gql.GetTwitchBackgroundsQuery

object GetTwitchBackgroundsQuery_ResponseAdapter {
  object Data : Adapter<GetTwitchBackgroundsQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("listTwitchProvidedBackgrounds")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetTwitchBackgroundsQuery.Data {
      var _listTwitchProvidedBackgrounds: List<GetTwitchBackgroundsQuery.ListTwitchProvidedBackground>? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A null or missing list gives null, and an empty array gives an empty list. Each
          // element must be a JSON object, not null.
          0 -> _listTwitchProvidedBackgrounds = ListTwitchProvidedBackground.obj().list().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return GetTwitchBackgroundsQuery.Data(
        listTwitchProvidedBackgrounds = _listTwitchProvidedBackgrounds
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetTwitchBackgroundsQuery.Data,
    ) {
      writer.name("listTwitchProvidedBackgrounds")
      // A null list is written as JSON null, and a list keeps its order in the output array.
      ListTwitchProvidedBackground.obj().list().nullable().toJson(writer, customScalarAdapters, value.listTwitchProvidedBackgrounds)
    }
  }

  object ListTwitchProvidedBackground : Adapter<GetTwitchBackgroundsQuery.ListTwitchProvidedBackground> {
    /**
     * Names are matched exactly, so the lowercase k in assetkey must match the response field as
     * spelled here.
     */
    val RESPONSE_NAMES: List<String> = listOf("assetkey", "assetURL")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetTwitchBackgroundsQuery.ListTwitchProvidedBackground {
      var _assetkey: String? = null
      var _assetURL: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _assetkey = StringAdapter.fromJson(reader, customScalarAdapters)
          // Index 1 is assetURL; any result other than 0 or 1 ends the loop.
          1 -> _assetURL = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Both strings are required, so an entry lacking either throws a NullPointerException here,
      // and that exception fails parsing of the whole list.
      return GetTwitchBackgroundsQuery.ListTwitchProvidedBackground(
        assetkey = _assetkey!!,
        assetURL = _assetURL!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GetTwitchBackgroundsQuery.ListTwitchProvidedBackground,
    ) {
      writer.name("assetkey")
      StringAdapter.toJson(writer, customScalarAdapters, value.assetkey)

      writer.name("assetURL")
      // Both values go through StringAdapter, so each entry is written with two non-null strings.
      StringAdapter.toJson(writer, customScalarAdapters, value.assetURL)
    }
  }
}
