/*
 * Converts the JSON response of the random subscriber emote unlock mutation to and from typed
 * objects, with one adapter object per nested selection. Data reads the top-level field and hands
 * its object to UnlockRandomSubscriberEmote, which in turn passes emote and error to Emote and
 * Error. Emote reads only __typename itself, then rewinds the buffered object and lets the shared
 * emote fragment adapter read the rest, so its parent must wrap it with obj(true). Each toJson
 * writes the same field names back in a fixed order.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.UnlockRandomSubscriberEmoteMutation
import tv.twitch.gql.fragment.CommunityPointsEmoteFragment
import tv.twitch.gql.fragment.CommunityPointsEmoteFragmentImpl_ResponseAdapter
import tv.twitch.gql.type.CommunityPointsUnlockEmoteErrorCode
import tv.twitch.gql.type.adapter.CommunityPointsUnlockEmoteErrorCode_ResponseAdapter

object UnlockRandomSubscriberEmoteMutation_ResponseAdapter {
  object Data : Adapter<UnlockRandomSubscriberEmoteMutation.Data> {
    /**
     * Index positions in this list are the branch numbers in fromJson, so reordering or inserting
     * a name means renumbering the when branches to match.
     */
    private val RESPONSE_NAMES: List<String> = listOf("unlockRandomSubscriberEmote")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnlockRandomSubscriberEmoteMutation.Data {
      var _unlockRandomSubscriberEmote: UnlockRandomSubscriberEmoteMutation.UnlockRandomSubscriberEmote? = null

      // Reads fields in whatever order the response sends them. Any selectName result outside the
      // listed indices ends the loop, and a field that never appears leaves its variable null.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() opens and closes the nested JSON object around the child adapter, and nullable()
          // turns a JSON null into a null field instead of handing it to the child.
          0 -> _unlockRandomSubscriberEmote = UnlockRandomSubscriberEmote.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UnlockRandomSubscriberEmoteMutation.Data(
        unlockRandomSubscriberEmote = _unlockRandomSubscriberEmote
      )
    }

    /**
     * Writes only the name/value pair, so the writer must already be inside an open object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UnlockRandomSubscriberEmoteMutation.Data) {
      writer.name("unlockRandomSubscriberEmote")
      UnlockRandomSubscriberEmote.obj().nullable().toJson(writer, customScalarAdapters, value.unlockRandomSubscriberEmote)
    }
  }

  object UnlockRandomSubscriberEmote : Adapter<UnlockRandomSubscriberEmoteMutation.UnlockRandomSubscriberEmote> {
    private val RESPONSE_NAMES: List<String> = listOf("balance", "emote", "error")

    /**
     * For example, {"balance": 500, "emote": null} gives balance 500 and emote null, and because
     * error is absent, error is null as well.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnlockRandomSubscriberEmoteMutation.UnlockRandomSubscriberEmote {
      var _balance: Int? = null
      var _emote: UnlockRandomSubscriberEmoteMutation.Emote? = null
      var _error: UnlockRandomSubscriberEmoteMutation.Error? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _balance = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) reads the whole emote object into a buffer, which the rewind in
          // Emote.fromJson needs.
          1 -> _emote = Emote.obj(true).nullable().fromJson(reader, customScalarAdapters)
          2 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UnlockRandomSubscriberEmoteMutation.UnlockRandomSubscriberEmote(
        balance = _balance,
        emote = _emote,
        error = _error
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UnlockRandomSubscriberEmoteMutation.UnlockRandomSubscriberEmote) {
      writer.name("balance")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.balance)
      writer.name("emote")
      Emote.obj(true).nullable().toJson(writer, customScalarAdapters, value.emote)
      writer.name("error")
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)
    }
  }

  object Emote : Adapter<UnlockRandomSubscriberEmoteMutation.Emote> {
    private val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnlockRandomSubscriberEmoteMutation.Emote {
      var ___typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> ___typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Goes back to the start of the same object so the fragment adapter can read every field it
      // selects, including any the loop above passed over.
      reader.rewind()
      val _communityPointsEmoteFragment = CommunityPointsEmoteFragmentImpl_ResponseAdapter.CommunityPointsEmoteFragment.fromJson(reader, customScalarAdapters)

      // !! throws if the response had no __typename, so that field is required even though the
      // loop keeps it nullable.
      return UnlockRandomSubscriberEmoteMutation.Emote(
        __typename = ___typename!!,
        communityPointsEmoteFragment = _communityPointsEmoteFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UnlockRandomSubscriberEmoteMutation.Emote) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment adapter is called without obj(), so its fields are written into this same
      // object after __typename rather than as a nested object.
      CommunityPointsEmoteFragmentImpl_ResponseAdapter.CommunityPointsEmoteFragment.toJson(writer, customScalarAdapters, value.communityPointsEmoteFragment)
    }
  }

  object Error : Adapter<UnlockRandomSubscriberEmoteMutation.Error> {
    private val RESPONSE_NAMES: List<String> = listOf("code")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnlockRandomSubscriberEmoteMutation.Error {
      var _code: CommunityPointsUnlockEmoteErrorCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _code = CommunityPointsUnlockEmoteErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The code is required: a missing code makes !! throw, whereas a missing error object
      // upstream just yields a null error.
      return UnlockRandomSubscriberEmoteMutation.Error(
        code = _code!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UnlockRandomSubscriberEmoteMutation.Error) {
      writer.name("code")
      CommunityPointsUnlockEmoteErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
    }
  }
}
