/*
 * Parses the VIP-grant mutation response and writes it back. Data reads the optional grantVIP
 * object. GrantVIP reads three optional objects, error, channel and grantee, and hands each to its
 * own adapter through obj().nullable(). Error reads a required code through the enum adapter,
 * while Channel and Grantee each read a required login string. toJson emits every key in
 * RESPONSE_NAMES order and writes null for absent optional objects.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.GrantVipMutation
import tv.twitch.gql.type.GrantVIPErrorCode
import tv.twitch.gql.type.adapter.GrantVIPErrorCode_ResponseAdapter

object GrantVipMutation_ResponseAdapter {
  object Data : Adapter<GrantVipMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf("grantVIP")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GrantVipMutation.Data {
      var _grantVIP: GrantVipMutation.GrantVIP? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _grantVIP = GrantVIP.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return GrantVipMutation.Data(
        grantVIP = _grantVIP
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GrantVipMutation.Data,
    ) {
      writer.name("grantVIP")
      GrantVIP.obj().nullable().toJson(writer, customScalarAdapters, value.grantVIP)
    }
  }

  object GrantVIP : Adapter<GrantVipMutation.GrantVIP> {
    /**
     * The position of each name is the index that selectName returns, and the when branches below
     * match on it: a grantee key yields 2 and fills _grantee. Reordering this list without
     * changing the branches mixes up the fields.
     */
    val RESPONSE_NAMES: List<String> = listOf("error", "channel", "grantee")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GrantVipMutation.GrantVIP {
      var _error: GrantVipMutation.Error? = null
      var _channel: GrantVipMutation.Channel? = null
      var _grantee: GrantVipMutation.Grantee? = null

      // Keys may come in any order; the loop keeps reading until selectName returns something
      // other than 0, 1 or 2.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          1 -> _channel = Channel.obj().nullable().fromJson(reader, customScalarAdapters)
          2 -> _grantee = Grantee.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // None of the three is required, so a response with only an error object, for example, gives
      // a GrantVIP with channel and grantee null.
      return GrantVipMutation.GrantVIP(
        error = _error,
        channel = _channel,
        grantee = _grantee
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GrantVipMutation.GrantVIP,
    ) {
      writer.name("error")
      // A null error is written as JSON null, so all three keys appear in the output.
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)

      writer.name("channel")
      Channel.obj().nullable().toJson(writer, customScalarAdapters, value.channel)

      writer.name("grantee")
      Grantee.obj().nullable().toJson(writer, customScalarAdapters, value.grantee)
    }
  }

  /**
   * Inside the outer object the name Error resolves to this nested adapter, not kotlin.Error, so
   * the references in GrantVIP use it.
   */
  object Error : Adapter<GrantVipMutation.Error> {
    val RESPONSE_NAMES: List<String> = listOf("code")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GrantVipMutation.Error {
      var _code: GrantVIPErrorCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _code = GrantVIPErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // An error object without code makes !! throw NullPointerException.
      return GrantVipMutation.Error(
        code = _code!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GrantVipMutation.Error,
    ) {
      writer.name("code")
      GrantVIPErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
    }
  }

  object Channel : Adapter<GrantVipMutation.Channel> {
    val RESPONSE_NAMES: List<String> = listOf("login")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GrantVipMutation.Channel {
      var _login: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _login = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // login is required here and in Grantee; a missing login throws NullPointerException through
      // !!.
      return GrantVipMutation.Channel(
        login = _login!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GrantVipMutation.Channel,
    ) {
      writer.name("login")
      StringAdapter.toJson(writer, customScalarAdapters, value.login)
    }
  }

  /**
   * Has the same single required login as Channel, but it builds GrantVipMutation.Grantee.
   */
  object Grantee : Adapter<GrantVipMutation.Grantee> {
    val RESPONSE_NAMES: List<String> = listOf("login")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GrantVipMutation.Grantee {
      var _login: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _login = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return GrantVipMutation.Grantee(
        login = _login!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: GrantVipMutation.Grantee,
    ) {
      writer.name("login")
      StringAdapter.toJson(writer, customScalarAdapters, value.login)
    }
  }
}
