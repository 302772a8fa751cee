/*
 * Parses the ChattersQuery response and writes it back in the same shape. The response is a
 * channel holding a chatters object, which has five lists of users and a count. Reading goes from
 * Data to Channel to Chatters, each level through obj(), which opens and closes the JSON object so
 * the inner fromJson only loops over keys. Chatters reads each list with obj().list(), handing
 * every array element to one of five single-field adapters that each read only a login. channel
 * and chatters may be null, but everything inside chatters is required.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.ChattersQuery

object ChattersQuery_ResponseAdapter {
  object Data : Adapter<ChattersQuery.Data> {
    /**
     * The position of each name is the index selectName returns and picks the when branch that
     * handles it.
     */
    val RESPONSE_NAMES: List<String> = listOf("channel")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChattersQuery.Data {
      var _channel: ChattersQuery.Channel? = null

      while (true) {
        // Keys other than channel are skipped, and -1 at the end of the object breaks the loop.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _channel = Channel.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A missing or null channel yields Data with channel = null rather than an error.
      return ChattersQuery.Data(
        channel = _channel
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChattersQuery.Data,
    ) {
      writer.name("channel")
      Channel.obj().nullable().toJson(writer, customScalarAdapters, value.channel)
    }
  }

  object Channel : Adapter<ChattersQuery.Channel> {
    val RESPONSE_NAMES: List<String> = listOf("chatters")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChattersQuery.Channel {
      var _chatters: ChattersQuery.Chatters? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A JSON null for chatters becomes a null field, while an object is read by
          // Chatters.fromJson.
          0 -> _chatters = Chatters.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // As with channel, chatters stays null when its key never appears.
      return ChattersQuery.Channel(
        chatters = _chatters
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChattersQuery.Channel,
    ) {
      writer.name("chatters")
      Chatters.obj().nullable().toJson(writer, customScalarAdapters, value.chatters)
    }
  }

  object Chatters : Adapter<ChattersQuery.Chatters> {
    /**
     * Six keys, accepted in whatever order the server sends them; indexes 0 to 5 match the
     * branches in fromJson.
     */
    val RESPONSE_NAMES: List<String> = listOf("staff", "moderators", "viewers", "broadcasters", "vips", "count")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChattersQuery.Chatters {
      var _staff: List<ChattersQuery.Staff>? = null
      var _moderators: List<ChattersQuery.Moderator>? = null
      var _viewers: List<ChattersQuery.Viewer>? = null
      var _broadcasters: List<ChattersQuery.Broadcaster>? = null
      var _vips: List<ChattersQuery.Vip>? = null
      var _count: Int? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // list() reads a JSON array and applies Staff.obj() to each element, so an empty array
          // gives an empty list.
          0 -> _staff = Staff.obj().list().fromJson(reader, customScalarAdapters)
          1 -> _moderators = Moderator.obj().list().fromJson(reader, customScalarAdapters)
          2 -> _viewers = Viewer.obj().list().fromJson(reader, customScalarAdapters)
          3 -> _broadcasters = Broadcaster.obj().list().fromJson(reader, customScalarAdapters)
          4 -> _vips = Vip.obj().list().fromJson(reader, customScalarAdapters)
          // count is stored as sent; nothing here checks it against the sizes of the five lists.
          5 -> _count = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Every field is required: if any of the six keys is missing, its local stays null and !!
      // throws, so the whole chatters object fails to parse.
      return ChattersQuery.Chatters(
        staff = _staff!!,
        moderators = _moderators!!,
        viewers = _viewers!!,
        broadcasters = _broadcasters!!,
        vips = _vips!!,
        count = _count!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChattersQuery.Chatters,
    ) {
      // Keys are written in RESPONSE_NAMES order, each list as a JSON array of objects that hold
      // only a login.
      writer.name("staff")
      Staff.obj().list().toJson(writer, customScalarAdapters, value.staff)

      writer.name("moderators")
      Moderator.obj().list().toJson(writer, customScalarAdapters, value.moderators)

      writer.name("viewers")
      Viewer.obj().list().toJson(writer, customScalarAdapters, value.viewers)

      writer.name("broadcasters")
      Broadcaster.obj().list().toJson(writer, customScalarAdapters, value.broadcasters)

      writer.name("vips")
      Vip.obj().list().toJson(writer, customScalarAdapters, value.vips)

      writer.name("count")
      IntAdapter.toJson(writer, customScalarAdapters, value.count)
    }
  }

  /**
   * Staff, Moderator, Viewer, Broadcaster and Vip each read and write one required login string
   * and differ only in the type they build.
   */
  object Staff : Adapter<ChattersQuery.Staff> {
    val RESPONSE_NAMES: List<String> = listOf("login")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChattersQuery.Staff {
      var _login: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _login = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A staff entry without a login key throws here via !!.
      return ChattersQuery.Staff(
        login = _login!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChattersQuery.Staff,
    ) {
      writer.name("login")
      StringAdapter.toJson(writer, customScalarAdapters, value.login)
    }
  }

  object Moderator : Adapter<ChattersQuery.Moderator> {
    val RESPONSE_NAMES: List<String> = listOf("login")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChattersQuery.Moderator {
      var _login: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _login = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Moderator entries follow the same rule: login must be present.
      return ChattersQuery.Moderator(
        login = _login!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChattersQuery.Moderator,
    ) {
      writer.name("login")
      StringAdapter.toJson(writer, customScalarAdapters, value.login)
    }
  }

  object Viewer : Adapter<ChattersQuery.Viewer> {
    val RESPONSE_NAMES: List<String> = listOf("login")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChattersQuery.Viewer {
      var _login: String? = null

      while (true) {
        // Extra keys in a viewer object are skipped, so only login reaches the result.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _login = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ChattersQuery.Viewer(
        login = _login!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChattersQuery.Viewer,
    ) {
      writer.name("login")
      StringAdapter.toJson(writer, customScalarAdapters, value.login)
    }
  }

  object Broadcaster : Adapter<ChattersQuery.Broadcaster> {
    val RESPONSE_NAMES: List<String> = listOf("login")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChattersQuery.Broadcaster {
      var _login: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _login = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Broadcaster entries build the same one-field object, and a missing login throws.
      return ChattersQuery.Broadcaster(
        login = _login!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChattersQuery.Broadcaster,
    ) {
      writer.name("login")
      StringAdapter.toJson(writer, customScalarAdapters, value.login)
    }
  }

  object Vip : Adapter<ChattersQuery.Vip> {
    val RESPONSE_NAMES: List<String> = listOf("login")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChattersQuery.Vip {
      var _login: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _login = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ChattersQuery.Vip(
        login = _login!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChattersQuery.Vip,
    ) {
      // Writing emits just the login key, the same shape the reader accepts.
      writer.name("login")
      StringAdapter.toJson(writer, customScalarAdapters, value.login)
    }
  }
}
