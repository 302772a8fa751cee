/*
 * Parses the raid mutation response along goRaid, then raid, then id, and writes it back in the
 * same shape. Data and GoRaid each read one optional key and delegate to the next adapter through
 * obj().nullable(), so a null at either level ends the chain with a null field. Raid holds the
 * only required value.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.GoRaidMutation

object GoRaidMutation_ResponseAdapter {
  object Data : Adapter<GoRaidMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf("goRaid")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GoRaidMutation.Data {
      var _goRaid: GoRaidMutation.GoRaid? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Any selectName result other than 0 ends the loop; if goRaid never appears, Data is
          // built with goRaid null.
          0 -> _goRaid = GoRaid.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return GoRaidMutation.Data(
        goRaid = _goRaid
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GoRaidMutation.Data,
    ) {
      writer.name("goRaid")
      GoRaid.obj().nullable().toJson(writer, customScalarAdapters, value.goRaid)
    }
  }

  object GoRaid : Adapter<GoRaidMutation.GoRaid> {
    val RESPONSE_NAMES: List<String> = listOf("raid")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GoRaidMutation.GoRaid {
      var _raid: GoRaidMutation.Raid? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A JSON null for raid gives a GoRaid whose raid is null, not a failure.
          0 -> _raid = Raid.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return GoRaidMutation.GoRaid(
        raid = _raid
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GoRaidMutation.GoRaid,
    ) {
      writer.name("raid")
      Raid.obj().nullable().toJson(writer, customScalarAdapters, value.raid)
    }
  }

  object Raid : Adapter<GoRaidMutation.Raid> {
    val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GoRaidMutation.Raid {
      var _id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // id is required: a raid object without it makes !! throw NullPointerException, which fails
      // the whole parse.
      return GoRaidMutation.Raid(
        id = _id!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GoRaidMutation.Raid,
    ) {
      writer.name("id")
      // StringAdapter writes id as a string and accepts no null, which matches the required field.
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }
}
