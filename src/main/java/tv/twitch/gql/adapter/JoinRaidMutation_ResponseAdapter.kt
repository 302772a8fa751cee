/*
 * Converts the JoinRaid mutation response: Data holds an optional joinRaid object, which holds an
 * optional raidID string. Each fromJson reads known names from the current object until selectName
 * yields no listed index, then builds the Kotlin value; each toJson writes every field, nulls
 * included.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.JoinRaidMutation

object JoinRaidMutation_ResponseAdapter {
  object Data : Adapter<JoinRaidMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf("joinRaid")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): JoinRaidMutation.Data {
      var _joinRaid: JoinRaidMutation.JoinRaid? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The joinRaid object goes through obj() so its braces are consumed here, and through
          // nullable() so a JSON null becomes a null joinRaid without calling JoinRaid.fromJson.
          0 -> _joinRaid = JoinRaid.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return JoinRaidMutation.Data(
        joinRaid = _joinRaid
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: JoinRaidMutation.Data,
    ) {
      writer.name("joinRaid")
      JoinRaid.obj().nullable().toJson(writer, customScalarAdapters, value.joinRaid)
    }
  }

  object JoinRaid : Adapter<JoinRaidMutation.JoinRaid> {
    val RESPONSE_NAMES: List<String> = listOf("raidID")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): JoinRaidMutation.JoinRaid {
      var _raidID: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // raidID is nullable, so a joinRaid object without raidID still decodes, with raidID =
          // null; nothing in this file throws on a missing key.
          0 -> _raidID = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return JoinRaidMutation.JoinRaid(
        raidID = _raidID
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: JoinRaidMutation.JoinRaid,
    ) {
      writer.name("raidID")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.raidID)
    }
  }
}
