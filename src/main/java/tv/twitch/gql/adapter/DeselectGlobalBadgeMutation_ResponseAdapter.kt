/*
 * Reads and writes the DeselectGlobalBadgeMutation response, which nests a nullable
 * deselectGlobalBadge object around a nullable user whose id is mandatory. Data,
 * DeselectGlobalBadge and User each own a RESPONSE_NAMES list, drive selectName through it, and
 * call the next adapter down for their one nested field. toJson replays the chain from the top,
 * writing the same keys with the same nesting.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.DeselectGlobalBadgeMutation

object DeselectGlobalBadgeMutation_ResponseAdapter {
  object Data : Adapter<DeselectGlobalBadgeMutation.Data> {
    /**
     * Kept in step with the when below: position 0 here is the branch labelled 0.
     */
    val RESPONSE_NAMES: List<String> = listOf("deselectGlobalBadge")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeselectGlobalBadgeMutation.Data {
      var _deselectGlobalBadge: DeselectGlobalBadgeMutation.DeselectGlobalBadge? = null

      // Exits on the first result that is not 0, so deselectGlobalBadge stays null when it is
      // absent or explicitly null.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _deselectGlobalBadge = DeselectGlobalBadge.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return DeselectGlobalBadgeMutation.Data(
        deselectGlobalBadge = _deselectGlobalBadge
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DeselectGlobalBadgeMutation.Data,
    ) {
      writer.name("deselectGlobalBadge")
      DeselectGlobalBadge.obj().nullable().toJson(writer, customScalarAdapters, value.deselectGlobalBadge)
    }
  }

  object DeselectGlobalBadge : Adapter<DeselectGlobalBadgeMutation.DeselectGlobalBadge> {
    val RESPONSE_NAMES: List<String> = listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeselectGlobalBadgeMutation.DeselectGlobalBadge {
      var _user: DeselectGlobalBadgeMutation.User? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // User is parsed through obj().nullable(): a JSON null passes through as null, while an
          // object is opened, read by User.fromJson and closed.
          0 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return DeselectGlobalBadgeMutation.DeselectGlobalBadge(
        user = _user
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DeselectGlobalBadgeMutation.DeselectGlobalBadge,
    ) {
      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  object User : Adapter<DeselectGlobalBadgeMutation.User> {
    val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeselectGlobalBadgeMutation.User {
      var _id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The id is non-null in the model, so a missing id surfaces here as a NullPointerException
      // from !!.
      return DeselectGlobalBadgeMutation.User(
        id = _id!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DeselectGlobalBadgeMutation.User,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }
}
