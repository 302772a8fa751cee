/*
 * Decodes and encodes the RedeemCommunityPointsCustomRewardMutation response through a chain of
 * nested adapters: Data reads the top-level field, RedeemCommunityPointsCustomReward reads an
 * optional redemption and an optional error, Redemption reads a required id, and Error reads a
 * nullable error code enum. Each fromJson walks its object's keys with selectName against its
 * RESPONSE_NAMES list, stores matches in local variables and builds the model once the loop ends.
 * Each toJson writes the same fields back in list order. Nested objects go through obj(), which
 * handles the surrounding braces, and nullable(), which maps JSON null to Kotlin null.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.RedeemCommunityPointsCustomRewardMutation
import tv.twitch.gql.type.RedeemCommunityPointsCustomRewardErrorCode
import tv.twitch.gql.type.adapter.RedeemCommunityPointsCustomRewardErrorCode_ResponseAdapter

object RedeemCommunityPointsCustomRewardMutation_ResponseAdapter {
  object Data : Adapter<RedeemCommunityPointsCustomRewardMutation.Data> {
    /**
     * selectName returns the index of a name in this list, so the order here must match the
     * branches of the when in fromJson.
     */
    private val RESPONSE_NAMES: List<String> = listOf("redeemCommunityPointsCustomReward")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RedeemCommunityPointsCustomRewardMutation.Data {
      var _redeemCommunityPointsCustomReward: RedeemCommunityPointsCustomRewardMutation.RedeemCommunityPointsCustomReward? = null

      // The loop runs until selectName reports no further listed name. A field that never appears
      // leaves its variable null, which is accepted here because the field is nullable.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _redeemCommunityPointsCustomReward = RedeemCommunityPointsCustomReward.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return RedeemCommunityPointsCustomRewardMutation.Data(
        redeemCommunityPointsCustomReward = _redeemCommunityPointsCustomReward
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RedeemCommunityPointsCustomRewardMutation.Data) {
      writer.name("redeemCommunityPointsCustomReward")
      RedeemCommunityPointsCustomReward.obj().nullable().toJson(writer, customScalarAdapters, value.redeemCommunityPointsCustomReward)
    }
  }

  object RedeemCommunityPointsCustomReward : Adapter<RedeemCommunityPointsCustomRewardMutation.RedeemCommunityPointsCustomReward> {
    private val RESPONSE_NAMES: List<String> = listOf("redemption", "error")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RedeemCommunityPointsCustomRewardMutation.RedeemCommunityPointsCustomReward {
      var _redemption: RedeemCommunityPointsCustomRewardMutation.Redemption? = null
      var _error: RedeemCommunityPointsCustomRewardMutation.Error? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _redemption = Redemption.obj().nullable().fromJson(reader, customScalarAdapters)
          1 -> _error = Error.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Both values are passed through as read, so the result may have a redemption, an error,
      // both or neither.
      return RedeemCommunityPointsCustomRewardMutation.RedeemCommunityPointsCustomReward(
        redemption = _redemption,
        error = _error
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RedeemCommunityPointsCustomRewardMutation.RedeemCommunityPointsCustomReward) {
      // Both keys are written even when their values are null, so the output always has redemption
      // and error entries, with JSON null where a value is absent.
      writer.name("redemption")
      Redemption.obj().nullable().toJson(writer, customScalarAdapters, value.redemption)
      writer.name("error")
      Error.obj().nullable().toJson(writer, customScalarAdapters, value.error)
    }
  }

  object Redemption : Adapter<RedeemCommunityPointsCustomRewardMutation.Redemption> {
    private val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RedeemCommunityPointsCustomRewardMutation.Redemption {
      var _id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The id is required: if the object has no id key, _id stays null and the !! throws
      // NullPointerException instead of building a Redemption.
      return RedeemCommunityPointsCustomRewardMutation.Redemption(
        id = _id!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RedeemCommunityPointsCustomRewardMutation.Redemption) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }

  object Error : Adapter<RedeemCommunityPointsCustomRewardMutation.Error> {
    private val RESPONSE_NAMES: List<String> = listOf("code")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RedeemCommunityPointsCustomRewardMutation.Error {
      var _code: RedeemCommunityPointsCustomRewardErrorCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Unlike Redemption's id, the code is read through nullable(), so a JSON null or a
          // missing key both yield an Error whose code is null.
          0 -> _code = RedeemCommunityPointsCustomRewardErrorCode_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return RedeemCommunityPointsCustomRewardMutation.Error(
        code = _code
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RedeemCommunityPointsCustomRewardMutation.Error) {
      writer.name("code")
      RedeemCommunityPointsCustomRewardErrorCode_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.code)
    }
  }
}
