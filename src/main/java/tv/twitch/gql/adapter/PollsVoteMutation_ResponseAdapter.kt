/*
 * Converts the response of PollsVoteMutation between JSON and model objects along the path data,
 * voteInPoll, error and code. voteInPoll and error are both nullable, so a response without them
 * parses to nulls. Once an error object is present, its code is required and is read through the
 * VoteInPollErrorCode enum adapter. Each level reads its single field in a selectName loop before
 * building its model object.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.PollsVoteMutation
import tv.twitch.gql.type.VoteInPollErrorCode
import tv.twitch.gql.type.adapter.VoteInPollErrorCode_ResponseAdapter

object PollsVoteMutation_ResponseAdapter {
  object Data : Adapter<PollsVoteMutation.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("voteInPoll")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PollsVoteMutation.Data {
      var _voteInPoll: PollsVoteMutation.VoteInPoll? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A null or absent voteInPoll leaves Data.voteInPoll null rather than failing.
          0 -> _voteInPoll = VoteInPoll.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return PollsVoteMutation.Data(
        voteInPoll = _voteInPoll
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PollsVoteMutation.Data) {
      writer.name("voteInPoll")
      VoteInPoll.obj().nullable().toJson(writer, customScalarAdapters, value.voteInPoll)
    }
  }

  object VoteInPoll : Adapter<PollsVoteMutation.VoteInPoll> {
    private val RESPONSE_NAMES: List<String> = listOf("error")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PollsVoteMutation.VoteInPoll {
      var _error: PollsVoteMutation.Error? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The error object is optional; a JSON null or a missing key keeps error null.
          0 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return PollsVoteMutation.VoteInPoll(
        error = _error
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PollsVoteMutation.VoteInPoll) {
      writer.name("error")
      // A null error is still written, as an explicit JSON null under the error key.
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)
    }
  }

  object Error : Adapter<PollsVoteMutation.Error> {
    private val RESPONSE_NAMES: List<String> = listOf("code")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PollsVoteMutation.Error {
      var _code: VoteInPollErrorCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // code is read with a non-nullable enum adapter, and the !! below throws when an error
          // object has no code key.
          0 -> _code = VoteInPollErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return PollsVoteMutation.Error(
        code = _code!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: PollsVoteMutation.Error) {
      writer.name("code")
      VoteInPollErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
    }
  }
}
