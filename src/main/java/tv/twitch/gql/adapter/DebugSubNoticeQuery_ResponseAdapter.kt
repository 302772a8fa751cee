/*
 * Parses and re-emits the response data of the debug sub notice query. Data reads two nullable
 * objects and hands each to the ChannelUser or SenderUser adapter, which read their own string
 * fields, with obj() handling the braces of each nested object. Each fromJson collects fields into
 * local variables in whatever order the JSON gives them and builds the model once the loop ends.
 * Each toJson writes the same fields back in a fixed order.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.DebugSubNoticeQuery

object DebugSubNoticeQuery_ResponseAdapter {
  object Data : Adapter<DebugSubNoticeQuery.Data> {
    /**
     * The position in this list is the index selectName returns, so 0 means channelUser and 1
     * means senderUser; reordering the list would require reordering the when branches to match.
     */
    val RESPONSE_NAMES: List<String> = listOf("channelUser", "senderUser")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DebugSubNoticeQuery.Data {
      var _channelUser: DebugSubNoticeQuery.ChannelUser? = null
      var _senderUser: DebugSubNoticeQuery.SenderUser? = null

      while (true) {
        // Any result that is not a listed index ends the loop, so a field missing from the JSON
        // just leaves its variable null.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _channelUser = ChannelUser.obj().nullable().fromJson(reader, customScalarAdapters)
          1 -> _senderUser = SenderUser.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return DebugSubNoticeQuery.Data(
        channelUser = _channelUser,
        senderUser = _senderUser
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DebugSubNoticeQuery.Data,
    ) {
      writer.name("channelUser")
      ChannelUser.obj().nullable().toJson(writer, customScalarAdapters, value.channelUser)

      writer.name("senderUser")
      SenderUser.obj().nullable().toJson(writer, customScalarAdapters, value.senderUser)
    }
  }

  object ChannelUser : Adapter<DebugSubNoticeQuery.ChannelUser> {
    val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DebugSubNoticeQuery.ChannelUser {
      var _id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The id is required: if the JSON object had no id key, _id stays null and !! throws
      // NullPointerException instead of producing a model.
      return DebugSubNoticeQuery.ChannelUser(
        id = _id!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DebugSubNoticeQuery.ChannelUser,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }

  object SenderUser : Adapter<DebugSubNoticeQuery.SenderUser> {
    val RESPONSE_NAMES: List<String> = listOf("displayName", "id", "login")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DebugSubNoticeQuery.SenderUser {
      var _displayName: String? = null
      var _id: String? = null
      var _login: String? = null

      // For example, {"login":"a","id":"1","displayName":"A"} is read as index 2, then 1, then 0,
      // giving the same model as any other key order.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _displayName = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _login = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return DebugSubNoticeQuery.SenderUser(
        displayName = _displayName!!,
        id = _id!!,
        login = _login!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DebugSubNoticeQuery.SenderUser,
    ) {
      writer.name("displayName")
      StringAdapter.toJson(writer, customScalarAdapters, value.displayName)

      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("login")
      StringAdapter.toJson(writer, customScalarAdapters, value.login)
    }
  }
}
