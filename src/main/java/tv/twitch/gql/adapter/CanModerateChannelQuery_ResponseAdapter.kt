/*
 * Converts the JSON response of CanModerateChannelQuery to and from its model through three nested
 * adapters: Data holds an optional User, User an optional Self, and Self an optional isModerator
 * flag. Every level and the flag itself are nullable, so no member is required and fromJson has no
 * !! that can throw.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.NullableBooleanAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.CanModerateChannelQuery

object CanModerateChannelQuery_ResponseAdapter {
  object Data : Adapter<CanModerateChannelQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("user")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CanModerateChannelQuery.Data {
      var _user: CanModerateChannelQuery.User? = null

      // A missing "user" member leaves _user null, the same result as an explicit JSON null.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CanModerateChannelQuery.Data(
        user = _user
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CanModerateChannelQuery.Data,
    ) {
      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }
  }

  object User : Adapter<CanModerateChannelQuery.User> {
    val RESPONSE_NAMES: List<String> = listOf("self")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CanModerateChannelQuery.User {
      var _self: CanModerateChannelQuery.Self? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // For {"self":null} this yields User(self = null), so a null can appear at both User and
          // Self before the flag is reached.
          0 -> _self = Self.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CanModerateChannelQuery.User(
        self = _self
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CanModerateChannelQuery.User,
    ) {
      writer.name("self")
      Self.obj().nullable().toJson(writer, customScalarAdapters, value.self)
    }
  }

  object Self : Adapter<CanModerateChannelQuery.Self> {
    val RESPONSE_NAMES: List<String> = listOf("isModerator")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CanModerateChannelQuery.Self {
      var _isModerator: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // NullableBooleanAdapter accepts a JSON null. Both {"isModerator":null} and an object
          // without isModerator give isModerator = null rather than false.
          0 -> _isModerator = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CanModerateChannelQuery.Self(
        isModerator = _isModerator
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CanModerateChannelQuery.Self,
    ) {
      writer.name("isModerator")
      // A null isModerator is written back as an explicit JSON null, so a parsed object that
      // lacked the member gains it when written.
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.isModerator)
    }
  }
}
