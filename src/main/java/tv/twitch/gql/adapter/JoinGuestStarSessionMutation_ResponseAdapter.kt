/*
 * Maps the JoinGuestStarSession mutation response between JSON and its nested Kotlin types. Data
 * wraps an optional joinGuestStarSession object, which wraps an optional error object, which holds
 * a required code read through the JoinGuestStarSessionErrorCode adapter. Each level reads its own
 * keys with selectName and hands nested objects to the next adapter through obj(), which opens and
 * closes the JSON object, and nullable(), which maps JSON null to Kotlin null. Encoding walks the
 * same chain in the same order.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.JoinGuestStarSessionMutation
import tv.twitch.gql.type.JoinGuestStarSessionErrorCode
import tv.twitch.gql.type.adapter.JoinGuestStarSessionErrorCode_ResponseAdapter

object JoinGuestStarSessionMutation_ResponseAdapter {
  object Data : Adapter<JoinGuestStarSessionMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf("joinGuestStarSession")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): JoinGuestStarSessionMutation.Data {
      var _joinGuestStarSession: JoinGuestStarSessionMutation.JoinGuestStarSession? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A null and an absent joinGuestStarSession both give a null property, so the two cases
          // cannot be told apart after decoding.
          0 -> _joinGuestStarSession = JoinGuestStarSession.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return JoinGuestStarSessionMutation.Data(
        joinGuestStarSession = _joinGuestStarSession
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: JoinGuestStarSessionMutation.Data,
    ) {
      writer.name("joinGuestStarSession")
      // nullable() writes JSON null when joinGuestStarSession is null instead of leaving out the
      // key.
      JoinGuestStarSession.obj().nullable().toJson(writer, customScalarAdapters, value.joinGuestStarSession)
    }
  }

  object JoinGuestStarSession : Adapter<JoinGuestStarSessionMutation.JoinGuestStarSession> {
    val RESPONSE_NAMES: List<String> = listOf("error")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): JoinGuestStarSessionMutation.JoinGuestStarSession {
      var _error: JoinGuestStarSessionMutation.Error? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // error is nullable at this level, so an object without it decodes with error = null and
          // no exception.
          0 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return JoinGuestStarSessionMutation.JoinGuestStarSession(
        error = _error
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: JoinGuestStarSessionMutation.JoinGuestStarSession,
    ) {
      writer.name("error")
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)
    }
  }

  object Error : Adapter<JoinGuestStarSessionMutation.Error> {
    val RESPONSE_NAMES: List<String> = listOf("code")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): JoinGuestStarSessionMutation.Error {
      var _code: JoinGuestStarSessionErrorCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _code = JoinGuestStarSessionErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // code is required: if the key never appeared, _code is still null and the !! throws
      // NullPointerException, which fails the whole decode.
      return JoinGuestStarSessionMutation.Error(
        code = _code!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: JoinGuestStarSessionMutation.Error,
    ) {
      writer.name("code")
      JoinGuestStarSessionErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
    }
  }
}
