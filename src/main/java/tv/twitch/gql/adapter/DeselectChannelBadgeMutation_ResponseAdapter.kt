/*
 * Maps the DeselectChannelBadgeMutation response to its model and back, descending from Data
 * through the nullable deselectChannelBadge payload to a nullable user that must carry an id.
 * Parsing reads names one at a time and hands each nested object to the next adapter in the chain,
 * while serializing emits the same keys in the same nesting. Only User has a required field; the
 * two outer levels accept null at each step.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.DeselectChannelBadgeMutation

object DeselectChannelBadgeMutation_ResponseAdapter {
  object Data : Adapter<DeselectChannelBadgeMutation.Data> {
    /**
     * selectName answers with positions in this list, so index 0 in the when below means
     * deselectChannelBadge.
     */
    val RESPONSE_NAMES: List<String> = listOf("deselectChannelBadge")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeselectChannelBadgeMutation.Data {
      var _deselectChannelBadge: DeselectChannelBadgeMutation.DeselectChannelBadge? = null

      // The loop keeps reading until selectName stops reporting a listed name; a field that never
      // appears keeps its initial null.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _deselectChannelBadge = DeselectChannelBadge.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return DeselectChannelBadgeMutation.Data(
        deselectChannelBadge = _deselectChannelBadge
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DeselectChannelBadgeMutation.Data,
    ) {
      writer.name("deselectChannelBadge")
      DeselectChannelBadge.obj().nullable().toJson(writer, customScalarAdapters, value.deselectChannelBadge)
    }
  }

  object DeselectChannelBadge : Adapter<DeselectChannelBadgeMutation.DeselectChannelBadge> {
    val RESPONSE_NAMES: List<String> = listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeselectChannelBadgeMutation.DeselectChannelBadge {
      var _user: DeselectChannelBadgeMutation.User? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A JSON null for user yields a null User rather than an error, because nullable()
          // checks for null before obj() opens an object.
          0 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return DeselectChannelBadgeMutation.DeselectChannelBadge(
        user = _user
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DeselectChannelBadgeMutation.DeselectChannelBadge,
    ) {
      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  object User : Adapter<DeselectChannelBadgeMutation.User> {
    val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeselectChannelBadgeMutation.User {
      var _id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A user without id makes !! throw a NullPointerException, so the parse fails instead of
      // producing a partial User.
      return DeselectChannelBadgeMutation.User(
        id = _id!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DeselectChannelBadgeMutation.User,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }
}
