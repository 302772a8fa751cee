/*
 * Reads and writes the AndroidPollsMutation response. Data holds voteInPollByChoiceIndex, which
 * holds an optional error, which holds a required code. Each level is read by its own adapter,
 * nested through obj() and nullable(), and toJson writes the keys back in the same shape.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.AndroidPollsMutation
import tv.twitch.gql.type.VoteInPollErrorCode
import tv.twitch.gql.type.adapter.VoteInPollErrorCode_ResponseAdapter

object AndroidPollsMutation_ResponseAdapter {
  object Data : Adapter<AndroidPollsMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf("voteInPollByChoiceIndex")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AndroidPollsMutation.Data {
      var _voteInPollByChoiceIndex: AndroidPollsMutation.VoteInPollByChoiceIndex? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A null or missing voteInPollByChoiceIndex leaves Data with a null field rather than
          // failing.
          0 -> _voteInPollByChoiceIndex = VoteInPollByChoiceIndex.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return AndroidPollsMutation.Data(
        voteInPollByChoiceIndex = _voteInPollByChoiceIndex
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AndroidPollsMutation.Data,
    ) {
      writer.name("voteInPollByChoiceIndex")
      VoteInPollByChoiceIndex.obj().nullable().toJson(writer, customScalarAdapters, value.voteInPollByChoiceIndex)
    }
  }

  object VoteInPollByChoiceIndex : Adapter<AndroidPollsMutation.VoteInPollByChoiceIndex> {
    val RESPONSE_NAMES: List<String> = listOf("error")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AndroidPollsMutation.VoteInPollByChoiceIndex {
      var _error: AndroidPollsMutation.Error? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // error is nullable: when the response carries no error object,
          // VoteInPollByChoiceIndex(error = null) is returned.
          0 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return AndroidPollsMutation.VoteInPollByChoiceIndex(
        error = _error
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AndroidPollsMutation.VoteInPollByChoiceIndex,
    ) {
      writer.name("error")
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)
    }
  }

  object Error : Adapter<AndroidPollsMutation.Error> {
    val RESPONSE_NAMES: List<String> = listOf("code")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AndroidPollsMutation.Error {
      var _code: VoteInPollErrorCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The code value is turned into VoteInPollErrorCode by
          // VoteInPollErrorCode_ResponseAdapter rather than kept as a plain string.
          0 -> _code = VoteInPollErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // If code was absent, _code is still null and !! throws NullPointerException, so any error
      // object must include code.
      return AndroidPollsMutation.Error(
        code = _code!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: AndroidPollsMutation.Error,
    ) {
      writer.name("code")
      VoteInPollErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
    }
  }
}
