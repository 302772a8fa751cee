/*
 * Parses and re-serialises the response of the chosen-subscriber-emote unlock mutation through
 * three adapters. Data reads an optional result object, UnlockChosenSubscriberEmote reads an
 * optional balance integer and an optional error object, and Error reads the required error code
 * through the community-points error-code enum adapter. Keys may arrive in either order because
 * the when dispatches on the index selectName returns. Writing always emits balance before error.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.NullableIntAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.UnlockChosenSubscriberEmoteMutation
import tv.twitch.gql.type.CommunityPointsUnlockEmoteErrorCode
import tv.twitch.gql.type.adapter.CommunityPointsUnlockEmoteErrorCode_ResponseAdapter

object UnlockChosenSubscriberEmoteMutation_ResponseAdapter {
  object Data : Adapter<UnlockChosenSubscriberEmoteMutation.Data> {
    private val RESPONSE_NAMES: List<String> = listOf("unlockChosenSubscriberEmote")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnlockChosenSubscriberEmoteMutation.Data {
      var _unlockChosenSubscriberEmote: UnlockChosenSubscriberEmoteMutation.UnlockChosenSubscriberEmote? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A null result object becomes a null property instead of an exception.
          0 -> _unlockChosenSubscriberEmote = UnlockChosenSubscriberEmote.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UnlockChosenSubscriberEmoteMutation.Data(
        unlockChosenSubscriberEmote = _unlockChosenSubscriberEmote
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UnlockChosenSubscriberEmoteMutation.Data) {
      writer.name("unlockChosenSubscriberEmote")
      UnlockChosenSubscriberEmote.obj().nullable().toJson(writer, customScalarAdapters, value.unlockChosenSubscriberEmote)
    }
  }

  object UnlockChosenSubscriberEmote : Adapter<UnlockChosenSubscriberEmoteMutation.UnlockChosenSubscriberEmote> {
    /**
     * Index 0 maps to balance and index 1 to error. Reordering this list without swapping the when
     * branches would store each value in the wrong local.
     */
    private val RESPONSE_NAMES: List<String> = listOf("balance", "error")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnlockChosenSubscriberEmoteMutation.UnlockChosenSubscriberEmote {
      var _balance: Int? = null
      var _error: UnlockChosenSubscriberEmoteMutation.Error? = null

      // For example, {"balance":120,"error":null} gives index 0 and balance 120, then index 1 and
      // a null error, after which the loop ends.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A null or missing balance stays null, because NullableIntAdapter does not substitute
          // zero.
          0 -> _balance = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          1 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UnlockChosenSubscriberEmoteMutation.UnlockChosenSubscriberEmote(
        balance = _balance,
        error = _error
      )
    }

    /**
     * Both keys are written even when null, so the output always has the same two members.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UnlockChosenSubscriberEmoteMutation.UnlockChosenSubscriberEmote) {
      writer.name("balance")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.balance)
      writer.name("error")
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)
    }
  }

  object Error : Adapter<UnlockChosenSubscriberEmoteMutation.Error> {
    private val RESPONSE_NAMES: List<String> = listOf("code")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnlockChosenSubscriberEmoteMutation.Error {
      var _code: CommunityPointsUnlockEmoteErrorCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _code = CommunityPointsUnlockEmoteErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The code is required: an error object without a code key hits the !! and throws a
      // NullPointerException.
      return UnlockChosenSubscriberEmoteMutation.Error(
        code = _code!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UnlockChosenSubscriberEmoteMutation.Error) {
      writer.name("code")
      CommunityPointsUnlockEmoteErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
    }
  }
}
