/*
 * Parses and re-serialises the response of the modified-subscriber-emote unlock mutation through
 * three adapters. Data reads the top-level unlockChosenModifiedSubscriberEmote object, which may
 * be null. That adapter reads an optional balance and an optional error, and Error reads the
 * required code through the community-points error-code enum adapter, the same enum used by the
 * chosen-emote unlock response. The top-level key differs from the operation name, so
 * RESPONSE_NAMES in Data carries the response field's name, not the operation's.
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
import tv.twitch.gql.UnlockModifiedSubscriberEmoteMutation
import tv.twitch.gql.type.CommunityPointsUnlockEmoteErrorCode
import tv.twitch.gql.type.adapter.CommunityPointsUnlockEmoteErrorCode_ResponseAdapter

object UnlockModifiedSubscriberEmoteMutation_ResponseAdapter {
  object Data : Adapter<UnlockModifiedSubscriberEmoteMutation.Data> {
    /**
     * Only this key is recognised, and the result stays null unless it is read.
     */
    private val RESPONSE_NAMES: List<String> = listOf("unlockChosenModifiedSubscriberEmote")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnlockModifiedSubscriberEmoteMutation.Data {
      var _unlockChosenModifiedSubscriberEmote: UnlockModifiedSubscriberEmoteMutation.UnlockChosenModifiedSubscriberEmote? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _unlockChosenModifiedSubscriberEmote = UnlockChosenModifiedSubscriberEmote.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UnlockModifiedSubscriberEmoteMutation.Data(
        unlockChosenModifiedSubscriberEmote = _unlockChosenModifiedSubscriberEmote
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UnlockModifiedSubscriberEmoteMutation.Data) {
      writer.name("unlockChosenModifiedSubscriberEmote")
      UnlockChosenModifiedSubscriberEmote.obj().nullable().toJson(writer, customScalarAdapters, value.unlockChosenModifiedSubscriberEmote)
    }
  }

  object UnlockChosenModifiedSubscriberEmote : Adapter<UnlockModifiedSubscriberEmoteMutation.UnlockChosenModifiedSubscriberEmote> {
    /**
     * The order fixes the indices: 0 is balance and 1 is error, matching the when branches.
     */
    private val RESPONSE_NAMES: List<String> = listOf("balance", "error")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnlockModifiedSubscriberEmoteMutation.UnlockChosenModifiedSubscriberEmote {
      var _balance: Int? = null
      var _error: UnlockModifiedSubscriberEmoteMutation.Error? = null

      // For example, {"error":null,"balance":0} yields index 1 first, storing a null error, then
      // index 0, storing balance 0, so arrival order does not matter.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // balance stays null, not zero, when it is absent or JSON null.
          0 -> _balance = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          1 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return UnlockModifiedSubscriberEmoteMutation.UnlockChosenModifiedSubscriberEmote(
        balance = _balance,
        error = _error
      )
    }

    /**
     * Writing always emits balance and then error, each key present even when its value is null.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UnlockModifiedSubscriberEmoteMutation.UnlockChosenModifiedSubscriberEmote) {
      writer.name("balance")
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.balance)
      writer.name("error")
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)
    }
  }

  object Error : Adapter<UnlockModifiedSubscriberEmoteMutation.Error> {
    private val RESPONSE_NAMES: List<String> = listOf("code")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnlockModifiedSubscriberEmoteMutation.Error {
      var _code: CommunityPointsUnlockEmoteErrorCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _code = CommunityPointsUnlockEmoteErrorCode_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The !! throws a NullPointerException if the error object has no code key, so every parsed
      // Error carries a code.
      return UnlockModifiedSubscriberEmoteMutation.Error(
        code = _code!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UnlockModifiedSubscriberEmoteMutation.Error) {
      writer.name("code")
      CommunityPointsUnlockEmoteErrorCode_ResponseAdapter.toJson(writer, customScalarAdapters, value.code)
    }
  }
}
