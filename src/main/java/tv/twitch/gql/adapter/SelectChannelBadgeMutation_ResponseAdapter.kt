/*
 * Converts the channel badge selection mutation's response between JSON and its model classes.
 * Data wraps an optional selectChannelBadge result, which carries a nullable success flag and an
 * optional user reduced to its id. Parsing descends from Data to SelectChannelBadge to User
 * through obj().nullable() wrappers. Writing follows the same path, with each toJson emitting its
 * fields in RESPONSE_NAMES order.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.SelectChannelBadgeMutation

object SelectChannelBadgeMutation_ResponseAdapter {
  object Data : Adapter<SelectChannelBadgeMutation.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("selectChannelBadge")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SelectChannelBadgeMutation.Data {
      var _selectChannelBadge: SelectChannelBadgeMutation.SelectChannelBadge? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _selectChannelBadge = SelectChannelBadge.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SelectChannelBadgeMutation.Data(
        selectChannelBadge = _selectChannelBadge
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SelectChannelBadgeMutation.Data) {
      writer.name("selectChannelBadge")
      // A null result is written as JSON null under the same key, not left out.
      SelectChannelBadge.obj().nullable().toJson(writer, customScalarAdapters, value.selectChannelBadge)
    }
  }

  object SelectChannelBadge : Adapter<SelectChannelBadgeMutation.SelectChannelBadge> {
    /**
     * These positions are the indices selectName returns: 0 stores isSuccessful and 1 stores user.
     */
    private val RESPONSE_NAMES: List<String> = listOf("isSuccessful", "user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SelectChannelBadgeMutation.SelectChannelBadge {
      var _isSuccessful: Boolean? = null
      var _user: SelectChannelBadgeMutation.User? = null

      // Example: {"user": {"id": "7"}, "isSuccessful": true} gives index 1, then 0, then a result
      // outside the list. That produces isSuccessful = true and a user with id "7". A missing key
      // stays null.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // NullableBooleanAdapter keeps a JSON null as null, so callers can see true, false or
          // null.
          0 -> _isSuccessful = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          1 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SelectChannelBadgeMutation.SelectChannelBadge(
        isSuccessful = _isSuccessful,
        user = _user
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SelectChannelBadgeMutation.SelectChannelBadge) {
      writer.name("isSuccessful")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isSuccessful)
      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  object User : Adapter<SelectChannelBadgeMutation.User> {
    private val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SelectChannelBadgeMutation.User {
      var _id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // id is required: a user object without it throws NullPointerException rather than producing
      // a partial User.
      return SelectChannelBadgeMutation.User(
        id = _id!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SelectChannelBadgeMutation.User) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }
}
