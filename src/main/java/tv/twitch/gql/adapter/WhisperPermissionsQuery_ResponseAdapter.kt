/*
 * Converts the whisper permissions query's JSON response into nested WhisperPermissionsQuery
 * objects, and converts them back. Data reads two branches. The user branch runs through User and
 * Self to WhisperPermissions, whose receive and send values go through the WhisperPermissionType
 * adapter. The whisperThread branch leads to WhisperThread and its time value. Each parent calls
 * its child adapters through obj() and nullable(), so each child reads only its own object and a
 * JSON null yields a null field.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.WhisperPermissionsQuery
import tv.twitch.gql.type.WhisperPermissionType
import tv.twitch.gql.type.Time
import tv.twitch.gql.type.adapter.WhisperPermissionType_ResponseAdapter

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
public object WhisperPermissionsQuery_ResponseAdapter {
  public object Data : Adapter<WhisperPermissionsQuery.Data> {
    /**
     * Each name's position in this list is the branch number that fromJson matches on, so
     * reordering the list would swap which field receives which value.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
      "user",
      "whisperThread"
    )

    /**
     * Reads names until selectName returns anything other than 0 or 1, assigning each matched
     * value. A field missing from the JSON stays null instead of failing, and if a name repeats,
     * the later value wins.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WhisperPermissionsQuery.Data {
      var user: WhisperPermissionsQuery.User? = null
      var whisperThread: WhisperPermissionsQuery.WhisperThread? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          1 -> whisperThread = WhisperThread.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return WhisperPermissionsQuery.Data(
        user = user,
        whisperThread = whisperThread
      )
    }

    /**
     * Writes both fields every time, in the same order as RESPONSE_NAMES, with null ones as JSON
     * null. It emits only names and values, so the enclosing object is opened and closed by the
     * caller or by the obj() wrapper.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: WhisperPermissionsQuery.Data,
    ) {
      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
      writer.name("whisperThread")
      WhisperThread.obj().nullable().toJson(writer, customScalarAdapters, value.whisperThread)
    }
  }

  public object Self : Adapter<WhisperPermissionsQuery.Self> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "whisperPermissions"
    )

    /**
     * Uses the same loop as Data.fromJson with a single name: index 0 fills whisperPermissions,
     * and an absent key leaves it null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WhisperPermissionsQuery.Self {
      var whisperPermissions: WhisperPermissionsQuery.WhisperPermissions? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> whisperPermissions = WhisperPermissions.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return WhisperPermissionsQuery.Self(
        whisperPermissions = whisperPermissions
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: WhisperPermissionsQuery.Self,
    ) {
      writer.name("whisperPermissions")
      WhisperPermissions.obj().nullable().toJson(writer, customScalarAdapters, value.whisperPermissions)
    }
  }

  public object User : Adapter<WhisperPermissionsQuery.User> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "self"
    )

    /**
     * For input {"self": null}, the loop assigns null at index 0 and then ends, giving User(self =
     * null).
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WhisperPermissionsQuery.User {
      var self: WhisperPermissionsQuery.Self? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> self = Self.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return WhisperPermissionsQuery.User(
        self = self
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: WhisperPermissionsQuery.User,
    ) {
      writer.name("self")
      Self.obj().nullable().toJson(writer, customScalarAdapters, value.self)
    }
  }

  public object WhisperPermissions : Adapter<WhisperPermissionsQuery.WhisperPermissions> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "receive",
      "send"
    )

    /**
     * Both fields share WhisperPermissionType_ResponseAdapter to produce the enum type. nullable()
     * passes a JSON null through as null instead of handing it to that adapter.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WhisperPermissionsQuery.WhisperPermissions {
      var receive: WhisperPermissionType? = null
      var send: WhisperPermissionType? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> receive = WhisperPermissionType_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          1 -> send = WhisperPermissionType_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return WhisperPermissionsQuery.WhisperPermissions(
        receive = receive,
        send = send
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: WhisperPermissionsQuery.WhisperPermissions,
    ) {
      writer.name("receive")
      WhisperPermissionType_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.receive)
      writer.name("send")
      WhisperPermissionType_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.send)
    }
  }

  public object WhisperThread : Adapter<WhisperPermissionsQuery.WhisperThread> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "whitelistedUntil"
    )

    /**
     * The Time scalar adapter is looked up from customScalarAdapters on every read, so the
     * caller's registration decides how the value is parsed, while the result is still typed as
     * String.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WhisperPermissionsQuery.WhisperThread {
      var whitelistedUntil: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> whitelistedUntil = customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return WhisperPermissionsQuery.WhisperThread(
        whitelistedUntil = whitelistedUntil
      )
    }

    /**
     * Writes with the same Time adapter lookup as fromJson, and a null value is written as JSON
     * null.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: WhisperPermissionsQuery.WhisperThread,
    ) {
      writer.name("whitelistedUntil")
      customScalarAdapters.responseAdapterFor<String>(Time.type).nullable().toJson(writer, customScalarAdapters, value.whitelistedUntil)
    }
  }
}
