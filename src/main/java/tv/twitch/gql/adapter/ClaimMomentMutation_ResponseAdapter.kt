/*
 * Converts the claim-moment mutation response between JSON and its Kotlin classes. Data reads the
 * nullable claimCommunityMoment object by delegating to ClaimCommunityMoment. That adapter in turn
 * hands its moment field to Moment and its error field to the error-code enum adapter. Each
 * fromJson collects fields into null-initialized locals and then builds the result, and each
 * toJson writes the same names in RESPONSE_NAMES order.
 */
package tv.twitch.gql.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import tv.twitch.gql.ClaimMomentMutation
import tv.twitch.gql.type.ClaimCommunityMomentErrorCode
import tv.twitch.gql.type.adapter.ClaimCommunityMomentErrorCode_ResponseAdapter

object ClaimMomentMutation_ResponseAdapter {
  object Data : Adapter<ClaimMomentMutation.Data> {
    val RESPONSE_NAMES: List<String> = listOf("claimCommunityMoment")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClaimMomentMutation.Data {
      var _claimCommunityMoment: ClaimMomentMutation.ClaimCommunityMoment? = null

      // selectName maps each field name to its index in RESPONSE_NAMES, here only 0 for
      // claimCommunityMoment. The loop ends once it returns anything else, so an absent field
      // simply leaves the local at null.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj() adds the begin/end object handling around the nested adapter, and nullable()
          // turns a JSON null into a Kotlin null.
          0 -> _claimCommunityMoment = ClaimCommunityMoment.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ClaimMomentMutation.Data(
        claimCommunityMoment = _claimCommunityMoment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ClaimMomentMutation.Data,
    ) {
      writer.name("claimCommunityMoment")
      ClaimCommunityMoment.obj().nullable().toJson(writer, customScalarAdapters, value.claimCommunityMoment)
    }
  }

  object ClaimCommunityMoment : Adapter<ClaimMomentMutation.ClaimCommunityMoment> {
    val RESPONSE_NAMES: List<String> = listOf("moment", "error")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClaimMomentMutation.ClaimCommunityMoment {
      var _moment: ClaimMomentMutation.Moment? = null
      var _error: ClaimCommunityMomentErrorCode? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _moment = Moment.obj().nullable().fromJson(reader, customScalarAdapters)
          // Both moment and error are nullable, so a response may carry either, both or neither.
          // For example, a payload with moment null and an error code yields moment = null with
          // error set.
          1 -> _error = ClaimCommunityMomentErrorCode_ResponseAdapter.nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      return ClaimMomentMutation.ClaimCommunityMoment(
        moment = _moment,
        error = _error
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ClaimMomentMutation.ClaimCommunityMoment,
    ) {
      writer.name("moment")
      Moment.obj().nullable().toJson(writer, customScalarAdapters, value.moment)

      writer.name("error")
      ClaimCommunityMomentErrorCode_ResponseAdapter.nullable().toJson(writer, customScalarAdapters, value.error)
    }
  }

  object Moment : Adapter<ClaimMomentMutation.Moment> {
    val RESPONSE_NAMES: List<String> = listOf("id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ClaimMomentMutation.Moment {
      var _id: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // id is required: if the id name never appeared, _id stays null and !! throws
      // NullPointerException.
      return ClaimMomentMutation.Moment(
        id = _id!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ClaimMomentMutation.Moment,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
    }
  }
}
