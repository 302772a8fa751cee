/*
 * Converts the JSON response of LastApprovedUnbanRequestQuery to and from its Kotlin model, with
 * one adapter object per nested type. Data reads "user", User reads "channel", Channel reads
 * "self", Self reads "lastUnbanRequest", and LastUnbanRequest reads the scalar fields id, status
 * and resolverMessage. Each parent hands the reader to the child adapter wrapped in obj(false) and
 * nullable(), so a JSON null at any level becomes a null property rather than an error. The
 * adapters keep no state between calls beyond their fixed name lists, and toJson walks the same
 * chain in the same order.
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
import tv.twitch.gql.LastApprovedUnbanRequestQuery
import tv.twitch.gql.type.UnbanRequestStatus
import tv.twitch.gql.type.adapter.UnbanRequestStatus_ResponseAdapter

public object LastApprovedUnbanRequestQuery_ResponseAdapter {
  public object Channel : Adapter<LastApprovedUnbanRequestQuery.Channel> {
    /**
     * The position of each name here is the index selectName returns, so the when branches below
     * must stay in step with this list.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
      "self"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        LastApprovedUnbanRequestQuery.Channel {
      var _self: LastApprovedUnbanRequestQuery.Self? = null
      // Loops until selectName finds no further known field and returns -1, which falls into else;
      // a key that appears twice overwrites the earlier value.
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> _self = Self.obj(false).nullable().fromJson(reader, customScalarAdapters)

          else -> break
        }
      }
      return LastApprovedUnbanRequestQuery.Channel(
        `self` = _self
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: LastApprovedUnbanRequestQuery.Channel
    ) {
      // Always writes the key, emitting JSON null when self is null, so the output contains every
      // selected field.
      writer.name("self")
      Self.obj(false).nullable().toJson(writer, customScalarAdapters, value.`self`)
    }
  }

  public object Data : Adapter<LastApprovedUnbanRequestQuery.Data> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "user"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        LastApprovedUnbanRequestQuery.Data {
      var _user: LastApprovedUnbanRequestQuery.User? = null
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          // The user field is the root of the chain; a null user leaves the whole result empty but
          // still valid.
          0 -> _user = User.obj(false).nullable().fromJson(reader, customScalarAdapters)

          else -> break
        }
      }
      return LastApprovedUnbanRequestQuery.Data(
        `user` = _user
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: LastApprovedUnbanRequestQuery.Data
    ) {
      writer.name("user")
      User.obj(false).nullable().toJson(writer, customScalarAdapters, value.`user`)
    }
  }

  public object LastUnbanRequest : Adapter<LastApprovedUnbanRequestQuery.LastUnbanRequest> {
    /**
     * With this list, a "status" key makes selectName return 1 and "resolverMessage" return 2,
     * choosing the matching branch below.
     */
    private val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "status",
      "resolverMessage"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        LastApprovedUnbanRequestQuery.LastUnbanRequest {
      // The model makes id and status non-null, so these locals start null only to detect a
      // missing field.
      var _id: String? = null
      var _status: UnbanRequestStatus? = null
      var _resolverMessage: String? = null
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          // Status goes through the UnbanRequestStatus enum adapter rather than a plain string
          // adapter.
          1 -> _status = UnbanRequestStatus_ResponseAdapter.fromJson(reader, customScalarAdapters)
          2 -> _resolverMessage = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // If the response lacks id or status, the !! below throws NullPointerException instead of
      // building a partial object; resolverMessage may stay null.
      return LastApprovedUnbanRequestQuery.LastUnbanRequest(
        id = _id!!,
        status = _status!!,
        resolverMessage = _resolverMessage
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: LastApprovedUnbanRequestQuery.LastUnbanRequest
    ) {
      // Fields are written in the order id, status, resolverMessage, matching RESPONSE_NAMES.
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("status")
      UnbanRequestStatus_ResponseAdapter.toJson(writer, customScalarAdapters, value.status)

      writer.name("resolverMessage")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.resolverMessage)
    }
  }

  public object Self : Adapter<LastApprovedUnbanRequestQuery.Self> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "lastUnbanRequest"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        LastApprovedUnbanRequestQuery.Self {
      var _lastUnbanRequest: LastApprovedUnbanRequestQuery.LastUnbanRequest? = null
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          // When the server sends null here, the nullable wrapper returns null without calling
          // LastUnbanRequest.fromJson.
          0 -> _lastUnbanRequest = LastUnbanRequest.obj(false).nullable().fromJson(reader,
              customScalarAdapters)

          else -> break
        }
      }
      return LastApprovedUnbanRequestQuery.Self(
        lastUnbanRequest = _lastUnbanRequest
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: LastApprovedUnbanRequestQuery.Self
    ) {
      writer.name("lastUnbanRequest")
      // A null lastUnbanRequest is written as JSON null instead of being omitted.
      LastUnbanRequest.obj(false).nullable().toJson(writer, customScalarAdapters,
          value.lastUnbanRequest)
    }
  }

  public object User : Adapter<LastApprovedUnbanRequestQuery.User> {
    private val RESPONSE_NAMES: List<String> = listOf(
      "channel"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        LastApprovedUnbanRequestQuery.User {
      var _channel: LastApprovedUnbanRequestQuery.Channel? = null
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          // Channel is read as a nested object; its own adapter then descends to self.
          0 -> _channel = Channel.obj(false).nullable().fromJson(reader, customScalarAdapters)

          else -> break
        }
      }
      return LastApprovedUnbanRequestQuery.User(
        `channel` = _channel
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: LastApprovedUnbanRequestQuery.User
    ) {
      writer.name("channel")
      // Serialises the nested channel through the same wrapped adapter used when reading, so a
      // round trip keeps the shape.
      Channel.obj(false).nullable().toJson(writer, customScalarAdapters, value.`channel`)
    }
  }
}
