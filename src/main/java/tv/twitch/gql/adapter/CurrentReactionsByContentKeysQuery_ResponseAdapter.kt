/*
 * Maps the CurrentReactionsByContentKeysQuery response between JSON and its models: Data holds an
 * optional currentReactionsByContentKeys object, which carries a nullable list of reactions and a
 * nullable error with a required code. Each reaction keeps its __typename and also passes the same
 * JSON object to the CurrentReactionByContentKeyFragment adapter, so one object yields both the
 * typename and the fragment's fields. Reading ignores field order because names are matched by
 * index, and writing emits them in the fixed order shown.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.CurrentReactionsByContentKeysQuery
import tv.twitch.gql.fragment.CurrentReactionByContentKeyFragment
import tv.twitch.gql.fragment.CurrentReactionByContentKeyFragmentImpl_ResponseAdapter
import tv.twitch.gql.type.ReactionByContentKeyErrorCode
import tv.twitch.gql.type.adapter.ReactionByContentKeyErrorCode_ResponseAdapter

object CurrentReactionsByContentKeysQuery_ResponseAdapter {
  object Data : Adapter<CurrentReactionsByContentKeysQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("currentReactionsByContentKeys")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentReactionsByContentKeysQuery.Data {
      var _currentReactionsByContentKeys: CurrentReactionsByContentKeysQuery.CurrentReactionsByContentKeys? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A missing key and an explicit null both leave the result null.
          0 -> _currentReactionsByContentKeys = CurrentReactionsByContentKeys.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CurrentReactionsByContentKeysQuery.Data(
        currentReactionsByContentKeys = _currentReactionsByContentKeys
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CurrentReactionsByContentKeysQuery.Data,
    ) {
      writer.name("currentReactionsByContentKeys")
      CurrentReactionsByContentKeys.obj().nullable().toJson(writer, customScalarAdapters, value.currentReactionsByContentKeys)
    }
  }

  object CurrentReactionsByContentKeys : Adapter<CurrentReactionsByContentKeysQuery.CurrentReactionsByContentKeys> {
    val RESPONSE_NAMES: List<String> = listOf("reactions", "error")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentReactionsByContentKeysQuery.CurrentReactionsByContentKeys {
      var _reactions: List<CurrentReactionsByContentKeysQuery.Reaction>? = null
      var _error: CurrentReactionsByContentKeysQuery.Error? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers each reaction object so that Reaction.fromJson can rewind and read
          // it a second time; list() expects a JSON array, and nullable() allows the whole array
          // to be null, while each element must be an object.
          0 -> _reactions = Reaction.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          1 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return CurrentReactionsByContentKeysQuery.CurrentReactionsByContentKeys(
        reactions = _reactions,
        error = _error
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CurrentReactionsByContentKeysQuery.CurrentReactionsByContentKeys,
    ) {
      writer.name("reactions")
      Reaction.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.reactions)

      writer.name("error")
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)
    }
  }

  object Reaction : Adapter<CurrentReactionsByContentKeysQuery.Reaction> {
    /**
     * Only __typename is matched here; the loop skips the fragment's fields, and the fragment
     * adapter reads them after the rewind.
     */
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentReactionsByContentKeysQuery.Reaction {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // rewind() returns the buffered reader to the start of the current object, which works only
      // because the list element was read with obj(true); the fragment adapter needs to see every
      // field from the beginning.
      reader.rewind()
      val _currentReactionByContentKeyFragment = CurrentReactionByContentKeyFragmentImpl_ResponseAdapter.CurrentReactionByContentKeyFragment.fromJson(reader, customScalarAdapters)

      // __typename is required: a reaction object without it throws at the !! even when the
      // fragment parsed.
      return CurrentReactionsByContentKeysQuery.Reaction(
        __typename = ___typename!!,
        currentReactionByContentKeyFragment = _currentReactionByContentKeyFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CurrentReactionsByContentKeysQuery.Reaction,
    ) {
      // The typename and the fragment's fields are written into the same JSON object, and the
      // fragment adds its names after __typename.
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      CurrentReactionByContentKeyFragmentImpl_ResponseAdapter.CurrentReactionByContentKeyFragment.toJson(writer, customScalarAdapters, value.currentReactionByContentKeyFragment)
    }
  }

  object Error : Adapter<CurrentReactionsByContentKeysQuery.Error> {
    val RESPONSE_NAMES: List<String> = listOf("code")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentReactionsByContentKeysQuery.Error {
      var _code: ReactionByContentKeyErrorCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Decoding the code value into ReactionByContentKeyErrorCode is left to
          // ReactionByContentKeyErrorCode_ResponseAdapter.
          0 -> _code = ReactionByContentKeyErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // An error object without "code" throws here, whereas a missing error object leaves
      // CurrentReactionsByContentKeys.error null.
      return CurrentReactionsByContentKeysQuery.Error(
        code = _code!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CurrentReactionsByContentKeysQuery.Error,
    ) {
      writer.name("code")
      ReactionByContentKeyErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
    }
  }
}
