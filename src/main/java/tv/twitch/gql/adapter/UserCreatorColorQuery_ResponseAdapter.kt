/*
 * Converts the JSON response of UserCreatorColorQuery to and from its models: Data holds a
 * nullable user, and the user holds only a nullable primaryColorHex string. Neither level has a
 * required field, so no missing key makes reading throw.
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
import tv.twitch.gql.UserCreatorColorQuery

object UserCreatorColorQuery_ResponseAdapter {
  object Data : Adapter<UserCreatorColorQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserCreatorColorQuery.Data {
      var _user: UserCreatorColorQuery.User? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Not buffered, since the User adapter never rewinds the reader; an absent key and a
          // JSON null both leave user null.
          0 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UserCreatorColorQuery.Data(
        user = _user
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserCreatorColorQuery.Data) {
      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  object User : Adapter<UserCreatorColorQuery.User> {
    private val RESPONSE_NAMES: List<String> = listOf("primaryColorHex")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UserCreatorColorQuery.User {
      var _primaryColorHex: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // {} and {"primaryColorHex":null} both yield a user with a null color, unlike a JSON
          // null user, which Data turns into a null user.
          0 -> _primaryColorHex = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UserCreatorColorQuery.User(
        primaryColorHex = _primaryColorHex
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UserCreatorColorQuery.User) {
      // The key is always written, with null when the color is null.
      writer.name("primaryColorHex")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.primaryColorHex)
    }
  }
}
