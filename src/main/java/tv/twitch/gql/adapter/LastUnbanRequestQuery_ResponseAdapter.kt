/*
 * Decodes and encodes the response of LastUnbanRequestQuery. Data holds two independent optional
 * branches: user, then channel, then self, then lastUnbanRequest, then resolvedBy; and separately
 * chatRoomBanStatus. Each nested adapter is reached through obj().nullable(), so a null at any
 * level stops descent and yields a null property rather than an error. Only a few leaf fields are
 * required (the request's id, status and createdAt, the resolver's id and the ban status's
 * createdAt), and those are asserted with !! after the read loop. Timestamps use the custom Time
 * scalar and go through whatever adapter customScalarAdapters supplies for it.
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
import tv.twitch.gql.LastUnbanRequestQuery
import tv.twitch.gql.type.Time
import tv.twitch.gql.type.UnbanRequestStatus
import tv.twitch.gql.type.adapter.UnbanRequestStatus_ResponseAdapter

object LastUnbanRequestQuery_ResponseAdapter {
  object Data : Adapter<LastUnbanRequestQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("user", "chatRoomBanStatus")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LastUnbanRequestQuery.Data {
      var _user: LastUnbanRequestQuery.User? = null
      var _chatRoomBanStatus: LastUnbanRequestQuery.ChatRoomBanStatus? = null

      // Keys may arrive in either order: selectName returns the list index of the name it found,
      // so 0 routes to user and 1 to chatRoomBanStatus regardless of position.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _user = User.obj().nullable().fromJson(reader, customScalarAdapters)
          1 -> _chatRoomBanStatus = ChatRoomBanStatus.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return LastUnbanRequestQuery.Data(
        user = _user,
        chatRoomBanStatus = _chatRoomBanStatus
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LastUnbanRequestQuery.Data) {
      // Fields are always written in the fixed order user then chatRoomBanStatus, whatever order
      // they were read in.
      writer.name("user")
      User.obj().nullable().toJson(writer, customScalarAdapters, value.user)
      writer.name("chatRoomBanStatus")
      ChatRoomBanStatus.obj().nullable().toJson(writer, customScalarAdapters, value.chatRoomBanStatus)
    }
  }

  object User : Adapter<LastUnbanRequestQuery.User> {
    private val RESPONSE_NAMES: List<String> = listOf("channel")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LastUnbanRequestQuery.User {
      var _channel: LastUnbanRequestQuery.Channel? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A null channel ends the chain here; Channel.fromJson is not called for a JSON null.
          0 -> _channel = Channel.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return LastUnbanRequestQuery.User(
        channel = _channel
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LastUnbanRequestQuery.User) {
      writer.name("channel")
      Channel.obj().nullable().toJson(writer, customScalarAdapters, value.channel)
    }
  }

  object Channel : Adapter<LastUnbanRequestQuery.Channel> {
    private val RESPONSE_NAMES: List<String> = listOf("self")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LastUnbanRequestQuery.Channel {
      var _self: LastUnbanRequestQuery.Self? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _self = Self.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return LastUnbanRequestQuery.Channel(
        self = _self
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LastUnbanRequestQuery.Channel) {
      writer.name("self")
      Self.obj().nullable().toJson(writer, customScalarAdapters, value.self)
    }
  }

  object Self : Adapter<LastUnbanRequestQuery.Self> {
    private val RESPONSE_NAMES: List<String> = listOf("lastUnbanRequest")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LastUnbanRequestQuery.Self {
      var _lastUnbanRequest: LastUnbanRequestQuery.LastUnbanRequest? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A null and an absent lastUnbanRequest both produce lastUnbanRequest = null, so the two
          // cases cannot be distinguished after decoding.
          0 -> _lastUnbanRequest = LastUnbanRequest.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return LastUnbanRequestQuery.Self(
        lastUnbanRequest = _lastUnbanRequest
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LastUnbanRequestQuery.Self) {
      writer.name("lastUnbanRequest")
      LastUnbanRequest.obj().nullable().toJson(writer, customScalarAdapters, value.lastUnbanRequest)
    }
  }

  object LastUnbanRequest : Adapter<LastUnbanRequestQuery.LastUnbanRequest> {
    /**
     * The list order defines the indices the when below relies on: 0 id, 1 status, 2 createdAt, 3
     * resolverMessage, 4 resolvedBy; reordering the list without reordering the branches assigns
     * values to the wrong fields.
     */
    private val RESPONSE_NAMES: List<String> = listOf("id", "status", "createdAt", "resolverMessage", "resolvedBy")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LastUnbanRequestQuery.LastUnbanRequest {
      var _id: String? = null
      var _status: UnbanRequestStatus? = null
      var _createdAt: String? = null
      var _resolverMessage: String? = null
      var _resolvedBy: LastUnbanRequestQuery.ResolvedBy? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _status = UnbanRequestStatus_ResponseAdapter.fromJson(reader, customScalarAdapters)
          // The Time adapter is looked up from customScalarAdapters on each call, and the lookup
          // is typed as String, so the adapter registered for Time has to read and write String
          // values.
          2 -> _createdAt = customScalarAdapters.responseAdapterFor<String>(Time.type).fromJson(reader, customScalarAdapters)
          3 -> _resolverMessage = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _resolvedBy = ResolvedBy.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // id, status and createdAt are required: if any was absent, its local is still null and the
      // !! throws NullPointerException. For example, an object with only id and status fails on
      // createdAt, even though both earlier fields were read.
      return LastUnbanRequestQuery.LastUnbanRequest(
        id = _id!!,
        status = _status!!,
        createdAt = _createdAt!!,
        resolverMessage = _resolverMessage,
        resolvedBy = _resolvedBy
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LastUnbanRequestQuery.LastUnbanRequest) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("status")
      UnbanRequestStatus_ResponseAdapter.toJson(writer, customScalarAdapters, value.status)
      writer.name("createdAt")
      // Uses the same Time lookup as fromJson, so createdAt is encoded and decoded by one adapter.
      customScalarAdapters.responseAdapterFor<String>(Time.type).toJson(writer, customScalarAdapters, value.createdAt)
      writer.name("resolverMessage")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.resolverMessage)
      writer.name("resolvedBy")
      // A null resolvedBy is written as JSON null, keeping the key present.
      ResolvedBy.obj().nullable().toJson(writer, customScalarAdapters, value.resolvedBy)
    }
  }

  object ResolvedBy : Adapter<LastUnbanRequestQuery.ResolvedBy> {
    private val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LastUnbanRequestQuery.ResolvedBy {
      var _id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The resolver's id is required; a resolvedBy object lacking id throws here, and the
      // exception also aborts decoding of the enclosing request.
      return LastUnbanRequestQuery.ResolvedBy(
        id = _id!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LastUnbanRequestQuery.ResolvedBy) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }

  object ChatRoomBanStatus : Adapter<LastUnbanRequestQuery.ChatRoomBanStatus> {
    private val RESPONSE_NAMES: List<String> = listOf("createdAt")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): LastUnbanRequestQuery.ChatRoomBanStatus {
      var _createdAt: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _createdAt = customScalarAdapters.responseAdapterFor<String>(Time.type).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // chatRoomBanStatus is itself nullable, but when it is present it must carry createdAt;
      // otherwise the !! throws.
      return LastUnbanRequestQuery.ChatRoomBanStatus(
        createdAt = _createdAt!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: LastUnbanRequestQuery.ChatRoomBanStatus) {
      writer.name("createdAt")
      // Same custom Time lookup as in LastUnbanRequest, so both timestamps go through one
      // registered conversion.
      customScalarAdapters.responseAdapterFor<String>(Time.type).toJson(writer, customScalarAdapters, value.createdAt)
    }
  }
}
