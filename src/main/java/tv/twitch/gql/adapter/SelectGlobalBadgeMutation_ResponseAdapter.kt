/*
 * Converts the global badge selection mutation's response between JSON and its models. Data
 * contains an optional selectGlobalBadge object, which holds a nullable isSuccessful flag and an
 * optional user carrying only a required id. fromJson and toJson both walk Data, then
 * SelectGlobalBadge, then User, each wrapped with obj().nullable() where the field may be null.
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
import tv.twitch.gql.SelectGlobalBadgeMutation

object SelectGlobalBadgeMutation_ResponseAdapter {
  object Data : Adapter<SelectGlobalBadgeMutation.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("selectGlobalBadge")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SelectGlobalBadgeMutation.Data {
      var _selectGlobalBadge: SelectGlobalBadgeMutation.SelectGlobalBadge? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _selectGlobalBadge = SelectGlobalBadge.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SelectGlobalBadgeMutation.Data(
        selectGlobalBadge = _selectGlobalBadge
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SelectGlobalBadgeMutation.Data) {
      writer.name("selectGlobalBadge")
      // A missing result is written as an explicit JSON null under selectGlobalBadge.
      SelectGlobalBadge.obj().nullable().toJson(writer, customScalarAdapters, value.selectGlobalBadge)
    }
  }

  object SelectGlobalBadge : Adapter<SelectGlobalBadgeMutation.SelectGlobalBadge> {
    private val RESPONSE_NAMES: List<String> = listOf("isSuccessful", "user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SelectGlobalBadgeMutation.SelectGlobalBadge {
      var _isSuccessful: Boolean? = null
      var _user: SelectGlobalBadgeMutation.User? = null

      // Keys are matched by position in RESPONSE_NAMES whatever order they arrive in. For
      // {"isSuccessful": false, "user": null} the loop stores false at index 0 and null at index
      // 1, then stops.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _isSuccessful = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          // A JSON null user stays null, while a user object is decoded by User below, which
          // insists on an id.
          1 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return SelectGlobalBadgeMutation.SelectGlobalBadge(
        isSuccessful = _isSuccessful,
        user = _user
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SelectGlobalBadgeMutation.SelectGlobalBadge) {
      writer.name("isSuccessful")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isSuccessful)
      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  object User : Adapter<SelectGlobalBadgeMutation.User> {
    private val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SelectGlobalBadgeMutation.User {
      var _id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // An id that is absent or never read leaves this null, and the !! then throws
      // NullPointerException.
      return SelectGlobalBadgeMutation.User(
        id = _id!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SelectGlobalBadgeMutation.User) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }
}
