/*
 * Decodes and encodes the result of a VIP-revoke mutation: a nullable payload with an optional
 * error object and optional channel and revokee objects, each of which holds one field. Data hands
 * the reader to RevokeVIP through obj(), and RevokeVIP hands it on to Error, Channel or Revokee by
 * the index that selectName returns. All three payload members may be null or absent. Inside each
 * member, the single field is required, and a missing one throws a NullPointerException from !!.
 * Writing mirrors reading and always emits every key.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.RevokeVipMutation
import tv.twitch.gql.type.RevokeVIPErrorCode
import tv.twitch.gql.type.adapter.RevokeVIPErrorCode_ResponseAdapter

object RevokeVipMutation_ResponseAdapter {
  object Data : Adapter<RevokeVipMutation.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("revokeVIP")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RevokeVipMutation.Data {
      var _revokeVIP: RevokeVipMutation.RevokeVIP? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _revokeVIP = RevokeVIP.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return RevokeVipMutation.Data(
        revokeVIP = _revokeVIP
      )
    }

    /**
     * revokeVIP is always written, as null when absent.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RevokeVipMutation.Data) {
      writer.name("revokeVIP")
      RevokeVIP.obj().nullable().toJson(writer, customScalarAdapters, value.revokeVIP)
    }
  }

  object RevokeVIP : Adapter<RevokeVipMutation.RevokeVIP> {
    /**
     * The order of this list must match the when branches in fromJson: index 0 is error, 1 is
     * channel and 2 is revokee.
     */
    private val RESPONSE_NAMES: List<String> = listOf("error", "channel", "revokee")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RevokeVipMutation.RevokeVIP {
      var _error: RevokeVipMutation.Error? = null
      var _channel: RevokeVipMutation.Channel? = null
      var _revokee: RevokeVipMutation.Revokee? = null

      while (true) {
        // Each member is nullable, so a response carrying any subset of the three, or explicit
        // nulls, still decodes.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          1 -> _channel = Channel.obj().nullable().fromJson(reader, customScalarAdapters)
          2 -> _revokee = Revokee.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Fields never seen stay null, so a payload with no keys yields a RevokeVIP whose three
      // members are all null.
      return RevokeVipMutation.RevokeVIP(
        error = _error,
        channel = _channel,
        revokee = _revokee
      )
    }

    /**
     * Keys are always written in the order error, channel, revokee, each as null when absent.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RevokeVipMutation.RevokeVIP) {
      writer.name("error")
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)
      writer.name("channel")
      Channel.obj().nullable().toJson(writer, customScalarAdapters, value.channel)
      writer.name("revokee")
      Revokee.obj().nullable().toJson(writer, customScalarAdapters, value.revokee)
    }
  }

  object Error : Adapter<RevokeVipMutation.Error> {
    private val RESPONSE_NAMES: List<String> = listOf("code")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RevokeVipMutation.Error {
      var _code: RevokeVIPErrorCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // code is read without nullable(), so an Error object must carry a code.
          0 -> _code = RevokeVIPErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // If code never appeared, the !! throws a NullPointerException and the whole response fails
      // to parse.
      return RevokeVipMutation.Error(
        code = _code!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RevokeVipMutation.Error) {
      writer.name("code")
      RevokeVIPErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
    }
  }

  object Channel : Adapter<RevokeVipMutation.Channel> {
    private val RESPONSE_NAMES: List<String> = listOf("login")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RevokeVipMutation.Channel {
      var _login: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _login = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // login is required. A Channel object without it throws from !! here.
      return RevokeVipMutation.Channel(
        login = _login!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RevokeVipMutation.Channel) {
      writer.name("login")
      StringAdapter.toJson(writer, customScalarAdapters, value.login)
    }
  }

  /**
   * Decodes the same shape as Channel, but builds the separate Revokee model type, so the two
   * adapters cannot be swapped.
   */
  object Revokee : Adapter<RevokeVipMutation.Revokee> {
    private val RESPONSE_NAMES: List<String> = listOf("login")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RevokeVipMutation.Revokee {
      var _login: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _login = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return RevokeVipMutation.Revokee(
        login = _login!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RevokeVipMutation.Revokee) {
      writer.name("login")
      StringAdapter.toJson(writer, customScalarAdapters, value.login)
    }
  }
}
