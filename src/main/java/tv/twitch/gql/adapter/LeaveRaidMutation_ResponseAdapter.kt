/*
 * Converts the LeaveRaid mutation response, in which Data holds an optional leaveRaid object and
 * that object holds an optional raidID. fromJson at each level reads known names until selectName
 * returns no listed index, then builds the value; no field is required, so no absent key makes
 * decoding fail. toJson writes every key and uses JSON null for null values.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableStringAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.LeaveRaidMutation

object LeaveRaidMutation_ResponseAdapter {
  object Data : Adapter<LeaveRaidMutation.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("leaveRaid")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LeaveRaidMutation.Data {
      var _leaveRaid: LeaveRaidMutation.LeaveRaid? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() consumes the braces of the leaveRaid object before LeaveRaid.fromJson runs, and
          // nullable() returns null for a JSON null without calling it.
          0 -> _leaveRaid = LeaveRaid.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return LeaveRaidMutation.Data(
        leaveRaid = _leaveRaid
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LeaveRaidMutation.Data) {
      writer.name("leaveRaid")
      LeaveRaid.obj().nullable().toJson(writer, customScalarAdapters, value.leaveRaid)
    }
  }

  object LeaveRaid : Adapter<LeaveRaidMutation.LeaveRaid> {
    private val RESPONSE_NAMES: List<String> = listOf("raidID")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LeaveRaidMutation.LeaveRaid {
      var _raidID: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A null raidID and an absent one both leave _raidID null; a repeated key keeps the last
          // value read.
          0 -> _raidID = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return LeaveRaidMutation.LeaveRaid(
        raidID = _raidID
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LeaveRaidMutation.LeaveRaid) {
      writer.name("raidID")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.raidID)
    }
  }
}
